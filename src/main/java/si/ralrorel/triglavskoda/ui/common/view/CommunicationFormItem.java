/*
 * Lets the user choose between being contacted by email or by phone and enter the matching contact
 * value. The chosen type lives in communicationType, which getValue() uses to pick which text
 * field to read. Focusing a field selects its radio button through the same handlers a radio click
 * runs; these recolour both rows, send an analytics event and notify the listener, but only when a
 * listener is set. Losing focus on either field reports the current type and value, so edits reach
 * the listener when the user leaves a field.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class CommunicationFormItem extends RadioGroup {

    @BindView(R.id.form_item_communication_email_text)
    TextView emailEditText;

    @BindView(R.id.form_item_communication_phone_text)
    TextView phoneEditText;

    @BindView(R.id.form_item_communication_radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.form_item_communication_email_radio)
    RadioButton radioEmail;

    @BindView(R.id.form_item_communication_phone_radio)
    RadioButton radioPhone;

    private Unbinder unbinder;

    /**
     * Email is the starting choice, even before any radio is checked.
     */
    private CommunicationTypeEnum communicationType = CommunicationTypeEnum.BY_EMAIL;

    private CommunicationChangeListener changeListener;

    public CommunicationFormItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateAndBind();
    }

    private void inflateAndBind() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_communication_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    public String getValue() {
        if (communicationType == CommunicationTypeEnum.BY_EMAIL) {
            return emailEditText.getText().toString().trim();
        } else {
            return phoneEditText.getText().toString().trim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnFocusChange({R.id.form_item_communication_email_text, R.id.form_item_communication_phone_text})
    protected void onEditTextFocusChange(View view) {
        // The same handler runs on both gaining and losing focus, so it reads hasFocus() to tell
        // them apart. Checking the radio changes only its state, which is why the selection
        // handler is called explicitly afterwards.
        if (view.hasFocus()) {
            if (view.getId() == R.id.form_item_communication_email_text) {
                radioGroup.check(R.id.form_item_communication_email_radio);
                onEmailSelected();
            } else {
                radioGroup.check(R.id.form_item_communication_phone_radio);
                onPhoneSelected();
            }
        } else {
            // On focus loss the listener gets the currently selected type and its trimmed value,
            // not necessarily those of the field that lost focus.
            if (changeListener != null) {
                changeListener.onCommunicationChanged(communicationType, getValue());
            }
        }
    }

    @OnClick(R.id.form_item_communication_email_radio)
    protected void onEmailSelected() {
        communicationType = CommunicationTypeEnum.BY_EMAIL;

        // The unselected row is greyed out and the selected row uses the primary text colour.
        radioPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        phoneEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        radioEmail.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        emailEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        // Both the analytics event and the listener call are skipped while no listener is set.
        if (changeListener != null) {
            AnalyticsTracker.sendEvent("Na\u010din komunikacije", radioEmail.getText().toString());

            changeListener.onCommunicationChanged(communicationType, getValue());
        }
    }

    @OnClick(R.id.form_item_communication_phone_radio)
    protected void onPhoneSelected() {
        communicationType = CommunicationTypeEnum.BY_PHONE;

        radioEmail.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        emailEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
        radioPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        phoneEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        if (changeListener != null) {
            AnalyticsTracker.sendEvent("Na\u010din komunikacije", radioPhone.getText().toString());

            changeListener.onCommunicationChanged(communicationType, getValue());
        }
    }

    public void setCommunicationType(CommunicationTypeEnum communicationType) {
        // The type is stored at once, so getValue() reflects it immediately. The radio check,
        // recolouring and listener call are posted to run later on the view's message queue, so a
        // listener set before that runnable executes is still notified.
        this.communicationType = communicationType;
        if (communicationType == CommunicationTypeEnum.BY_EMAIL) {
            post(new Runnable() {
                public void run() {
                    radioGroup.check(R.id.form_item_communication_email_radio);
                    onEmailSelected();
                }
            });
        } else {
            post(new Runnable() {
                public void run() {
                    radioGroup.check(R.id.form_item_communication_phone_radio);
                    onPhoneSelected();
                }
            });
        }
    }

    public void setEmailValue(String email) {
        emailEditText.setText(email);
    }

    public void setOnCommunicationChangedListener(CommunicationChangeListener listener) {
        changeListener = listener;
    }

    public void setPhoneValue(String phone) {
        phoneEditText.setText(phone);
    }

    /**
     * Receives the selected type together with the trimmed value getValue() returns for it.
     */
    public interface CommunicationChangeListener {

        void onCommunicationChanged(CommunicationTypeEnum communicationType, String value);
    }
}
