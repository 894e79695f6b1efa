package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LAYOUT: content_bullet_item */
public class RalrorelBulletText extends LinearLayout {

    RalrorelText textView;
    RalrorelText bulletView;

    /**
     * The layout declares only this view, so the bullet glyph and the text view are added here,
     * side by side like the number and text of RalrorelNumberText.
     */
    public RalrorelBulletText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        bulletView = new RalrorelText(context, null);
        bulletView.setText("\u2022");
        LayoutParams bulletParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bulletParams.setMarginEnd((int) (8 * getResources().getDisplayMetrics().density));
        addView(bulletView, bulletParams);

        textView = new RalrorelText(context, null);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * text is a string resource id.
     */
    public void setText(int text) {
        textView.setText(text);
    }
}
