/*
 * Shared failure hook that many response callbacks extend, receiving a failure type.
 */
package si.ralrorel.triglavskoda.data.interfaces;

import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;

public interface BaseResponseCallback {

    void onLoadFailure(FailureTypeEnum failureType);
}
