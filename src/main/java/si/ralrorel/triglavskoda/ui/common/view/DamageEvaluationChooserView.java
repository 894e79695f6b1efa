/*
 * Offers a two-button choice between two office types and keeps the chosen one in selectedOffice,
 * which starts out null. A click stores the choice, logs an analytics category event, repaints
 * both buttons from it and tells the listener. Touch handling paints pressed feedback as soon as a
 * finger goes down, then falls back to the stored choice when it lifts or is cancelled, so the
 * buttons end up matching selectedOffice. setSelection() repaints without notifying the listener
 * or logging.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.callback.OfficeTypeListener;

public class DamageEvaluationChooserView extends LinearLayout {

    @BindView(R.id.damage_evaluation_chooser_view_contract_service_button)
    Button evalContractButton;

    @BindView(R.id.damage_evaluation_chooser_view_company_offices_button)
    Button evalCompanyButton;

    private Unbinder unbinder;

    /**
     * Null means nothing has been chosen; getSelection() returns it as is.
     */
    private OfficeTypeEnum selectedOffice;

    private OfficeTypeListener listener;

    public DamageEvaluationChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    private void inflateAndBind() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_damage_evaluation_chooser_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Each case sets both buttons, so at most one looks pressed, and null paints both normal. The
     * contract button always takes the left-side drawables and the company button the right-side
     * ones.
     */
    private void updateBackgrounds() {
        if (selectedOffice == null) {
            resetBackgrounds();
        } else {
            switch (selectedOffice) {
                case COMPANY_OFFICE:
                    evalContractButton.setBackgroundResource(R.drawable.form_selection_button_left_normal);
                    evalCompanyButton.setBackgroundResource(R.drawable.form_selection_button_right_pressed);
                    break;
                case CONTRACT_SERVICE:
                    evalContractButton.setBackgroundResource(R.drawable.form_selection_button_left_pressed);
                    evalCompanyButton.setBackgroundResource(R.drawable.form_selection_button_right_normal);
                    break;
            }
        }
    }

    /**
     * This does not change selectedOffice, so a later UP, CANCEL or setSelection() repaints the
     * stored choice.
     */
    public void resetBackgrounds() {
        evalContractButton.setBackgroundResource(R.drawable.form_selection_button_left_normal);
        evalCompanyButton.setBackgroundResource(R.drawable.form_selection_button_right_normal);
    }

    public OfficeTypeEnum getSelection() {
        return selectedOffice;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.damage_evaluation_chooser_view_contract_service_button,
            R.id.damage_evaluation_chooser_view_company_offices_button})
    protected void onEvaluationOption(Button button) {
        // Any button other than the contract one counts as the company button, which holds because
        // only these two ids are bound to this handler.
        if (button.getId() == R.id.damage_evaluation_chooser_view_contract_service_button) {
            selectedOffice = OfficeTypeEnum.CONTRACT_SERVICE;
            AnalyticsTracker.sendCategoryEvent("Izberite servis - Pogodbeni");
        } else {
            selectedOffice = OfficeTypeEnum.COMPANY_OFFICE;
            AnalyticsTracker.sendCategoryEvent("Izberite servis - ZT");
        }

        updateBackgrounds();

        if (listener != null) {
            listener.onOfficeTypeSelected(selectedOffice);
        }
    }

    /**
     * Shows pressed feedback on DOWN, before any click is confirmed. UP and CANCEL repaint from the
     * stored selection, and a completed click is repainted by onEvaluationOption().
     */
    @OnTouch({R.id.damage_evaluation_chooser_view_contract_service_button,
            R.id.damage_evaluation_chooser_view_company_offices_button})
    protected boolean onEvaluationTouch(Button button, MotionEvent event) {

        // DOWN paints the touched button pressed and the other one normal, whatever the stored
        // choice is.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (button.getId() == R.id.damage_evaluation_chooser_view_contract_service_button) {
                evalContractButton.setBackgroundResource(R.drawable.form_selection_button_left_pressed);
                evalCompanyButton.setBackgroundResource(R.drawable.form_selection_button_right_normal);
            } else {
                evalContractButton.setBackgroundResource(R.drawable.form_selection_button_left_normal);
                evalCompanyButton.setBackgroundResource(R.drawable.form_selection_button_right_pressed);
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            updateBackgrounds();
        }
        // Returning false leaves the event to the button itself, which is what lets the click fire
        // and reach onEvaluationOption().
        return false;
    }

    public void setOnDamageEvaluationSelectedListener(OfficeTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike a click, this neither logs nor notifies; null is accepted and shows both buttons
     * normal.
     */
    public void setSelection(OfficeTypeEnum option) {
        selectedOffice = option;
        updateBackgrounds();
    }
}
