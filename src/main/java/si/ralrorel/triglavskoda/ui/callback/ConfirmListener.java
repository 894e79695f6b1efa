/*
 * Callback with no arguments, called when the caller reports a confirmation.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface ConfirmListener {

    void onConfirmed();

}
