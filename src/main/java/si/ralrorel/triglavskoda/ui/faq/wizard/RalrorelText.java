/*
 * A TextView subclass that adds only the constructor used by XML inflation.
 */
package si.ralrorel.triglavskoda.ui.faq.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RalrorelText extends TextView {
    public RalrorelText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
