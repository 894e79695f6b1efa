/*
 * First step of the health-insurance-abroad damage report. On creation it reads the stored user
 * profile, keeps only its health policies and sets the report type to health. On view creation it
 * binds the layout and hands the views and scroll view to the shared first-step base, then sets up
 * the identification fields. Touching the scroll view hides the keyboard. The showMessage override
 * passes the user's answers on with the health claim and abroad insurance types.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

import android.content.Context;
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
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment;

public class ReportDamageWorldHealthInsuranceStep1Fragment extends FormStep1BaseFragment {
    /**
     * Given focus by onScroll, so the input field that held focus gives it up.
     */
    @BindView(R.id.report_world_health_insurance_step1_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_world_health_insurance_step1_scroll_view)
    ScrollView scrollView;
    /**
     * Set in onCreateView and released in onDestroyView. It stays null if no view was ever
     * created, which is why onDestroyView checks it.
     */
    private Unbinder unbinder;

    public static ReportDamageWorldHealthInsuranceStep1Fragment newInstance() {
        Bundle args = new Bundle();
        ReportDamageWorldHealthInsuranceStep1Fragment fragment = new ReportDamageWorldHealthInsuranceStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a BaseActivity, the exception is only printed and attachment carries
        // on with baseActivity unchanged.
        try {
            baseActivity = (BaseActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as an empty list so that policies is not null when no stored profile exists;
        // profileData is then left as it was.
        policies = new ArrayList<>();

        ProfileData data = RealmController.get().getUserInformation();

        if (data != null) {
            profileData = data;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.HEALTH, profileData.getPolicies());
        }

        reportType = ReportTypeEnum.HEALTH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_world_health_insurance_step1, container, false);
        unbinder = ButterKnife.bind(this, view);

        // scrollView is only filled by ButterKnife.bind above, so these calls must stay after it.
        setViewsList(viewsList);
        setScrollView(scrollView);
        setupIdentificationFields();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_world_health_insurance_step1_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which can be null once the fragment is detached. Returning
        // false leaves the touch unconsumed, so the scroll view still scrolls.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void showMessage(boolean haveMoreDetails, String incidentNumber, String description) {
        // requestPolicyData is inherited; only the claim type and insurance type are chosen here.
        requestPolicyData(haveMoreDetails, incidentNumber, description, ClaimReportTypeEnum.HEALTH,
                ReportInsuranceTypeEnum.HEALTH_INSURANCE_ABROAD);
    }

}
