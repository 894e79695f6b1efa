/*
 * Shows the first step of the crops damage report. On creation it keeps only the crop policies
 * from the stored user profile. On view creation it binds the views, passes the scroll view to the
 * base class and sets up the identification fields. The result of sending a report goes to the
 * base class's requestPolicyData with the crops claim and insurance types, and touching the scroll
 * view hides the keyboard.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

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

public class ReportDamageCropsStep1Fragment extends FormStep1BaseFragment {
    @BindView(R.id.report_damage_crops_step1_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_crops_step1_layout)
    LinearLayout mainLayout;

    private Unbinder unbinder;
    /**
     * Policy type used in onCreate to filter the profile's policies, so only entries of type CROPS
     * reach the form.
     */
    PolicyTypeEnum policyType = PolicyTypeEnum.CROPS;
    public static ReportDamageCropsStep1Fragment newInstance() {
        return new ReportDamageCropsStep1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list so policies is never null when no profile is stored; it is
        // replaced only when getUserInformation returns a profile.
        policies = new ArrayList<>();
        // Any profile that is found is kept in the base class's profileData along with the
        // filtered policies.
        ProfileData profileData = RealmController.get().getUserInformation();
        if (profileData != null) {
            this.profileData = profileData;
            this.policies = UiUtils.filterPoliciesByType(policyType, profileData.getPolicies());
        }
        reportType = ReportTypeEnum.CROPS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_crops_step1, container, false);
        // Binding has to happen before setScrollView and setupIdentificationFields, because both use the bound
        // fields.
        unbinder  = ButterKnife.bind(this, view);

        setScrollView(scrollView);
        setupIdentificationFields();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void showMessage(boolean isSuccess, String email, String reportId) {
        requestPolicyData(isSuccess, email, reportId, ClaimReportTypeEnum.CROPS, ReportInsuranceTypeEnum.CROPS);
    }

    @OnTouch(R.id.report_damage_crops_step1_scroll_view)
    protected boolean onScroll() {
        // getActivity is used only while the fragment is attached, because hideKeyboard needs the
        // activity.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returns false so the touch is not consumed and the ScrollView still scrolls; focusing
        // the main layout takes focus away from any text field as the keyboard closes.
        return false;
    }
}
