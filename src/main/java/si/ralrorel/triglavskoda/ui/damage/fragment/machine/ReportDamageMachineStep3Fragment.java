/*
 * Runs the third step of the machine damage report form. It inflates the layout, binds the views,
 * and restores their saved values from RealmController under report type MACHINE and step 3.
 * Whenever any of three toggles changes, it writes the toggle's state back as a FormItem. Two of
 * the toggles also show or hide dependent text fields, and this visibility is applied once right
 * after loading so the restored values decide the first layout. canNavigateBack validates the
 * eight listed views and, on failure, scrolls to the first invalid one, while touching the scroll
 * view hides the keyboard.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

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
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageMachineStep3Fragment extends BaseFragment {

    /**
     * Receives focus when the scroll view is touched, which takes focus away from whichever text
     * field had it.
     */
    @BindView(R.id.report_damage_machine_step3_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_machine_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_damage_machine_step3_contract_toggle)
    ToggleFormItem report_damage_damage_machine_step3_contract_toggle;
    @BindView(R.id.report_damage_machine_step3_insured_owner_damage_items)
    ToggleFormItem reportInsuredOwnerDamageItemsSameToggle;
    @BindView(R.id.form_item_damage_machine_step3_insured_owner_item_edit_text)
    FloatingEditText accidentInsuranceOwnerDamageItemEditText;
    @BindView(R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy)
    ToggleFormItem reportIsDamageItemInsuredOnOtherPolicySameToggle;
    @BindView(R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text)
    FloatingEditText damagedItemForeignInsuredTextEditText;
    @BindView(R.id.report_damage_machine_step3_foreign_insured_edit_text)
    FloatingEditText accidentIsDamageItemInsuredOnOtherPolicyEditText;
    @BindView(R.id.report_damage_machine_step3_bank_account_title_text)
    TextView bankAccoutTitleText;
    @BindView(R.id.report_damage_machine_step3_bank_account)
    BankAccountInputView bankAccount;
    @BindView(R.id.report_damage_machine_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    /**
     * The id order fixes the order of viewsList, and FormValidator reports the first invalid view
     * as an index into this list. The bank account title text is not listed, so it is neither
     * validated nor restored by loadData.
     */
    @BindViews({
            R.id.report_damage_damage_machine_step3_contract_toggle,
            R.id.report_damage_machine_step3_insured_owner_damage_items,
            R.id.form_item_damage_machine_step3_insured_owner_item_edit_text,
            R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy,
            R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text,
            R.id.report_damage_machine_step3_foreign_insured_edit_text,
            R.id.report_damage_machine_step3_bank_account,
            R.id.report_damage_machine_step3_bank_name_edit_text
    })
    List<View> viewsList;

    private Unbinder unbinder;
    /**
     * Together with the step number 3, this forms the key for every load and save the fragment
     * makes.
     */
    ReportTypeEnum reportType = ReportTypeEnum.MACHINE;


    public ReportDamageMachineStep3Fragment() {
    }

    public static ReportDamageMachineStep3Fragment newInstance() {
        return new ReportDamageMachineStep3Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // The list is null until onCreateView has bound the views, and returning false then blocks
        // navigation instead of validating nothing.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult viewsValidationResult = FormValidator.validateViews(viewsList);

        if (!viewsValidationResult.isAreViewsValid()) {
            // getTop is the view's offset in its parent, and the 100 px margin keeps the invalid
            // field off the top edge; for example, a field at top 640 scrolls to 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewsValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return viewsValidationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_machine_step3, container, false);
        // Assigns every bound field and the scroll view's touch listener through
        // ReportDamageMachineStep3Fragment_ViewBinding, so it must run before onViewCreated
        // touches any field.
        unbinder = ButterKnife.bind(this, view);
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

    /**
     * Returning false leaves the touch unconsumed, so the ScrollView still scrolls normally after
     * the keyboard is hidden.
     */
    @OnTouch(R.id.report_damage_machine_step3_scroll_view)
    protected boolean onScroll() {
        // The isAdded check avoids calling getActivity while the fragment is detached, when it
        // would have no activity.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The load happens before the visibility updates so that they see the restored toggle
        // states. The listeners are attached only afterwards, so restoring values cannot trigger
        // the save code below.
        RealmController.get().loadData(viewsList, reportType, 3);

        //TOGGLE
        updateInsuredOwnerDamageItemsVisibility();
        updateForeignInsuredVisibility();

        // This toggle only persists its state and controls no other view.
        report_damage_damage_machine_step3_contract_toggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change builds a fresh FormItem keyed by the toggle's view id, with value
                // "true" or "false", and saves it under MACHINE step 3.
                FormItem formItem = new FormItem();
                formItem.setViewId(report_damage_damage_machine_step3_contract_toggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });

        reportInsuredOwnerDamageItemsSameToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The layout is updated before the save, so the dependent field appears or
                // disappears immediately after the tap.
                updateInsuredOwnerDamageItemsVisibility();

                FormItem formItem = new FormItem();
                formItem.setViewId(reportInsuredOwnerDamageItemsSameToggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
        reportIsDamageItemInsuredOnOtherPolicySameToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateForeignInsuredVisibility();

                FormItem formItem = new FormItem();
                formItem.setViewId(reportIsDamageItemInsuredOnOtherPolicySameToggle.getId());
                formItem.setValue(String.valueOf(isChecked));
                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
    }

    /**
     * When validate() is true, only the owner item text field is hidden. Otherwise both the toggle
     * and the field are made visible, and this method never hides the toggle itself.
     */
    private void updateInsuredOwnerDamageItemsVisibility() {
        if (reportInsuredOwnerDamageItemsSameToggle.validate()) {
            accidentInsuranceOwnerDamageItemEditText.setVisibility(View.GONE);
        } else {
            reportInsuredOwnerDamageItemsSameToggle.setVisibility(View.VISIBLE);
            accidentInsuranceOwnerDamageItemEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This works the opposite way to the method above: when validate() is true, both foreign
     * insurance text fields are shown, and otherwise both are hidden. The toggle is only ever set
     * visible, never hidden.
     */
    private void updateForeignInsuredVisibility() {
        if (reportIsDamageItemInsuredOnOtherPolicySameToggle.validate()) {
            reportIsDamageItemInsuredOnOtherPolicySameToggle.setVisibility(View.VISIBLE);
            damagedItemForeignInsuredTextEditText.setVisibility(View.VISIBLE);
            accidentIsDamageItemInsuredOnOtherPolicyEditText.setVisibility(View.VISIBLE);
        } else {
            damagedItemForeignInsuredTextEditText.setVisibility(View.GONE);
            accidentIsDamageItemInsuredOnOtherPolicyEditText.setVisibility(View.GONE);
        }
    }
}
