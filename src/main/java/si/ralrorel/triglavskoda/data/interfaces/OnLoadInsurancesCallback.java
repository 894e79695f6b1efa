/*
 * Delivers the loaded list of insurances on success; failures arrive through the inherited failure
 * method.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import java.util.List;

import si.ralrorel.triglavskoda.data.api.model.insurances.Insurance;

public interface OnLoadInsurancesCallback extends BaseResponseCallback {
    void onLoadInsurancesSuccess(List<Insurance> insurances);
}
