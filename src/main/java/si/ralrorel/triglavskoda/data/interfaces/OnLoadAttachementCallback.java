/*
 * Delivers a loaded attachment on success and inherits the shared failure hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.api.model.Attachment;

public interface OnLoadAttachementCallback extends BaseResponseCallback {
    void onLoadAttachmentSuccess(Attachment attachment);
}
