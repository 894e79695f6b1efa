/*
 * Runs the first step of the machine damage report on top of FormStep1BaseFragment. onCreate fills
 * the inherited policies, profileData and reportType from the stored user information and keeps
 * only MACHINE policies. onCreateView then binds the views, hands the scroll view to the base
 * class and calls setupIdentificationFields. Calls to showMessage are redirected into
 * requestPolicyData with the machine claim and insurance types.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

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
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageMachineStep1Fragment extends FormStep1BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.report_damage_machine_step1_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_machine_step1_scroll_view)
    ScrollView scrollView;

    public static ReportDamageMachineStep1Fragment newInstance() {
        // An empty Bundle is set so the fragment has arguments from the start.
        Bundle args = new Bundle();
        ReportDamageMachineStep1Fragment fragment = new ReportDamageMachineStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty, so when no user information is stored the list is empty rather than null,
        // and profileData keeps its base-class value.
        policies = new ArrayList<>();
        ProfileData userInformation = RealmController.get().getUserInformation();
        if (userInformation != null) {
            profileData = userInformation;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.MACHINE, userInformation.getPolicies());
        }
        // Set after the lookup whether or not user information exists.
        reportType = ReportTypeEnum.MACHINE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_machine_step1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, because scrollView is null before it.
        setScrollView(scrollView);
        setupIdentificationFields();
        return view;
    }

    @Override
    protected void showMessage(boolean isError, String title, String message) {
        // Each message the base class would show goes to requestPolicyData, together with the
        // machine claim and insurance types.
        requestPolicyData(isError, title, message, ClaimReportTypeEnum.MACHINE, ReportInsuranceTypeEnum.MACHINE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_machine_step1_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            // Moving focus to the main layout takes it off the active input field as well as
            // hiding the keyboard.
            mainLayout.requestFocus();
        }
        return false; //If set to true, input won't receive click
    }
}
