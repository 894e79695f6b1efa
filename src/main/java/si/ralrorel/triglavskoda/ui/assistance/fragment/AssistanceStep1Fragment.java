/*
 * Shows the first step of the assistance form. It reads the report type from its arguments, loads
 * the stored user profile and keeps the policies that fit that type, adding car policies for bike
 * assistance. It then inflates its layout, binds views, gives the scroll view to the inherited
 * form-step logic, sets up the identification fields and makes the email optional. Messages raised
 * by the shared step logic become a policy data request for the matching claim type.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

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
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AssistanceStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.assistance_step1_main_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.assistance_form_step1_layout)
    LinearLayout mainLayout;

    private Unbinder unbinder;

    /**
     * Stores the type under the same key that onCreate reads, so the two key strings must stay
     * identical or the type is never restored.
     */
    public static AssistanceStep1Fragment newInstance(ReportTypeEnum reportType) {
        AssistanceStep1Fragment fragment = new AssistanceStep1Fragment();
        Bundle args = new Bundle();
        args.putSerializable("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", reportType);
        fragment.setArguments(args);
        return fragment;
    }

    private void clearEmailRequired() {
        emailEditText.setRequired(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as an empty list so that policies is never null when no profile is stored;
        // reportType, policies, profileData and emailEditText are inherited fields.
        policies = new ArrayList<>();
        if (getArguments() != null) {
            if (getArguments().containsKey("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType")) {
                // When the key is absent, the inherited reportType keeps whatever value it already
                // had.
                reportType = (ReportTypeEnum) getArguments().get("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType");
            }
        }

        ProfileData profileData = RealmController.get().getUserInformation();
        if (profileData != null) {
            this.profileData = profileData;
            // Example: for a bike report, the list first holds the policies matching bike
            // assistance, and then the car-assistance policies are appended after them.
            policies = UiUtils.filterPoliciesByType(UiUtils.mapToPolicyType(reportType), profileData.getPolicies());

            // Bike assistance may also be covered by car policies
            if (reportType == ReportTypeEnum.ASSISTANCE_BIKE) {
                policies.addAll(UiUtils.filterPoliciesByType(UiUtils.mapToPolicyType(ReportTypeEnum.ASSISTANCE_CAR), profileData.getPolicies()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_assistance_form_step1, container, false);
        unbinder = ButterKnife.bind(this, layout);

        setScrollView(scrollView);
        setupIdentificationFields();

        // Runs after setupIdentificationFields, so this overrides any required state the form setup
        // gave the email field.
        clearEmailRequired();

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.assistance_step1_main_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls; the touch
        // only hides the keyboard and pulls focus off the fields.
        return false;
    }

    @Override
    protected void showMessage(boolean success, String title, String description) {
        // Passes on the claim type mapped from this report type, with null as the last argument.
        requestPolicyData(success, title, description, UiUtils.mapReportToClaimType(reportType), null);
    }
}
