/*
 * Single-method listener that is notified when an alert is closed.
 */
package si.ralrorel.triglavskoda.data.interfaces;

public interface OnAlertCallback {

    void onClose();
}
