/*
 * Single-method callback that reports which DamageValueEnum constant was selected.
 */
package si.ralrorel.triglavskoda.ui.callback;

import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;

public interface DamageValueListener {

    void onDamageValueSelected(DamageValueEnum damageValue);

}
