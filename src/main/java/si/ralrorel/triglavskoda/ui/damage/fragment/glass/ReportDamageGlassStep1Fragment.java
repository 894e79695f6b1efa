/*
 * Runs step 1 of the glass damage report on top of FormStep1BaseFragment. onCreate loads the
 * user's profile from RealmController and keeps only glass policies. onCreateView hands the scroll
 * view to the base class and builds its identification fields. showMessage adds the glass claim
 * and insurance types and passes the call on to the base class's requestPolicyData.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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

public class ReportDamageGlassStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.report_damage_glass_step1_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_glass_step1_scroll_view)
    ScrollView scrollView;

    private Unbinder unbinder;

    /**
     * onCreate uses this type to filter the profile's policies down to glass policies.
     */
    PolicyTypeEnum policyType = PolicyTypeEnum.GLASS;

    public ReportDamageGlassStep1Fragment() {
    }

    public static ReportDamageGlassStep1Fragment newInstance() {
        return new ReportDamageGlassStep1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // policies starts as an empty list, so it is a list even when no profile is stored.
        policies = new ArrayList<>();

        ProfileData profileData = RealmController.get().getUserInformation();
        if (profileData != null) {
            this.profileData = profileData;
            policies = UiUtils.filterPoliciesByType(policyType, profileData.getPolicies());
        }

        // This is set in onCreate, so it is already in place when onCreateView runs setupIdentificationFields.
        reportType = ReportTypeEnum.GLASS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_glass_step1, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The scroll view is handed to the base class before setupIdentificationFields runs.
        setScrollView(scrollView);
        setupIdentificationFields();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if onCreateView never reached the binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnTouch(R.id.report_damage_glass_step1_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which can be null after detach, and moving focus to the
        // layout pulls it out of any edit text.
        if (this.isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    protected void showMessage(boolean successfully, String referenceNumber, String errorMessage) {
        // The three arguments are passed on unchanged, with the glass claim and insurance types
        // added.
        requestPolicyData(successfully, referenceNumber, errorMessage, ClaimReportTypeEnum.GLASS, ReportInsuranceTypeEnum.GLASS);
    }

}
