/*
 * Compound input for a bank account split over five edits: a prefix and four groups. Inflating the
 * layout and binding through ButterKnife fills inputList in prefix-first order. Text watchers move
 * focus onward once groups one to three hold four characters. Losing focus in any edit reports the
 * joined account to the listener and then validates, and the Done action on the last group also
 * validates. isValid colours the edits and checks the joined text with iban4j, while
 * getBankAccount and setBankAccount convert to and from a dash-separated string.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.util.List;

import org.iban4j.IbanFormatException;
import org.iban4j.InvalidCheckDigitException;
import org.iban4j.UnsupportedCountryException;
import org.iban4j.IbanUtil;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.callback.BankAccountListener;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;

public class BankAccountInputView extends LinearLayout {
    /**
     * Static, so it is shared by every instance and rewritten by each constructor from a string
     * resource.
     */
    public static String ibanPrefix = "SI56 - - - - ";
    private Unbinder unbinder;
    private BankAccountListener changeListener;

    /**
     * The order of these ids fixes the list indices that the focus and length rules use: 0 is the
     * prefix and 1 to 4 are the groups.
     */
    @BindViews({R.id.bank_account_input_prefix_edit, R.id.bank_account_input_1_edit,
            R.id.bank_account_input_2_edit, R.id.bank_account_input_3_edit,
            R.id.bank_account_input_4_edit})
    List<EditText> inputList;

    public BankAccountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ibanPrefix = context.getString(R.string.form_item_bank_account_id) + " - - - - ";
        initViews();
    }

    private void initViews () {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bank_account_input, this, true);
        // Binding must follow inflation, because the bound views exist only after the layout is
        // attached to this view.
        unbinder =  ButterKnife.bind(this);
    }

    /**
     * When over is true, the error mark is cleared on every edit. When it is false, every edit is
     * marked as wrong.
     */
    private void highlightInputs(boolean over) {

        for(int i = 0; i < inputList.size(); i++) {
           if(over) {
               FormValidator.clearEditTextError(getContext(), inputList.get(i));
           }
           else {
               FormValidator.showEditTextError(getContext(), inputList.get(i));
           }
        }
    }

    /**
     *
     * @return whether the entered IBAN is valid
     */

    public boolean isValid() {
        // Works in two passes. First each edit is marked by its own length. Then the joined text
        // is checked as an IBAN and all edits are marked by that result, which overrides the
        // per-field marks.
        StringBuilder ibanBuilder = new StringBuilder();
        boolean isValid = false;

        for(int i=0; i<inputList.size(); i++) {
            // Only outer whitespace is trimmed here, so the joined text keeps any inner spaces.
            ibanBuilder.append(inputList.get(i).getText().toString().trim());

            // The edit at index 4 needs 3 characters and the others need 4, counted after spaces
            // are removed. For example, "123 4" counts as 4.
            int validInputLength = 4;
            if(i == 4) {
                validInputLength = 3;
            }

            if(inputList.get(i).getText().toString().trim()
                    .replace(" " , "").length() != validInputLength ) {
                FormValidator.showEditTextError(getContext(), inputList.get(i));
            }
            else {
                FormValidator.clearEditTextError(getContext(), inputList.get(i));
            }
        }

        String ibanString = ibanBuilder.toString();
        try {

            // IbanUtil.validate throws on a bad format, bad check digits or an unsupported
            // country. Only those three exceptions are caught.
            IbanUtil.validate(ibanString);
            highlightInputs(true);
            isValid = true;
        }
        catch (IbanFormatException | InvalidCheckDigitException | UnsupportedCountryException e) {
            highlightInputs(false);
        }

        return isValid;
    }


    public String getBankAccount() {
        // The capacity of 15 is only a starting size; the builder grows as needed.
        StringBuilder sb = new StringBuilder(15);
        for (EditText edit : inputList) {
            sb.append(edit.getText().toString().trim().replace(" ", ""));
            sb.append(" -");
        }

        // Each part is followed by " -", and only the final dash is cut, so parts A..E give "A -B
        // -C -D -E ". setBankAccount splits this on "-" and trims each part, so the two methods
        // round-trip.
        return sb.substring(0, sb.length() - 1);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unbinds the views and listeners when the view leaves the window. unbinder is set in
        // initViews.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTextChanged(R.id.bank_account_input_1_edit)
    protected void onFirstTextChanged(CharSequence text) {
        // A full first group moves focus to index 2, the second group. The other watchers do the
        // same for groups two and three, and the last group has no watcher.
        if (text.length() == 4) {
            inputList.get(2).requestFocus();
        }
    }

    @OnFocusChange({R.id.bank_account_input_prefix_edit, R.id.bank_account_input_1_edit,
            R.id.bank_account_input_2_edit, R.id.bank_account_input_3_edit,
            R.id.bank_account_input_4_edit})
    protected void onFocusChange(boolean hasFocus) {
        // Gaining focus does nothing. On losing focus the listener gets the joined account and
        // then isValid marks the fields, so without a listener no validation runs here.
        if (!hasFocus && changeListener != null) {
            changeListener.onBankAccountChanged(getBankAccount());
            isValid();
        }
    }

    @OnEditorAction(R.id.bank_account_input_4_edit)
    protected boolean onKeyEvent(int actionId) {
        // Returning false leaves the action unconsumed, so the keyboard still performs its default
        // Done handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            isValid();
        }

        return false;
    }

    @OnTextChanged(R.id.bank_account_input_2_edit)
    protected void onSecondTextChanged (CharSequence text) {
        if (text.length() == 4) {
            inputList.get(3).requestFocus();
        }
    }

    @OnTextChanged(R.id.bank_account_input_3_edit)
    protected void onThirdTextChanged (CharSequence text) {
        if (text.length() == 4) {
            inputList.get(4).requestFocus();
        }
    }

    public void setBankAccount(String bankAccount) {
        // Expects exactly five dash-separated parts. Any other count, including text without
        // dashes, leaves the edits unchanged.
        String[] inputArray = bankAccount.split("-");
        if (inputArray.length == 5) {
            for (int i = 0; i < inputArray.length; i++) {
                inputList.get(i).setText(inputArray[i].trim());
            }
        }
    }

    public void setChangeListener(BankAccountListener changeListener) {
        this.changeListener = changeListener;
    }
}
