/*
 * Binds the step-three fragment's views to its fields and sends touches on its scroll view to the
 * fragment's onScroll. The constructor looks up, casts and stores each view and registers the
 * touch listener. unbind clears the same fields and removes that listener. After unbind the object
 * holds no fragment, so it can be used only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageWorldHealthInsuranceStep3Fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how unbind detects a repeated
     * call.
     */
    private ReportDamageWorldHealthInsuranceStep3Fragment target;

    /**
     * Kept only so unbind can detach the touch listener from the same view it was set on.
     */
    private View scrollViewWithListener;

    /**
     * Lint flags touch listeners that never call performClick; this annotation silences that check
     * for the constructor.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageWorldHealthInsuranceStep3Fragment_ViewBinding(ReportDamageWorldHealthInsuranceStep3Fragment target, View source) {
        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_world_health_insurance_step2_layout, "field 'mainLayout'", LinearLayout.class);
        // Looked up once as a plain View because it feeds both the field and the touch listener;
        // if the view is missing, the lookup throws and includes this description in the message.
        view = Utils.findRequiredView(source, R.id.report_world_health_insurance_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_world_health_insurance_step3_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewWithListener = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener captures the constructor's target parameter, not the field, so it
                // keeps the fragment reachable until unbind removes it.
                return target.onScroll();
            }
        });
        target.reportToTZASameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step3_reported_to_tza, "field 'reportToTZASameToggle'", ToggleFormItem.class);
        target.reportToHealtInstitutionSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution, "field 'reportToHealtInstitutionSameToggle'", ToggleFormItem.class);
        target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
        target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
        // These are the four views already bound to single fields above, and this order fixes
        // their positions in viewsList; each required lookup throws rather than returning null, so
        // nothing is filtered out.
        target.viewsList = Utils.listFilteringNull(
            Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step3_reported_to_tza, "field 'viewsList'"),
            Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution, "field 'viewsList'"),
            Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step3_bank_account, "field 'viewsList'"),
            Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step3_bank_name_edit_text, "field 'viewsList'"));
    }

    @Override
    public void unbind() {
        ReportDamageWorldHealthInsuranceStep3Fragment target = this.target;
        // Copying the field to a local and clearing it first makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;
        target.reportToTZASameToggle = null;
        target.reportToHealtInstitutionSameToggle = null;
        target.bankAccount = null;
        target.bankNameEditText = null;
        target.viewsList = null;

        // Detaching the listener drops the fragment reference that the scroll view held through
        // it.
        scrollViewWithListener.setOnTouchListener(null);
        scrollViewWithListener = null;
    }
}
