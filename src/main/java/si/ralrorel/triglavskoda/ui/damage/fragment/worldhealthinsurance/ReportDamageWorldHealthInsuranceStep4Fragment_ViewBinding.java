/*
 * Binds the step-four fragment's views to its fields and sends touches on its scroll view to the
 * fragment's onScroll. The constructor fills the fields in a fixed order and registers the
 * listener. unbind nulls the same fields and detaches the listener, and a second call fails.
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
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageWorldHealthInsuranceStep4Fragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private ReportDamageWorldHealthInsuranceStep4Fragment target;

    /**
     * Remembers the view that carries the touch listener so unbind can remove it.
     */
    private View scrollViewWithListener;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageWorldHealthInsuranceStep4Fragment_ViewBinding(ReportDamageWorldHealthInsuranceStep4Fragment target, View source) {
        this.target = target;

        View view;
        target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
        // One lookup serves both the field and the listener; a missing view throws with this
        // description.
        view = Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_world_health_insurance_step4_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewWithListener = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The fragment's onScroll returns false, so the scroll view still handles the
                // touch itself.
                return target.onScroll();
            }
        });
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step4_layout, "field 'mainLayout'", LinearLayout.class);
        target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_world_health_insurance_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
        // This order gives the positions that canNavigateBack indexes with FormValidator's result.
        // Required lookups throw instead of returning null, so the list always holds three views.
        target.viewsList = Utils.listFilteringNull(
            Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_step4_communication_item, "field 'viewsList'"),
            Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"),
            Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
    }

    @Override
    public void unbind() {
        ReportDamageWorldHealthInsuranceStep4Fragment target = this.target;
        // Clearing the field before nulling the views makes a repeated unbind throw immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.disclosureLegalToggle = null;
        target.scrollView = null;
        target.mainLayout = null;
        target.communicationFormItem = null;
        target.viewsList = null;

        // The anonymous listener holds the fragment, so removing it releases that reference.
        scrollViewWithListener.setOnTouchListener(null);
        scrollViewWithListener = null;
    }
}
