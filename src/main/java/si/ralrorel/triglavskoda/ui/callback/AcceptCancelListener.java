/*
 * Callback contract with two hooks, one for accepting and one for cancelling.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface AcceptCancelListener {

    void onAccept();

    void onCancel();

}
