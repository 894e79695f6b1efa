/*
 * Shows step three of the kasko car damage form, restores its saved values and decides whether the
 * user may leave the step. onCreateView inflates the layout, binds the views and fills the
 * people-count dropdown. onViewCreated then loads stored step-3 values into viewsList, sets the
 * police station field's visibility and saves each later change of the police toggle.
 * canNavigateBack validates the list in its bound order and, on failure, scrolls to the first
 * invalid view. onDestroyView unbinds, which nulls the bound fields again.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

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

import java.util.LinkedHashMap;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class ReportDamageCarKaskoStep3Fragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Order matters: canNavigateBack indexes this list with the validator's first invalid
     * position, and the list is also what gets loaded from storage for step 3.
     */
    @BindViews({R.id.report_damage_car_kasko_step3_damage_history_toggle,
            R.id.report_damage_car_kasko_step3_people_count_dropdown,
            R.id.form_item_other_vehicle_info_first_name_edit_text,
            R.id.form_item_other_vehicle_info_last_name_edit_text,
            R.id.form_item_other_vehicle_info_address_edit_text,
            R.id.form_item_other_vehicle_info_registration_edit_text,
            R.id.report_damage_car_kasko_step3_police_seen_toggle,
            R.id.report_damage_car_kasko_step3_police_station_edit_text
    })
    List<View> viewsList;

    @BindView(R.id.report_damage_car_kasko_step3_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_car_kasko_step3_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_car_kasko_step3_people_count_dropdown)
    DropdownItemView peopleCountDropdown;
    @BindView(R.id.report_damage_car_kasko_step3_police_seen_toggle)
    ToggleFormItem policeSeenToggle;
    @BindView(R.id.report_damage_car_kasko_step3_police_station_edit_text)
    FloatingEditText policeStationEditText;

    public static ReportDamageCarKaskoStep3Fragment newInstance() {
        return new ReportDamageCarKaskoStep3Fragment();
    }

    /**
     * Keys are the item indexes as strings, so an array of three labels gives {"0"→first,
     * "1"→second, "2"→third}. LinkedHashMap keeps the array order in the dropdown. Each selection
     * sends an analytics category event named by the passengers-number string, whatever position
     * was chosen.
     */
    private void setupPeopleCountDropdown() {
        String[] peopleCount = getResources().getStringArray(R.array.accident_people_count);
        LinkedHashMap<String, String> itemsMap = new LinkedHashMap<>();
        for (int i = 0; i < peopleCount.length; i++) {
            itemsMap.put(String.valueOf(i), peopleCount[i]);
        }
        peopleCountDropdown.setupDropdown(getFragmentManager(), itemsMap, Integer.MIN_VALUE, true, false, new DropdownSelectionListener() {
            @Override
            public void onDropdownItemSelected(int position) {
                AnalyticsTracker.sendCategoryEvent(ReportDamageCarKaskoStep3Fragment.this.getString(R.string.form_item_passengers_number));
            }
        });
    }

    /**
     * The station field is shown only while the toggle validates and is hidden otherwise. The
     * toggle itself is only ever made visible here, never hidden.
     */
    private void updatePoliceFields() {
        if (policeSeenToggle.validate()) {
            policeSeenToggle.setVisibility(View.VISIBLE);
            policeStationEditText.setVisibility(View.VISIBLE);
        } else {
            policeStationEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // Before binding or after unbind the list is null, so leaving the step is refused instead
        // of failing.
        if (viewsList == null) return false;
        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid()) {
            // Scroll to slightly above the first invalid view
            int viewVerticalPosition = viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop();
            AnimationHelper.smoothScrollTo(scrollView, viewVerticalPosition - 100);
        }
        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_car_kasko_step3, container, false);
        // Binding must happen before setupPeopleCountDropdown and onViewCreated, which both use
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setupPeopleCountDropdown();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed without onCreateView having bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_car_kasko_step3_scroll_view)
    protected boolean onScroll() {
        // The isAdded guard keeps getActivity from being used while the fragment is detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Values are loaded before updatePoliceFields so the station field's visibility matches
        // the restored toggle. The listener is registered afterwards, so changes made while
        // loading do not trigger a save.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR_KASKO, 3);
        updatePoliceFields();
        policeSeenToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updatePoliceFields();
                // Each change is stored as a step-3 form item keyed by the toggle's view id, with
                // the value "true" or "false".
                FormItem formItem = new FormItem();
                formItem.setViewId(policeSeenToggle.getId());
                formItem.setValue(String.valueOf(b));
                RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 3, formItem);
            }
        });
    }
}
