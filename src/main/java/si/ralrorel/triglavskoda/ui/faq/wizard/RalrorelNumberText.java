/*
 * Numbered list row: once inflated it holds a number label and a text view, and setItem writes the
 * number followed by a period, then the text from a resource id.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.ralrorel.triglavskoda.R;

/** LAYOUT: content_number_item */
public class RalrorelNumberText extends LinearLayout {

    RalrorelText textView;
    RalrorelText bulletView;

    public RalrorelNumberText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(Integer bulletNumber, int text) {
        TextView bullet = this.bulletView;
        if(bullet != null) {
            // A number of 3 shows as "3."; a null number prints "null.".
            bullet.setText(bulletNumber + ".");
        }

        textView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bulletView = findViewById(R.id.number_text_bullet);
        textView = findViewById(R.id.number_text_text);
    }
}
