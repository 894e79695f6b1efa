/*
 * Icon-and-label button layout: onFinishInflate finds the text and icon children by id, and
 * setText and setIcon load resource ids into them. Both setters depend on that lookup, so they
 * work only on an instance created by layout inflation.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import si.ralrorel.triglavskoda.R;

public class RalrorelButtonText extends RelativeLayout {

    RalrorelText textView;
    ImageView iconView;

    public RalrorelButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.button_text_normal);
        RalrorelText bullet = (RalrorelText) findViewById(R.id.button_text_bullet);
        iconView = findViewById(R.id.button_text_icon);
    }

    public void setText(int text) {
        textView.setText(text);
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }
}
