/*
 * Single-method callback that passes entered text along as a String.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface StringListener {

    void onTextEntered(String text);

}
