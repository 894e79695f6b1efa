package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.ArrayList;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.PolicyTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.callback.OptionChangeListener;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment;
import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * First page of the house damage report: the insurance type (fire or package insurance, the
 * option chooser the base class binds), identification and contact. Stored under DAMAGE_HOME,
 * step 1.
 */
public class ReportDamageHouseStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.report_damage_house_step1_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_house_step1_scroll_view)
    ScrollView scrollView;

    private Unbinder unbinder;

    public static ReportDamageHouseStep1Fragment newInstance() {
        return new ReportDamageHouseStep1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the user's home policies are offered.
        policies = new ArrayList<>();
        ProfileData userData = RealmController.get().getUserInformation();
        if (userData != null) {
            profileData = userData;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.HOME, userData.getPolicies());
        }

        reportType = ReportTypeEnum.DAMAGE_HOME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_house_step1, container, false);
        unbinder = ButterKnife.bind(this, view);

        setScrollView(scrollView);
        setupIdentificationFields();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Policy data is checked for one insurance type, so choosing the other one drops it and
        // checks the policy again (loadData has set the listener that stores the option).
        optionChooserView.setOnOptionChangedListener2(new OptionChangeListener() {
            @Override
            public void onOptionChanged(OptionChooserEnum optionChooserEnum) {
                onDropdownItemSelected(identificationPolicyDropdown.getSelectedPosition());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_house_step1_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    protected void showMessage(boolean restoring, String lastName, String policyId) {
        // The first option is fire insurance, the second the package insurance (layout texts).
        requestPolicyData(restoring, lastName, policyId, ClaimReportTypeEnum.HOME,
                optionChooserView.getOptionEnum() == OptionChooserEnum.OPTION_1 ? ReportInsuranceTypeEnum.HOME_FIRE : ReportInsuranceTypeEnum.HOME_OTHER);
    }
}
