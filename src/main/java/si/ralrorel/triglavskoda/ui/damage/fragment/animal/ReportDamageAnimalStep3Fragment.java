/*
 * Shows the third step of the animal damage report: an accident-type dropdown, a cause-of-damage
 * text field and bank details. newInstance sets isSocial, and onCreate turns it into the report
 * type and loads the cause list. onCreateView binds the views and fills the dropdown, and
 * onViewCreated restores saved step 3 values before listening for selections. Each selection is
 * written back through RealmController under the same report type and step. canNavigateBack
 * validates viewsList and scrolls to the first invalid field.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.LinkedHashMap;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.AnimalClaimCouseDesc;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class ReportDamageAnimalStep3Fragment extends BaseFragment implements DropdownSelectionListener {
    /**
     * Returned by ButterKnife.bind in onCreateView.
     */
    private Unbinder unbinder;

    @BindView(R.id.report_damage_animal_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    @BindView(R.id.report_damage_animal_step3_bank_account)
    BankAccountInputView bankAccount;

    @BindView(R.id.report_damage_animal_step3_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_animal_step3_layout)
    LinearLayout mainLayout;

    /**
     * Order matters: canNavigateBack maps the validator's first invalid position back to a view
     * through this list.
     */
    @BindViews({R.id.report_damage_animal_step3_accident_type_dropdown,
            R.id.form_item_damage_description_edit_text,
            R.id.report_damage_animal_step3_bank_account,
            R.id.report_damage_animal_step3_bank_name_edit_text
    })
    List<View> viewsList;

    @BindView(R.id.report_damage_animal_step3_accident_type_dropdown)
    DropdownItemView accidentTypeDropdown;

    @BindView(R.id.form_item_damage_description_edit_text)
    EditText formItemDamageDescriptionEditText;

    @BindView(R.id.form_item_damage_description_title_text)
    TextView formItemDamageDescriptionTitleText;

    @BindView(R.id.report_damage_animal_step3_bank_account_title_text)
    TextView bankAccoutTitleText;

    /**
     * Filled in onCreate, so it is ready before onCreateView builds the dropdown from it.
     */
    List<AnimalClaimCouseDesc> causeDescriptions;

    /**
     * Read in onCreate, so it must be set through newInstance before the fragment is created.
     */
    private boolean isSocial = false;

    public static ReportDamageAnimalStep3Fragment newInstance(boolean isSocial) {
        ReportDamageAnimalStep3Fragment instance = new ReportDamageAnimalStep3Fragment();
        instance.isSocial = isSocial;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSocial) {
            reportType = ReportTypeEnum.ANIMAL_SOCIAL;
        }
        else {
            reportType = ReportTypeEnum.ANIMAL;
        }
        causeDescriptions = AnimalClaimCouseDesc.Fill(isSocial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_animal_step3, container, false);
        unbinder = ButterKnife.bind(this, view);


        // The shared description item's title and hint are replaced so the same layout reads as a
        // cause-of-damage field.
        formItemDamageDescriptionTitleText.setText(R.string.form_item_cause_damage);
        formItemDamageDescriptionEditText.setHint(R.string.form_item_cause_damage);

        setupAccidentTypeDropdown();
        return view;
    }

    private void setupAccidentTypeDropdown() {
        // LinkedHashMap keeps the list order for the dropdown entries; a repeated key keeps its
        // first position but takes the later value.
        LinkedHashMap<String, String> animalAccidentCauseMap = new LinkedHashMap<>();
        for(AnimalClaimCouseDesc desc: causeDescriptions) {
            animalAccidentCauseMap.put(desc.getKey(), desc.getValue());
        }

        // This listener only reports the analytics event. Saving the choice is done by the
        // fragment's own onDropdownItemSelected, which is registered in onViewCreated.
        accidentTypeDropdown.setupDropdown(getFragmentManager(), animalAccidentCauseMap, Integer.MIN_VALUE, true, false, new DropdownSelectionListener() {
            @Override
            public void onDropdownItemSelected(int position) {
                AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_type));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the values stored for this report type at step 3 into the listed views; the
        // step number matches the one used in onDropdownItemSelected.
        RealmController.get().loadData(viewsList, reportType, 3);

        // Registered only after loadData has filled the views.
        accidentTypeDropdown.setSelectedItemListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean canNavigateBack() {
        // With no bound views there is nothing to validate, and leaving is refused.
        if (viewsList == null) return false;
        ViewValidationResult result = FormValidator.validateViews(viewsList);

        if (!result.isAreViewsValid()) {
            // Scrolls so the first invalid field sits 100 pixels below the top edge; a field whose
            // top is 640 gives a scroll position of 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
        }
        return result.isAreViewsValid();
    }

    @OnTouch(R.id.report_damage_animal_step3_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which has no activity once the fragment is detached. Hiding
        // the keyboard and focusing the layout takes focus off any edit field.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // always return false so scroll can work
        return false;
    }

    @Override
    public void onDropdownItemSelected(int position) {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_type));
        // The stored item is keyed by the dropdown's view id together with the report type and
        // step 3. It holds both the shown text and the selected key.
        FormItem formItem = new FormItem();
        formItem.setViewId(accidentTypeDropdown.getId());
        formItem.setValue(accidentTypeDropdown.getSelection());
        formItem.setKey(accidentTypeDropdown.getSelectedKey());
        RealmController.get().updateFormItem(reportType, 3, formItem);

        // A position of Integer.MIN_VALUE leaves any error shown on the dropdown in place; every
        // other position clears it.
        if (position != Integer.MIN_VALUE) FormValidator.clearDropdownError(accidentTypeDropdown);
    }
}
