/*
 * Binds the hail step-3 fragment's fields to views in the inflated layout and sends touches on its
 * scroll view to target.onScroll. unbind reverses this, so it is meant to be called once per
 * binding. ButterKnife's findRequiredView calls throw when an id is missing from the layout, so
 * the constructor fails rather than leaving a field null.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.hail;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageCarHailStep3Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private ReportDamageCarHailStep3Fragment target;

    /**
     * Kept so unbind can detach the touch listener from the same scroll view it was attached to.
     */
    private View touchView;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCarHailStep3Fragment_ViewBinding(final ReportDamageCarHailStep3Fragment target, View source) {
        this.target = target;

        View view;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step3_gallery_container, "field 'frameLayout'", FrameLayout.class);
        target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
        target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step3_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
        // One lookup serves both the scrollView field and the onScroll listener, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.report_damage_car_hail_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_car_hail_step3_scroll_view, "field 'scrollView'", ScrollView.class);
        touchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes on the fragment's return value; onScroll returns false, so the ScrollView
                // still handles the event itself.
                return target.onScroll();
            }
        });
        // listFilteringNull builds the list and drops null entries. Because each lookup is
        // required, no entry can be null here.
        target.viewsList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.report_damage_car_hail_step3_communication_item, "field 'viewsList'"));
        target.legalTogglesView = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'legalTogglesView'"),
                Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'legalTogglesView'"));
    }

    @Override
    public void unbind() {
        ReportDamageCarHailStep3Fragment target = this.target;
        // A second unbind call finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.frameLayout = null;
        target.disclosureLegalToggle = null;
        target.communicationFormItem = null;
        target.scrollView = null;
        target.viewsList = null;
        target.legalTogglesView = null;

        // Removing the listener stops the view from calling back into a fragment whose views are
        // released.
        touchView.setOnTouchListener(null);
        touchView = null;
    }
}
