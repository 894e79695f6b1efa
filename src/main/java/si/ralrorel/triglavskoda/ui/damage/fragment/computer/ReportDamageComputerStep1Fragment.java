/*
 * Runs the first step of the computer damage report form. On creation it loads the stored user
 * profile, keeps only the profile's computer policies for the shared step-one base, and sets the
 * report type. The view is then inflated and bound, and its scroll view is passed to the base
 * before the identification fields are set up. Touching the scroll view hides the keyboard, and
 * message requests from the base become a policy data request for the computer claim and insurance
 * types.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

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
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment;

public class ReportDamageComputerStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.report_damage_computer_step1_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_computer_step1_scroll_view)
    ScrollView scrollView;
    private Unbinder unbinder;

    /**
     * An empty arguments bundle is attached, so getArguments() on this fragment returns a bundle
     * rather than null.
     */
    public static ReportDamageComputerStep1Fragment newInstance() {
        Bundle args = new Bundle();
        ReportDamageComputerStep1Fragment fragment = new ReportDamageComputerStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty list so policies is never null when no profile is stored; it is
        // replaced only when a profile exists.
        policies = new ArrayList<>();
        ProfileData profileData = RealmController.get().getUserInformation();
        if (profileData != null) {
            this.profileData = profileData;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.COMPUTER, profileData.getPolicies());
        }

        // Set after the profile lookup whether or not a profile was found.
        reportType = ReportTypeEnum.COMPUTER;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_computer_step1, container, false);
        // scrollView stays null until this bind call, so binding has to come before setScrollView
        // and setupIdentificationFields.
        unbinder = ButterKnife.bind(this, view);
        setScrollView(scrollView);
        setupIdentificationFields();
        return view;

    }

    @Override
    public void onDestroyView() {
        // unbinder is null only if onCreateView never ran; unbinding clears the bound view fields
        // once the view is gone.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch({R.id.report_damage_computer_step1_scroll_view})
    protected boolean onScroll() {
        // isAdded guards against getActivity() returning null when a touch arrives after the
        // fragment is detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            //clear cursor
            mainLayout.requestFocus();
        }

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    protected void showMessage(boolean negative, final String title, final String description) {
        // Every message request is routed through requestPolicyData with the COMPUTER claim and
        // insurance types, and the title and description pass through unchanged.
        requestPolicyData(negative, title, description, ClaimReportTypeEnum.COMPUTER, ReportInsuranceTypeEnum.COMPUTER);

    }
}
