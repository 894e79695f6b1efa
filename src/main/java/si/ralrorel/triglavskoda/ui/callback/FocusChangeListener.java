/*
 * Focus-change callback that carries the view, a text string and whether the view has focus.
 */
package si.ralrorel.triglavskoda.ui.callback;

import android.view.View;

public interface FocusChangeListener {

    void onFocusChange(View v, String text, boolean hasFocus);

}
