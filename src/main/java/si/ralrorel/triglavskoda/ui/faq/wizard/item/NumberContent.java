/*
 * Numbered list entry: stores a number with its text id and builds a RalrorelNumberText row
 * showing both.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

import android.view.View;
import android.view.ViewGroup;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelNumberText;

/** LAYOUT: content_number_item */
public class NumberContent extends ContentItem {

    private Integer numberValue;

    public NumberContent(int number, int textId) {
        super(textId, ContentType.NUMBER);

        this.numberValue = number;
    }

    @Override
    public View createView(ViewGroup parent, ContentBlock parentSource) {
        // The root of content_number_item must be a RalrorelNumberText.
        RalrorelNumberText view = (RalrorelNumberText) parentSource.inflate(R.layout.content_number_item, parent);
        // With number 2 the row reads "2." followed by the text; the text id comes from the base
        // class.
        view.setItem(numberValue, this.getTextResId());

        return view;
    }
}
