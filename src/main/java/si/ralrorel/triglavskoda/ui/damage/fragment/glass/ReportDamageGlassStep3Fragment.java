/*
 * Runs the third step of a glass damage report form. onCreate sets reportType to GLASS, and
 * onCreateView inflates the layout and binds the fields through ButterKnife. onViewCreated then
 * loads the stored step 3 values into viewsList, sets which dependent fields are visible, and
 * installs listeners on three toggles. Each toggle change recomputes visibility and saves the
 * checked state for step 3. canNavigateBack validates viewsList and scrolls to the first invalid
 * view, while touching the scroll view hides the keyboard.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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

public class ReportDamageGlassStep3Fragment extends BaseFragment {

    @BindView(R.id.report_damage_glass_step3_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_glass_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_glass_step3_contract_glazier_toggle)
    ToggleFormItem contractGlazierToggle;

    @BindView(R.id.report_damage_glass_step3_insured_owner_damage_items_toggle)
    ToggleFormItem insuredOwnerDamageItemsToggle;

    @BindView(R.id.form_item_damage_glass_step3_insured_owner_item_edit_text)
    FloatingEditText insuredOwnerItemEditText;

    @BindView(R.id.form_item_damage_glass_step3_is_damage_item_insured_on_other_policy_toggle)
    ToggleFormItem isDamageItemInsuredOnOtherPolicyToggle;

    @BindView(R.id.form_item_damage_glass_step3_policy_number_edit_text)
    FloatingEditText policyNumberEditText;

    @BindView(R.id.report_damage_glass_step3_insurance_company_edit_text)
    FloatingEditText insuranceCompanyEditText;

    @BindView(R.id.report_damage_glass_step3_bank_account_title_text)
    TextView bankAccoutTitleText;

    @BindView(R.id.report_damage_glass_step3_bank_account)
    BankAccountInputView bankAccount;

    @BindView(R.id.report_damage_glass_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;


    /**
     * The order of these ids sets the positions in viewsList, and canNavigateBack uses
     * FormValidator's first invalid position to index into it; the bank account title text is left
     * out.
     */
    @BindViews({R.id.report_damage_glass_step3_contract_glazier_toggle,
            R.id.report_damage_glass_step3_insured_owner_damage_items_toggle,
            R.id.form_item_damage_glass_step3_insured_owner_item_edit_text,
            R.id.form_item_damage_glass_step3_is_damage_item_insured_on_other_policy_toggle,
            R.id.form_item_damage_glass_step3_policy_number_edit_text,
            R.id.report_damage_glass_step3_insurance_company_edit_text,
            R.id.report_damage_glass_step3_bank_account,
            R.id.report_damage_glass_step3_bank_name_edit_text
    })
    List<View> viewsList;

    private Unbinder unbinder;

    public ReportDamageGlassStep3Fragment() {
        // Required empty public constructor
    }

    /**
     * Factory method that creates a new instance of this fragment.
     *
     * @return A new instance of fragment ReportDamageGlassStep3Fragment.
     */
    public static ReportDamageGlassStep3Fragment newInstance() {
        return new ReportDamageGlassStep3Fragment();
    }

    /**
     * Depends on the toggle's validate() result and not on a checked flag: when validate() is
     * false the toggle and the item field are both made visible, and otherwise only the item field
     * is hidden.
     */
    private void updateInsuredOwnerVisibility() {
        if (!(insuredOwnerDamageItemsToggle.validate())) {
            insuredOwnerDamageItemsToggle.setVisibility(View.VISIBLE);
            insuredOwnerItemEditText.setVisibility(View.VISIBLE);
        } else {
            insuredOwnerItemEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the opposite polarity from updateInsuredOwnerVisibility: validate() returning true
     * shows the policy number and insurance company fields, and false hides both.
     */
    private void updatePolicyVisibility() {
        if (isDamageItemInsuredOnOtherPolicyToggle.validate()) {
            isDamageItemInsuredOnOtherPolicyToggle.setVisibility(View.VISIBLE);
            policyNumberEditText.setVisibility(View.VISIBLE);
            insuranceCompanyEditText.setVisibility(View.VISIBLE);
        } else {
            policyNumberEditText.setVisibility(View.GONE);
            insuranceCompanyEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null until ButterKnife has bound the view, so navigation is refused before
        // then.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            View view = viewsList.get(validationResult.getFirstNonValidViewPosition());
            // Scrolls to 100 pixels above the invalid view's top, so the field is not flush with
            // the edge; for example, a view whose top is 640 scrolls to 540.
            AnimationHelper.smoothScrollTo(scrollView, view.getTop() - 100);
        }

        // The scroll is only a side effect, and the result is just the validity of viewsList.
        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reportType is set here because onCreate runs before onViewCreated and the toggle
        // listeners, which key all stored data by it.
        reportType = ReportTypeEnum.GLASS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_glass_step3, container, false);

        // Binding must come before onViewCreated, which reads viewsList and the toggle fields.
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

    @OnTouch(R.id.report_damage_glass_step3_scroll_view)
    protected boolean onScroll() {
        // isAdded() guards getActivity(), which may be null while the fragment is not attached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the stored values before the visibility updates below, so the dependent fields
        // match the restored toggle states.
        RealmController.get().loadData(viewsList, reportType, 3);

        updateInsuredOwnerVisibility();
        updatePolicyVisibility();

        // Changing the contract glazier toggle re-runs the insured-owner visibility check as well
        // as saving its own state.
        contractGlazierToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                updateInsuredOwnerVisibility();

                // The saved item is keyed by the toggle's view id, and its value is the text
                // "true" or "false".
                FormItem formItem = new FormItem();
                formItem.setViewId(contractGlazierToggle.getId());
                formItem.setValue(String.valueOf(isChecked));

                // Saves under step 3, the same step number that onViewCreated passes to loadData.
                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });

        insuredOwnerDamageItemsToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                updateInsuredOwnerVisibility();

                FormItem formItem = new FormItem();
                formItem.setViewId(insuredOwnerDamageItemsToggle.getId());
                formItem.setValue(String.valueOf(isChecked));

                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });

        // This toggle drives the policy number and insurance company fields through
        // updatePolicyVisibility.
        isDamageItemInsuredOnOtherPolicyToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                updatePolicyVisibility();

                FormItem formItem = new FormItem();

                formItem.setViewId(isDamageItemInsuredOnOtherPolicyToggle.getId());
                formItem.setValue(String.valueOf(isChecked));

                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
    }
}
