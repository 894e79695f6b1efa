/*
 * Shows step 3 of the home damage report and keeps its toggles, and the text fields that depend on
 * them, in step with stored form data. After ButterKnife binds the layout in onCreateView,
 * onViewCreated loads saved step-3 values into the bound views, sets each dependent field's
 * visibility from its toggle, and only then attaches the change listeners. Each toggle change
 * updates visibility and stores the new state as a "true" or "false" form item under the
 * DAMAGE_HOME type and step 3. canNavigateBack validates the whole view list and scrolls to the
 * first failing view, and onDestroyView releases the bindings.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageHouseStep3Fragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; it stays null if the view was never created, which
     * onDestroyView checks.
     */
    private Unbinder unbinder;
    @BindView(R.id.report_damage_house_step3_damaged_item_owner_toggle)
    ToggleFormItem insuredOwnerDamageItemsToggle;
    @BindView(R.id.report_damage_house_step3_damaged_item_owner_edit_text)
    FloatingEditText insuredOwnerItemEditText;
    @BindView(R.id.report_damage_house_step3_main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_house_step3_damaged_item_secured_other_company_edit_text)
    FloatingEditText otherCompanyEditText;
    @BindView(R.id.report_damage_house_step3_damaged_item_secured_other_company_toggle)
    ToggleFormItem otherCompanyToggle;
    @BindView(R.id.report_damage_house_step3_damaged_item_secured_other_policy_edit_text)
    FloatingEditText otherPolicyEditText;
    @BindView(R.id.report_damage_house_step3_damaged_item_secured_other_policy_toggle)
    ToggleFormItem otherPolicyToggle;
    /**
     * VAT reimbursement field, shown or hidden by updateVatVisibility according to the VAT toggle.
     */
    @BindView(R.id.report_damage_computer_step3_vat_reimbursement_prc_edit_text)
    FloatingEditText reportDamageComputerStep3VatReimbursementPrcEditText;
    @BindView(R.id.report_damage_house_step3_vat_toggle)
    ToggleFormItem reportDamageHouseStep3VatToggle;
    @BindView(R.id.report_damage_house_step3_scroll_view)
    ScrollView scrollView;

    /**
     * Every view this step restores and validates, in this order; canNavigateBack uses the index
     * FormValidator reports to pick the view to scroll to, and the bank account and bank name
     * views are bound only here, with no separate field.
     */
    @BindViews({R.id.report_damage_house_step3_damaged_item_owner_toggle,
            R.id.report_damage_house_step3_damaged_item_owner_edit_text,
            R.id.report_damage_house_step3_damaged_item_secured_other_company_toggle,
            R.id.report_damage_house_step3_damaged_item_secured_other_company_edit_text,
            R.id.report_damage_house_step3_damaged_item_secured_other_policy_toggle,
            R.id.report_damage_house_step3_damaged_item_secured_other_policy_edit_text,
            R.id.report_damage_house_step3_bank_account,
            R.id.report_damage_house_step3_bank_name_edit_text,
            R.id.report_damage_house_step3_vat_toggle,
            R.id.report_damage_computer_step3_vat_reimbursement_prc_edit_text})
    List<View> viewsList;

    /**
     * Create instance of this fragment
     *
     * @return new instance of this fragment
     */
    public static ReportDamageHouseStep3Fragment newInstance() {
        return new ReportDamageHouseStep3Fragment();
    }

    /**
     * Wires the two toggles for other company and other policy the same way: at setup, hide the
     * dependent text field when the toggle's validate() is false; then, on each change, show the
     * field only while checked and save the new state.
     */
    private void setupOtherToggles() {
        // This initial check only ever hides; when the toggle validates, the field keeps whatever
        // visibility the layout gave it.
        if (!otherPolicyToggle.validate()) {
            otherPolicyEditText.setVisibility(View.GONE);
        }

        otherPolicyToggle.setOnCheckedChangedListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean toggle) {
                        otherPolicyEditText.setVisibility(toggle ? View.VISIBLE : View.GONE);

                        // The state is saved on every change rather than on navigation, so leaving
                        // the step without validating still keeps the latest value.
                        saveFormItem(otherPolicyToggle.getId(), toggle);
                    }
                });

        if (!otherCompanyToggle.validate()) {
            otherCompanyEditText.setVisibility(View.GONE);
        }

        otherCompanyToggle.setOnCheckedChangedListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean toggle) {
                        otherCompanyEditText.setVisibility(toggle ? View.VISIBLE : View.GONE);

                        saveFormItem(otherCompanyToggle.getId(), toggle);
                    }
                });
    }

    /**
     * Stores a toggle's state, keyed by its view id, as the string "true" or "false" for step 3 of
     * the DAMAGE_HOME report; the insured-owner and VAT listeners build the same item inline.
     */
    private void saveFormItem(int viewId, boolean toggle){
        final FormItem formItem = new FormItem();
        formItem.setViewId(viewId);
        formItem.setValue(String.valueOf(toggle));

        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 3, formItem);
    }

    /**
     * Shows the owner text field when the toggle's validate() is false and hides it when
     * validate() is true, which is the opposite condition to updateVatVisibility; the toggle
     * itself is only ever set visible, never hidden.
     */
    private void updateInsuredOwnerVisibility() {
        if (!insuredOwnerDamageItemsToggle.validate()) {
            insuredOwnerDamageItemsToggle.setVisibility(View.VISIBLE);
            insuredOwnerItemEditText.setVisibility(View.VISIBLE);
        } else {
            insuredOwnerItemEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the VAT field while the VAT toggle's validate() returns true and hides it otherwise;
     * the toggle is set visible only in the true case.
     */
    private void updateVatVisibility() {
        if (reportDamageHouseStep3VatToggle.validate()) {
            reportDamageHouseStep3VatToggle.setVisibility(View.VISIBLE);
            reportDamageComputerStep3VatReimbursementPrcEditText.setVisibility(View.VISIBLE);
        } else {
            reportDamageComputerStep3VatReimbursementPrcEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null once the bindings have been released, and in that case going back is
        // refused.
        if (viewsList == null)
            return false;

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            // The reported position indexes viewsList, so it relies on FormValidator counting in
            // the same order as the @BindViews list.
            View firstNonValidView = viewsList.get(validationResult.getFirstNonValidViewPosition());
            // Scrolls so the failing view sits 100 pixels below the top edge; for example, a view
            // whose top is 640 gives a scroll target of 540.
            AnimationHelper.smoothScrollTo(scrollView, firstNonValidView.getTop() - 100);
        }

        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_house_step3, container, false);

        // Binding must happen here, before onViewCreated reads the bound fields and viewsList.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind sets the fields and viewsList to null and throws if called twice; the null check
        // covers a fragment whose view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * On touch of the screen (not view) hide keyboard and clear focus of {@link FloatingEditText}.
     */
    @OnTouch(R.id.report_damage_house_step3_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, since a detached fragment has no activity whose keyboard can
        // be hidden.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());

            // Moving focus to the main layout takes it away from any text field being edited.
            mainLayout.requestFocus();
        }

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores step-3 values into every listed view before any visibility is computed from
        // them.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_HOME, 3);

        // The listeners are registered after loadData, so they are not yet attached while the
        // saved values are restored.
        setupOtherToggles();

        updateInsuredOwnerVisibility();

        updateVatVisibility();

        // Follows the same pattern as setupOtherToggles, except that visibility is recomputed
        // through updateInsuredOwnerVisibility instead of being taken from the toggle argument.
        insuredOwnerDamageItemsToggle.setOnCheckedChangedListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean toggle) {
                        updateInsuredOwnerVisibility();

                        final FormItem formItem = new FormItem();
                        formItem.setViewId(insuredOwnerDamageItemsToggle.getId());
                        formItem.setValue(String.valueOf(toggle));

                        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 3, formItem);
                    }
                });

        // VAT changes also recompute visibility through validate(), then store the toggle argument
        // rather than the validated state.
        reportDamageHouseStep3VatToggle.setOnCheckedChangedListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean toggle) {
                        updateVatVisibility();

                        final FormItem formItem = new FormItem();
                        formItem.setViewId(reportDamageHouseStep3VatToggle.getId());
                        formItem.setValue(String.valueOf(toggle));

                        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 3, formItem);
                    }
                });
    }
}
