/*
 * Signals success without data; failures go through the inherited hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

public interface OnRequestCallback extends BaseResponseCallback {
    void onSuccess();
}
