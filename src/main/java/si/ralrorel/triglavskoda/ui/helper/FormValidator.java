/*
 * Checks a list of form views in one pass and reports whether all visible ones are valid,
 * returning a ViewValidationResult. Each view's kind comes from FormItemTypeEnum, and the check of
 * the matching custom view is called. Plain text inputs and dropdowns also get their error styling
 * shown or cleared here. The styling helpers give required text fields a boxed look and optional
 * ones an underline look with a warning icon, and all calls share one cached icon.
 */
package si.ralrorel.triglavskoda.ui.helper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.enums.FormItemTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.BirthdateEditText;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DamagedItemFormView;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.TimeDateFormItem;

public class FormValidator {

    /**
     * Cached warning drawable, loaded on the first optional-field error and reused after that;
     * because it is static, it comes from the first Context passed in and keeps the bounds set
     * there.
     */
    public static Drawable warningIcon;

    /**
     * Text made only of whitespace counts as blank, because trim strips leading and trailing
     * characters up to the space character; for example "  " is blank and " a " is not.
     */
    public static boolean isBlank(android.widget.EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static void showEditTextError(Context context, EditText editText) {
        // Required fields show the error through a boxed background alone, while optional fields
        // switch to an underlined error background and also get the warning icon.
        if(editText.isRequired()) {
            editText.setBackgroundResource(R.drawable.edit_text_box_error_background);
        } else {
            editText.setBackgroundResource(R.drawable.edit_text_background_line_error);
            // A drawable passed to setError together with text must already have bounds, so they
            // are set once here to the icon's intrinsic size.
            if(warningIcon == null) {
                warningIcon = ContextCompat.getDrawable(context, R.drawable.warning);
                warningIcon.setBounds(new Rect(0, 0, warningIcon.getIntrinsicWidth(), warningIcon.getIntrinsicHeight()));
            }
            editText.setError("", warningIcon);
        }
        // The text turns red in both branches; clearEditTextError restores the primary text
        // colour.
        editText.setTextColor(ContextCompat.getColor(context, R.color.pinkishRed));
    }

    /**
     * Reverses showEditTextError for the same required or optional branch, including removing the
     * icon from optional fields; calling it on a field without an error just resets its look.
     */
    public static void clearEditTextError(Context context, EditText editText) {
        if(editText.isRequired()) {
            editText.setBackgroundResource(R.drawable.edit_text_box_background);
        } else {
            editText.setBackgroundResource(R.drawable.edit_text_background_line);
            editText.setError(null, null);
        }
        editText.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
    }

    public static void showDropdownError(DropdownItemView dropdownItem) {
        dropdownItem.showError();
    }

    public static void clearDropdownError(DropdownItemView dropdownItem) {
        dropdownItem.clearError();
    }

    /**
     * Starts from a fresh result. For each failing visible view it marks the result invalid and
     * passes that view's list index to setFirstNonValidViewPosition, so every failing view makes
     * that call; for views [hidden, valid, invalid] the index passed is 2.
     */
    public static ViewValidationResult validateViews(List<View> views) {
        ViewValidationResult result = new ViewValidationResult();

        for(int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Views that are INVISIBLE or GONE are neither checked nor cleared, but i still counts
            // them, so reported positions index into the full list given.
            if(view.getVisibility() != View.VISIBLE) continue;

            // Each case casts the view to the class that matches its enum value, so the enum
            // mapping and the view class must agree or the cast fails.
            FormItemTypeEnum formItemType = FormItemTypeEnum.getFormItemType(view);
            switch(formItemType) {
                case INPUT_FLOATING:
                    FloatingEditText floatingEditText = (FloatingEditText) view;
                    if(!floatingEditText.validate()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case INPUT_BIRTH:
                    BirthdateEditText birthdateEditText = (BirthdateEditText) view;
                    if(!birthdateEditText.validate()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case INPUT_NORMAL:
                    EditText editText = (EditText) view;
                    // Only a field that shows the required indicator and is blank fails; every
                    // other normal input, including one that failed on an earlier pass, has its
                    // error styling cleared.
                    if(editText.showsRequiredIndicator() && isBlank(editText)) {
                        showEditTextError(view.getContext(), editText);
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    } else {
                        clearEditTextError(view.getContext(), editText);
                    }
                    break;
                case DROPDOWN:
                    DropdownItemView dropdownItemView = (DropdownItemView) view;
                    if(!dropdownItemView.isValid()) {
                        showDropdownError(dropdownItemView);
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    } else {
                        clearDropdownError(dropdownItemView);
                    }
                    break;
                case DAMAGED_ITEM:
                    DamagedItemFormView damagedItemFormView = (DamagedItemFormView) view;
                    if(!damagedItemFormView.allItemsValid()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case DAMAGE_VALUE:
                    DamageValueView damageValueView = (DamageValueView) view;
                    // This view counts as invalid only while nothing is selected; any non-null
                    // selection passes.
                    if(damageValueView.getSelection() == null) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case BANKACCOUNT:
                    BankAccountInputView bankAccountInputView = (BankAccountInputView) view;
                    if(!bankAccountInputView.isValid()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case DATETIME:
                    TimeDateFormItem timeDateFormItem = (TimeDateFormItem) view;
                    if(!timeDateFormItem.isValid()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case DATEFROMTO:
                    DateFromToFormItem dateFromToFormItem = (DateFromToFormItem) view;
                    if(!dateFromToFormItem.isDateRangeValid()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case DATE:
                    DateFormItem dateFormItem = (DateFormItem) view;
                    if(!dateFormItem.validate()) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
                case DAMAGE_EVALUATION_CHOOSER:
                    DamageEvaluationChooserView damageEvaluationChooserView = (DamageEvaluationChooserView) view;
                    // Same rule as the damage value view: a null selection fails.
                    if(damageEvaluationChooserView.getSelection() == null) {
                        result.setAreViewsValid(false);
                        result.setFirstNonValidViewPosition(i);
                    }
                    break;
            }
        }
        return result;
    }
}
