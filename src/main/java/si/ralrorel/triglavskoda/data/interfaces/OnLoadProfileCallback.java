/*
 * Delivers profile data on success; failures use the inherited failure hook.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.db.model.ProfileData;

public interface OnLoadProfileCallback extends BaseResponseCallback {
    void onLoadProfileSuccess(ProfileData profileData);
}
