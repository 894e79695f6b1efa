/*
 * Success-only listener that does not extend the shared failure callback.
 */
package si.ralrorel.triglavskoda.data.interfaces;

public interface OnLoadCodesAndUserInformationCallback {

    void onLoadSuccess();


}
