/*
 * Orders UiOffice objects by their post with the leading word removed, using Slovenian collation.
 * When the stripped posts are exactly equal, it falls back to comparing office names with the same
 * collator.
 */
package si.ralrorel.triglavskoda.data.models;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import si.ralrorel.triglavskoda.util.UiUtils;

public class ByAlphabet implements Comparator {

    private Collator collator;

    public ByAlphabet() {
        // A Slovenian locale collator makes letters sort by that language's alphabet rather than
        // by raw character codes.
        collator = Collator.getInstance(new Locale("sl", "SI"));
    }

    public int compare(Object o1, Object o2) {
        // These casts are unchecked, so any element that is not a UiOffice throws
        // ClassCastException.
        UiOffice uiOffice1 = (UiOffice) o1;
        UiOffice uiOffice2 = (UiOffice) o2;

        String officePostFirst = UiUtils.removeLeadingWord(uiOffice1.getOfficePost());
        String officePostSecond = UiUtils.removeLeadingWord(uiOffice2.getOfficePost());


        if (officePostFirst.equals(officePostSecond)) {
            //if posts are equal compare by name
            return collator.compare(uiOffice1.getOfficeName(), uiOffice2.getOfficeName());
        }

        return collator.compare(officePostFirst, officePostSecond);
    }
}
