/*
 * Third step of the health-insurance-abroad report: two toggles plus bank account and bank name
 * fields, restored from the local database under the health report type and step 3. The bank
 * fields are shown or hidden according to validate() on the health-institution toggle. This
 * happens first after stored values are restored in onViewCreated, then on every change of that
 * toggle, which also saves its state to step 3. canNavigateBack validates the four listed views in
 * their bound order and scrolls to the first invalid one.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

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
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportDamageWorldHealthInsuranceStep3Fragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.report_world_health_insurance_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_world_health_insurance_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution)
    ToggleFormItem reportToHealtInstitutionSameToggle;

    @BindView(R.id.report_damage_world_health_insurance_step3_reported_to_tza)
    ToggleFormItem reportToTZASameToggle;

    @BindView(R.id.report_damage_world_health_insurance_step3_bank_account)
    BankAccountInputView bankAccount;

    @BindView(R.id.report_damage_world_health_insurance_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    /**
     * Indices from FormValidator refer to this order, so reordering changes which view
     * canNavigateBack scrolls to.
     */
    @BindViews({R.id.report_damage_world_health_insurance_step3_reported_to_tza,
            R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution,
            R.id.report_damage_world_health_insurance_step3_bank_account,
            R.id.report_damage_world_health_insurance_step3_bank_name_edit_text
    })
    List<View> viewsList;

    private Unbinder unbinder;

    public static ReportDamageWorldHealthInsuranceStep3Fragment newInstance() {
        return new ReportDamageWorldHealthInsuranceStep3Fragment();
    }

    /**
     * When the toggle's validate() returns true, both bank fields are set to GONE. Otherwise they
     * are made visible, and so is the toggle.
     */
    private void updateBankFieldsVisibility() {
        if (reportToHealtInstitutionSameToggle.validate()) {
            bankAccount.setVisibility(View.GONE);
            bankNameEditText.setVisibility(View.GONE);
        } else {
            reportToHealtInstitutionSameToggle.setVisibility(View.VISIBLE);
            bankAccount.setVisibility(View.VISIBLE);
            bankNameEditText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before binding and after unbind; the step then counts as not passable.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult result = FormValidator.validateViews(viewsList);

        if (!result.isAreViewsValid()) {
            // Uses the same 100-pixel margin as step 2: a first invalid view with top 400 gives a
            // scroll target of 300.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return result.isAreViewsValid();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener is registered only on the health-institution toggle, so that toggle's view
        // id is saved. The checked state is stored as the text true or false under health step 3.
        updateBankFieldsVisibility();

        FormItem formItem = new FormItem();
        formItem.setViewId(reportToHealtInstitutionSameToggle.getId());
        formItem.setValue(String.valueOf(isChecked));

        RealmController.get().updateFormItem(ReportTypeEnum.HEALTH, 3, formItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_world_health_insurance_step3, container, false);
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

    @OnTouch(R.id.report_world_health_insurance_step3_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored values are applied first so the visibility update reads the restored toggle; the
        // change listener is attached only after that.
        RealmController.get().loadData(viewsList, ReportTypeEnum.HEALTH, 3);

        updateBankFieldsVisibility();

        reportToHealtInstitutionSameToggle.setOnCheckedChangedListener(this);
    }

}
