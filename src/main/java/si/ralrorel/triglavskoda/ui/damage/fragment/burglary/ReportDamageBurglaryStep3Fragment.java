/*
 * Runs the third step of the burglary damage report: a form of toggles and text inputs whose
 * answers are restored and saved through RealmController under the burglary report type and step
 * number 3. After the layout is inflated and bound, onViewCreated loads stored values into
 * viewsList, sets which dependent fields are shown from each toggle's validate() result, and only
 * then registers listeners that redo the visibility and persist each toggle change.
 * canNavigateBack validates viewsList and, on failure, scrolls to the first invalid view. The step
 * number 3 must stay the same in loadData and in every updateFormItem call.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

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
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageBurglaryStep3Fragment extends BaseFragment {

    /**
     * Order matters: canNavigateBack picks a view from this list using the index FormValidator
     * reports, and loadData receives the list as a whole. The bank account title text is not
     * included, so it is not passed to the validator or to loadData.
     */
    @BindViews({
            R.id.report_damage_burglary_step3_insurt_place_burglary_toggle,
            R.id.report_damage_burglary_step3_burglary_place_locked_toggle,
            R.id.form_item_damage_burglary_step3_keys_place_edit_text,
            R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle,
            R.id.form_item_damage_burglary_step3_insured_owner_item_edit_text,
            R.id.form_item_damage_burglary_step3_is_damage_item_insured_on_other_policy_toggle,
            R.id.form_item_damage_burglary_step3_policy_number_edit_text,
            R.id.report_damage_burglary_step3_insurance_company_edit_text,
            R.id.report_damage_burglary_step3_bank_account,
            R.id.report_damage_burglary_step3_bank_name_edit_text,
    })
    List<View> viewsList;

    @BindView(R.id.report_damage_burglary_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_burglary_step3_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_burglary_step3_insurt_place_burglary_toggle)
    ToggleFormItem insuredPlaceBurglaryToggle;

    @BindView(R.id.report_damage_burglary_step3_burglary_place_locked_toggle)
    ToggleFormItem burglaryPlaceLockedToggle;

    @BindView(R.id.form_item_damage_burglary_step3_keys_place_edit_text)
    FloatingEditText keysPlaceEditText;

    @BindView(R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle)
    ToggleFormItem insuredOwnerDamageItemsToggle;

    @BindView(R.id.form_item_damage_burglary_step3_insured_owner_item_edit_text)
    FloatingEditText insuredOwnerItemEditText;

    @BindView(R.id.form_item_damage_burglary_step3_is_damage_item_insured_on_other_policy_toggle)
    ToggleFormItem isDamageItemInsuredOnOtherPolicyToggle;

    @BindView(R.id.form_item_damage_burglary_step3_policy_number_edit_text)
    FloatingEditText policyNumberEditText;

    @BindView(R.id.report_damage_burglary_step3_insurance_company_edit_text)
    FloatingEditText insuranceCompanyEditText;

    @BindView(R.id.report_damage_burglary_step3_bank_account)
    BankAccountInputView bankAccount;

    @BindView(R.id.report_damage_burglary_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    @BindView(R.id.report_damage_burglary_step3_bank_account_title_text)
    TextView bankAccoutTitleText;

    /**
     * Returned by ButterKnife.bind; it holds the binding whose unbind clears every bound field.
     */
    private Unbinder unbinder;

    public static ReportDamageBurglaryStep3Fragment createInstance() {
        return new ReportDamageBurglaryStep3Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null until onCreateView has bound the layout, so navigation back is refused
        // until the views exist.
        if (viewsList == null) return false;
        final ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);
        if (!viewValidationResult.isAreViewsValid()) {
            // Targets a scroll position 100 pixels above the top of the first invalid view,
            // leaving room above it; for example a view whose top is 640 gives a target of 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }
        return viewValidationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reportType is set here, before onViewCreated runs, because loadData and every
        // updateFormItem call key the stored answers by it.
        reportType = ReportTypeEnum.BURGLARY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_report_damage_burglary_step3, container, false);
        // Fills every @BindView and @BindViews field from the inflated view and wires onScroll;
        // the fields stay null until this runs.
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

    @OnTouch(R.id.report_damage_burglary_step3_scroll_view)
    protected boolean onScroll() {
        // isAdded guards the use of getActivity, which can return null once the fragment is
        // detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // últimos dados preenchidos no formulário
        RealmController.get().loadData(viewsList, reportType, 3);

        // esconder/mostrar views após loadData e com base em toggles
        updateBurglaryPlaceVisibility();
        // Runs after updateBurglaryPlaceVisibility, so when burglaryPlaceLockedToggle.validate()
        // is true it makes that toggle visible again even if the previous call had hidden it.
        updateBurglaryPlaceLockedVisibility();
        updateInsuredOwnerItemVisibility();
        updateOtherPolicyVisibility();

        // Listeners are attached only after loadData and the visibility pass, so values restored
        // by loadData do not trigger a save back to the store. All four listeners follow the same
        // steps: update the dependent visibility first, then save the new state as a FormItem
        // keyed by the toggle's view id with the string "true" or "false" as its value.
        insuredPlaceBurglaryToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean toggleState) {
                updateBurglaryPlaceVisibility();
                FormItem formItem = new FormItem();
                formItem.setViewId(insuredPlaceBurglaryToggle.getId());
                formItem.setValue(String.valueOf(toggleState));

                // The step number passed here must match the one given to loadData, or the saved
                // value would not be the one restored next time.
                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
        burglaryPlaceLockedToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean toggleState) {
                updateBurglaryPlaceLockedVisibility();
                FormItem formItem = new FormItem();
                formItem.setViewId(burglaryPlaceLockedToggle.getId());
                formItem.setValue(String.valueOf(toggleState));

                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
        insuredOwnerDamageItemsToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean toggleState) {
                updateInsuredOwnerItemVisibility();
                FormItem formItem = new FormItem();
                formItem.setViewId(insuredOwnerDamageItemsToggle.getId());
                formItem.setValue(String.valueOf(toggleState));

                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
        isDamageItemInsuredOnOtherPolicyToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean toggleState) {
                updateOtherPolicyVisibility();
                FormItem formItem = new FormItem();
                formItem.setViewId(isDamageItemInsuredOnOtherPolicyToggle.getId());
                formItem.setValue(String.valueOf(toggleState));

                RealmController.get().updateFormItem(reportType, 3, formItem);
            }
        });
    }

    /**
     * keysPlaceEditText follows only burglaryPlaceLockedToggle's own validate() result, whether or
     * not that toggle is currently visible.
     */
    private void updateBurglaryPlaceLockedVisibility() {
        if (burglaryPlaceLockedToggle.validate()) {
            burglaryPlaceLockedToggle.setVisibility(View.VISIBLE);
            keysPlaceEditText.setVisibility(View.VISIBLE);
        } else {
            keysPlaceEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Inverted compared with the other three: the owner item text field is shown when validate()
     * returns false and hidden when it returns true.
     */
    private void updateInsuredOwnerItemVisibility() {
        if (!insuredOwnerDamageItemsToggle.validate()) {
            insuredOwnerDamageItemsToggle.setVisibility(View.VISIBLE);
            insuredOwnerItemEditText.setVisibility(View.VISIBLE);
        } else {
            insuredOwnerItemEditText.setVisibility(View.GONE);
        }
    }

    /**
     * When validate() is false only burglaryPlaceLockedToggle is hidden; keysPlaceEditText keeps
     * whatever visibility updateBurglaryPlaceLockedVisibility gave it, so it can stay visible
     * while its toggle is gone.
     */
    private void updateBurglaryPlaceVisibility() {
        if (insuredPlaceBurglaryToggle.validate()) {
            insuredPlaceBurglaryToggle.setVisibility(View.VISIBLE);
            burglaryPlaceLockedToggle.setVisibility(View.VISIBLE);
        } else {
            burglaryPlaceLockedToggle.setVisibility(View.GONE);
        }
    }

    /**
     * The policy number and insurance company fields are always shown and hidden together.
     */
    private void updateOtherPolicyVisibility() {
        if (isDamageItemInsuredOnOtherPolicyToggle.validate()) {
            isDamageItemInsuredOnOtherPolicyToggle.setVisibility(View.VISIBLE);
            policyNumberEditText.setVisibility(View.VISIBLE);
            insuranceCompanyEditText.setVisibility(View.VISIBLE);
        } else {
            policyNumberEditText.setVisibility(View.GONE);
            insuranceCompanyEditText.setVisibility(View.GONE);
        }
    }
}
