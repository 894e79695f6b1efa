/*
 * Shows the fast-scroller bubble letter for an office. It takes the office's post text, drops its
 * leading word, and displays the first remaining character; if nothing remains, the previous
 * letter stays.
 */
package si.ralrorel.triglavskoda.ui.offices;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

import si.ralrorel.triglavskoda.data.models.UiOffice;
import si.ralrorel.triglavskoda.util.UiUtils;

public class GroupSectionTitleIndicator extends SectionTitleIndicator<UiOffice>  {

	public GroupSectionTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSection(UiOffice office) {

		String officePost = UiUtils.removeLeadingWord(office.getOfficePost());

		if (!officePost.isEmpty()) {
			setTitleText(officePost.charAt(0) + "");
		}
	}
}
