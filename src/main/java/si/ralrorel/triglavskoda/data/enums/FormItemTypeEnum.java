/*
 * Kinds of form items, plus getFormItemType, which maps a form View to its kind. NONE, TEXT,
 * INPUT_MAP, BUTTON, BUTTONS, DISCLOSURE, GALLERY, SPACING, MAIL and EMAIL are never returned by
 * that mapping.
 */
package si.ralrorel.triglavskoda.data.enums;

import android.view.View;
import android.widget.ListView;

import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.BirthdateEditText;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DamagedItemFormView;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.TimeDateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public enum FormItemTypeEnum {
    NONE,
    INPUT_NORMAL,
    INPUT_FLOATING,
    DROPDOWN,
    TEXT,
    INPUT_MAP,
    DATETIME,
    INPUT_BIRTH,
    BUTTON,
    BUTTONS,
    DISCLOSURE,
    GALLERY,
    SPACING,
    TOGGLE,
    BANKACCOUNT,
    MAIL,
    EMAIL,
    COMMUNICATION,
    DAMAGE_VALUE,
    DAMAGE_EVALUATION_CHOOSER,
    DAMAGED_ITEM,
    OFFICE_TEXT,
    OPTION_CHOOSER,
    DATEFROMTO,
    DATE,
    LISTVIEW;

    /**
     * Returns the first instanceof match, so a subtype must be tested before its parent. If
     * BirthdateEditText extends EditText, moving its check below EditText's would turn birthdate
     * fields into INPUT_NORMAL. DateFromToFormItem is likewise tested before DateFormItem. Any
     * view that matches nothing, including null (instanceof is false for null), falls through to
     * INPUT_FLOATING.
     */
    public static FormItemTypeEnum getFormItemType(final View v) {
        if (v instanceof DropdownItemView) {
            return DROPDOWN;
        } else if (v instanceof TimeDateFormItem) {
            return DATETIME;
        } else if (v instanceof ToggleFormItem) {
            return TOGGLE;
        } else if (v instanceof CommunicationFormItem) {
            return COMMUNICATION;
        } else if (v instanceof DamagedItemFormView) {
            return DAMAGED_ITEM;
        } else if (v instanceof DamageValueView) {
            return DAMAGE_VALUE;
        } else if (v instanceof DamageEvaluationChooserView) {
            return DAMAGE_EVALUATION_CHOOSER;
        } else if (v instanceof BankAccountInputView) {
            return BANKACCOUNT;
        } else if (v instanceof BirthdateEditText) {
            return INPUT_BIRTH;
        } else if (v instanceof EditText) {
            return INPUT_NORMAL;
        } else if (v instanceof OfficeTextView) {
            return OFFICE_TEXT;
        } else if (v instanceof OptionChooserView) {
            return OPTION_CHOOSER;
        } else if (v instanceof DateFromToFormItem) {
            return DATEFROMTO;
        } else if (v instanceof DateFormItem) {
            return DATE;
        } else if (v instanceof ListView) {
            return LISTVIEW;
        }
        return INPUT_FLOATING;
    }
}
