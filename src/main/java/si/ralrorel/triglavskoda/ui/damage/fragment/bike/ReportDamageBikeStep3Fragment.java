/*
 * Drives step 3 of the bike damage report. It binds the step's views, restores their stored values
 * for DAMAGE_BIKE step 3 from Realm, and shows the police station field only while the police-seen
 * toggle passes its check. Each toggle change is written straight back to Realm as a FormItem.
 * canNavigateBack validates viewsList in its declared order and, on failure, scrolls to the first
 * invalid view; once the views are unbound it returns false.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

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

public class ReportDamageBikeStep3Fragment extends BaseFragment {

    @BindView(R.id.report_damage_bike_step3_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_bike_step3_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_bike_step3_police_seen_view)
    ToggleFormItem policeSeenView;
    @BindView(R.id.report_damage_bike_step3_police_station_edit_text)
    FloatingEditText policeStationEditText;
    @BindView(R.id.report_damage_bike_step3_bank_account_title_text)
    TextView bankAccoutTitleText;
    @BindView(R.id.report_damage_bike_step3_bank_account)
    BankAccountInputView bankAccount;
    @BindView(R.id.report_damage_bike_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;
    @BindViews({R.id.form_item_other_vehicle_info_first_name_edit_text, R.id.form_item_other_vehicle_info_last_name_edit_text, R.id.form_item_other_vehicle_info_address_edit_text, R.id.form_item_other_vehicle_info_registration_edit_text, R.id.report_damage_bike_step3_police_seen_view, R.id.report_damage_bike_step3_police_station_edit_text, R.id.report_damage_bike_step3_bank_account, R.id.report_damage_bike_step3_bank_name_edit_text})
    List<View> viewsList;

    private Unbinder unbinder;

    public static ReportDamageBikeStep3Fragment newInstance() {
        return new ReportDamageBikeStep3Fragment();
    }

    /**
     * The toggle's validate() result is the switch here. When it passes, the toggle and the
     * station field are both made visible; otherwise only the station field is hidden and the
     * toggle keeps its current visibility.
     */
    private void updatePoliceStationVisibility() {
        if (policeSeenView.validate()) {
            policeSeenView.setVisibility(View.VISIBLE);
            policeStationEditText.setVisibility(View.VISIBLE);
        } else {
            policeStationEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before onCreateView binds it and after onDestroyView unbinds it, so
        // navigation is refused in both cases.
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            // The failed index points into viewsList, so the order in the binding annotation
            // decides which view is scrolled to. getTop is relative to the parent and the 100 px
            // margin keeps the view off the top edge, e.g. a top of 640 scrolls to 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_report_damage_bike_step3, container, false);
        unbinder = ButterKnife.bind(ReportDamageBikeStep3Fragment.this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls every bound field, including viewsList, which is what makes
            // canNavigateBack return false afterwards.
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_bike_step3_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which can be null once the fragment is detached; moving
        // focus to the layout takes it off any edit text.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed so the ScrollView still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading must come after binding so the views exist, and before the visibility update so
        // the update reflects the restored toggle state.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_BIKE, 3);
        updatePoliceStationVisibility();

        // The listener is attached after loadData, so restoring the stored value does not fire it
        // and write the same value back.
        policeSeenView.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updatePoliceStationVisibility();

                FormItem formItem = new FormItem();
                formItem.setViewId(policeSeenView.getId());
                // The checked state is stored as the text "true" or "false" under the toggle's
                // view id for step 3.
                formItem.setValue(String.valueOf(b));
                RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, formItem);
            }
        });
    }
}
