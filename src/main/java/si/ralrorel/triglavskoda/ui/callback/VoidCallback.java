/*
 * Callback with no arguments and no result, used to signal that something was triggered.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface VoidCallback {

    void onTriggered();

}
