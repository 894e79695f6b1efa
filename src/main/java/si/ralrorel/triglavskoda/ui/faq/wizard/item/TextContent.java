/*
 * Plain paragraph entry, the one ContentBlock's text-only constructor creates; it inflates a text
 * layout and shows its resource string.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard.item;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelText;

public class TextContent extends ContentItem {

    public TextContent(int textId) {
        super(textId, ContentType.TEXT);
    }

    @Override
    public View createView(ViewGroup parent, ContentBlock parentObj) {
        // The root of content_text_item must be a RalrorelText.
        TextView view = (RalrorelText) parentObj.inflate(R.layout.content_text_item, parent);
        view.setText(this.getTextResId().intValue());
        // LinkMovementMethod lets the user tap link spans inside the text and have them handled.
        view.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
