/*
 * Returns the service id on success; failures use the inherited hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

public interface OnSendAssistanceCallback extends BaseResponseCallback {
    void onSuccess(Integer serviceId);
}
