package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import si.ralrorel.triglavskoda.R;

/** LAYOUT: content_bullet_item */
public class RalrorelBulletText extends LinearLayout {

    RalrorelText textView;
    RalrorelText bulletView;

    public RalrorelBulletText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * text is a string resource id. The bullet glyph comes from the layout.
     */
    public void setText(int text) {
        textView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bulletView = findViewById(R.id.bullet_text_bullet);
        textView = findViewById(R.id.bullet_text_text);
    }
}
