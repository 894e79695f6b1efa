/*
 * Single-method callback that passes changed text along as a CharSequence rather than a String.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface CharSequenceListener {

    void onTextChanged(CharSequence text);

}
