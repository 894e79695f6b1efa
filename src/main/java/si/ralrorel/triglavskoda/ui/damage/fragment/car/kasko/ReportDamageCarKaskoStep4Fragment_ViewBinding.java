/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes touches on
 * the description field and the scroll view to the fragment's two handlers. ButterKnife.bind(this,
 * rootView) in the fragment builds an instance of this class, which then serves as the fragment's
 * Unbinder. Each lookup throws if its view is absent, and the quoted "field ..." strings name the
 * member in that error. unbind reverses every step and may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageCarKaskoStep4Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private ReportDamageCarKaskoStep4Fragment target;

    /**
     * Kept only so unbind can remove the touch listeners set on these views.
     */
    private View damageDescriptionView;
    private View scrollViewView;

    /**
     * Suppresses the lint warning about touch listeners that do not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCarKaskoStep4Fragment_ViewBinding(final ReportDamageCarKaskoStep4Fragment target, View view) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_gallery_container, "field 'frameLayout'", FrameLayout.class);
        target.damageEvaluationChooserView = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_damage_evaluation_chooser_view, "field 'damageEvaluationChooserView'", DamageEvaluationChooserView.class);
        target.disclosureLegalToggle = Utils.findRequiredViewAsType(view, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
        target.officeTextView = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_office_text_view, "field 'officeTextView'", OfficeTextView.class);

        // One lookup serves both the field and the touch handler, so the error text names both.
        View view1 = Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_damage_description_edit_text, "field 'damageDescriptionEditText' and method 'onEditTextTouch'");
        // castView checks that the view found has the expected type before it is assigned.
        target.damageDescriptionEditText = Utils.castView(view1, R.id.report_damage_car_kasko_step4_damage_description_edit_text, "field 'damageDescriptionEditText'", EditText.class);
        damageDescriptionView = view1;
        view1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler's false result leaves the edit text free to process the touch
                // itself.
                return target.onEditTextTouch(v, event);
            }
        });

        target.damageDescriptionTitleText = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_damage_description_title_text, "field 'damageDescriptionTitleText'", TextView.class);
        target.dataSharingToggle = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_data_sharing_toggle, "field 'dataSharingToggle'", ToggleFormItem.class);
        target.communicationFormItem = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
        target.damageEvaluationSubheaderText = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_damage_evaluation_subheader_text, "field 'damageEvaluationSubheaderText'", TextView.class);
        target.mainLayout = Utils.findRequiredViewAsType(view, R.id.report_damage_car_kasko_step4_layout, "field 'mainLayout'", LinearLayout.class);

        View view2 = Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view2, R.id.report_damage_car_kasko_step4_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewView = view2;
        // onScroll takes no arguments, so the view and event are dropped here.
        view2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onScroll();
            }
        });

        // Builds the list in declaration order, skipping nulls; because every lookup throws when a
        // view is missing, all five views end up present and their positions match what
        // FormValidator reports.
        target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_communication_item, "field 'viewsList'"),
                Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_damage_description_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_damage_evaluation_chooser_view, "field 'viewsList'"),
                Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_office_text_view, "field 'viewsList'"),
                Utils.findRequiredView(view, R.id.report_damage_car_kasko_step4_data_sharing_toggle, "field 'viewsList'"));
        // The legal toggle is also bound on its own as disclosureLegalToggle, so it appears in two
        // fields.
        target.legalTogglesView = Utils.listFilteringNull(Utils.findRequiredView(view, R.id.form_item_disclosure_legal_toggle_view, "field 'legalTogglesView'"),
                Utils.findRequiredView(view, R.id.form_item_disclosure_marketing_toggle_view, "field 'legalTogglesView'"));
    }

    @Override
    public void unbind() {
        ReportDamageCarKaskoStep4Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.damageEvaluationChooserView = null;
        target.disclosureLegalToggle = null;
        target.officeTextView = null;
        target.damageDescriptionEditText = null;
        target.damageDescriptionTitleText = null;
        target.dataSharingToggle = null;
        target.communicationFormItem = null;
        target.damageEvaluationSubheaderText = null;
        target.mainLayout = null;
        target.scrollView = null;
        target.viewsList = null;
        target.legalTogglesView = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        damageDescriptionView.setOnTouchListener(null);
        damageDescriptionView = null;
        scrollViewView.setOnTouchListener(null);
        scrollViewView = null;
    }
}
