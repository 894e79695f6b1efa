/*
 * A TextView subclass with only the inflation constructor, used for the block title.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RalrorelTextHard extends TextView {
    public RalrorelTextHard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
