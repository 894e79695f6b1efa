/*
 * Single-method callback that reports which OfficeTypeEnum constant was selected.
 */
package si.ralrorel.triglavskoda.ui.callback;

import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;

public interface OfficeTypeListener {

    void onOfficeTypeSelected(OfficeTypeEnum officeType);

}
