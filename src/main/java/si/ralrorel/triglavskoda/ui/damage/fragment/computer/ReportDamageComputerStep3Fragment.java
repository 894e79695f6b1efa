/*
 * Provides the third page of the computer damage report form, where three toggles decide which
 * follow-up text fields are shown and every toggle change is saved to the local Realm store.
 * onCreateView inflates the layout and binds the fields. onViewCreated then reads saved values
 * into viewsList, sets the initial visibility, and attaches the toggle listeners. When a toggle
 * changes, its listener recomputes visibility and writes the new state back as a FormItem for
 * COMPUTER step 3. canNavigateBack validates the same viewsList and scrolls to the first invalid
 * entry, so fields must be bound before either path runs.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportDamageComputerStep3Fragment extends BaseFragment {
    // ------
    // Fields
    // ------

    // UI components
    @BindView(R.id.report_damage_computer_step3_scroll_view)
    ScrollView scrollView;
    /**
     * Gets focus in onScroll so that whichever text field is being edited gives up focus when the
     * user touches the scroll view.
     */
    @BindView(R.id.report_damage_computer_step3_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_computer_step3_insured_owner_damage_items)
    ToggleFormItem reportInsuredOwnerDamageItemsSameToggle;
    @BindView(R.id.form_item_accident_insured_owner_damage_item_edit_text)
    FloatingEditText accidentInsuranceOwnerDamageItemEditText;
    @BindView(R.id.report_damage_computer_step3_is_damage_item_insured_on_other_policy)
    ToggleFormItem reportIsDamageItemInsuredOnOtherPolicySameToggle;
    @BindView(R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text)
    FloatingEditText accidentIsDamageItemInsuredOnOtherPolicyEditText;
    @BindView(R.id.report_damage_computer_step3_foreign_insured_edit_text)
    FloatingEditText damagedItemForeignInsuredTextEditText;
    /**
     * Not part of viewsList, so it is neither filled from saved data nor validated.
     */
    @BindView(R.id.report_damage_computer_step3_bank_account_title_text)
    TextView bankAccoutTitleText;
    @BindView(R.id.report_damage_computer_step3_bank_account)
    BankAccountInputView bankAccount;
    @BindView(R.id.report_damage_computer_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;
    @BindView(R.id.report_damage_computer_step3_vat_recovery)
    ToggleFormItem reportVatGroupSameToggle;
    @BindView(R.id.report_damage_computer_step3_vat_recovery_edit_text)
    FloatingEditText reportVatRecoveryEditText;
    /**
     * The order of these ids sets the list indexes. FormValidator reports a failure as an index
     * into this list, and loadData receives the same list.
     */
    @BindViews({
            R.id.report_damage_computer_step3_insured_owner_damage_items,
            R.id.form_item_accident_insured_owner_damage_item_edit_text,
            R.id.report_damage_computer_step3_is_damage_item_insured_on_other_policy,
            R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text,
            R.id.report_damage_computer_step3_foreign_insured_edit_text,
            R.id.report_damage_computer_step3_bank_account,
            R.id.report_damage_computer_step3_bank_name_edit_text,
            R.id.report_damage_computer_step3_vat_recovery,
            R.id.report_damage_computer_step3_vat_recovery_edit_text})
    List<View> viewsList;

    // Other Components
    private Unbinder binding;

    // -------
    // Methods
    // -------

    /**
     * Factory method to instantiate a new fragment.
     *
     * @return newly created ReportDamageComputerStep3Fragment instance.
     */
    public static ReportDamageComputerStep3Fragment newInstance() {
        // Takes no arguments, so the fragment carries no arguments bundle.
        return new ReportDamageComputerStep3Fragment();
    }

    /**
     * Runs for every touch event on the scroll view. Returning false leaves the event unconsumed,
     * so scrolling still works. The isAdded check avoids calling getActivity while the fragment is
     * detached.
     */
    @OnTouch(R.id.report_damage_computer_step3_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    /**
     * The condition here is not negated, unlike the other two visibility methods. When validate()
     * is true the text field is hidden; otherwise both the toggle and the field are made visible.
     */
    private void updateInsuredOwnerDamageVisibility() {
        if (reportInsuredOwnerDamageItemsSameToggle.validate()) {
            // Hide edit text
            accidentInsuranceOwnerDamageItemEditText.setVisibility(View.GONE);
        } else {
            // Show edit text
            reportInsuredOwnerDamageItemsSameToggle.setVisibility(View.VISIBLE);
            accidentInsuranceOwnerDamageItemEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When validate() is false, both the foreign-insured field and the other-policy field are
     * hidden. Otherwise both are shown and the toggle itself is made visible.
     */
    private void updateOtherPolicyVisibility() {
        if (!reportIsDamageItemInsuredOnOtherPolicySameToggle.validate()) {
            // Hide edit text
            damagedItemForeignInsuredTextEditText.setVisibility(View.GONE);
            accidentIsDamageItemInsuredOnOtherPolicyEditText.setVisibility(View.GONE);
        } else {
            // Show edit text
            reportIsDamageItemInsuredOnOtherPolicySameToggle.setVisibility(View.VISIBLE);
            damagedItemForeignInsuredTextEditText.setVisibility(View.VISIBLE);
            accidentIsDamageItemInsuredOnOtherPolicyEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the VAT recovery field only when the VAT toggle's validate() returns true, and makes
     * the toggle visible in that case.
     */
    private void updateVatRecoveryVisibility() {
        if (!reportVatGroupSameToggle.validate()) {
            // Hide edit text
            reportVatRecoveryEditText.setVisibility(View.GONE);
        } else {
            // Show edit text
            reportVatGroupSameToggle.setVisibility(View.VISIBLE);
            reportVatRecoveryEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false while the views are not bound. On failure the validator gives an index into
     * viewsList; for example, an invalid third entry gives index 2, and the page scrolls to that
     * view's top minus 100 pixels so the view is not flush with the edge.
     */
    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) return false;

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid()) {
            View pageElement = viewsList.get(validationResult.getFirstNonValidViewPosition());
            AnimationHelper.smoothScrollTo(scrollView, pageElement.getTop() - 100);
        }
        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; container
        // only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_report_damage_computer_step3, container, false);
        // Binding must happen here, because onViewCreated and canNavigateBack read the bound
        // fields.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved values are loaded before the visibility updates so that those updates see the
        // restored toggle states.
        RealmController.get().loadData(viewsList, ReportTypeEnum.COMPUTER, 3);

        // This first visibility pass runs before any listener is attached, so restoring state does
        // not write anything back to Realm.
        updateOtherPolicyVisibility();
        updateInsuredOwnerDamageVisibility();
        updateVatRecoveryVisibility();

        // On each change, visibility is recomputed first. The state is then saved as a FormItem
        // keyed by the toggle's view id, with value "true" or "false", under COMPUTER step 3.
        reportIsDamageItemInsuredOnOtherPolicySameToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOtherPolicyVisibility();

                final FormItem formItem = new FormItem();
                formItem.setViewId(reportIsDamageItemInsuredOnOtherPolicySameToggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(ReportTypeEnum.COMPUTER, 3, formItem);
            }
        });

        // Same pattern as the other-policy listener, applied to the insured-owner toggle and its
        // text field.
        reportInsuredOwnerDamageItemsSameToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateInsuredOwnerDamageVisibility();

                final FormItem formItem = new FormItem();
                formItem.setViewId(reportInsuredOwnerDamageItemsSameToggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(ReportTypeEnum.COMPUTER, 3, formItem);
            }
        });

        // Same pattern, applied to the VAT toggle and the VAT recovery field.
        reportVatGroupSameToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateVatRecoveryVisibility();

                final FormItem formItem = new FormItem();
                formItem.setViewId(reportVatGroupSameToggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(ReportTypeEnum.COMPUTER, 3, formItem);
            }
        });
    }
}
