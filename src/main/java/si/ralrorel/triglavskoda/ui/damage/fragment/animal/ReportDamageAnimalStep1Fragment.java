/*
 * First step of the animal damage report, with a social and a non-social variant chosen through
 * newInstance. onCreate loads the user's profile from Realm, keeps only ANIMAL policies and sets
 * the inherited reportType to ANIMAL_SOCIAL or ANIMAL. onCreateView binds the views, hands the
 * scroll view to the base class and sets up the identification fields. Policy results passed to
 * showMessage go on to requestPolicyData with the animal claim type and the matching insurance
 * type.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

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

public class ReportDamageAnimalStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.report_damage_animal_step1_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_animal_step1_layout)
    LinearLayout mainLayout;
    /**
     * The type used in onCreate to filter the profile's policies.
     */
    PolicyTypeEnum policyType = PolicyTypeEnum.ANIMAL;
    private Unbinder unbinder;
    /**
     * Set only by newInstance; it stays false for a fragment created any other way.
     */
    private boolean social = false;

    public static ReportDamageAnimalStep1Fragment newInstance(boolean isSocial) {
        ReportDamageAnimalStep1Fragment fragment = new ReportDamageAnimalStep1Fragment();
        fragment.social = isSocial;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting from an empty list means later code sees no policies, rather than null, when no
        // profile is stored.
        policies = new ArrayList<>();
        ProfileData profile = RealmController.get().getUserInformation();
        if (profile != null) {
            profileData = profile;
            policies = UiUtils.filterPoliciesByType(policyType, profile.getPolicies());
        }
        // For example, newInstance(true) gives ANIMAL_SOCIAL here and ANIMAL_SOCIAL again in
        // showMessage.
        if (social) {
            reportType = ReportTypeEnum.ANIMAL_SOCIAL;
        } else {
            reportType = ReportTypeEnum.ANIMAL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_damage_animal_step1, container, false);
        // Initialize ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Needs the bound scrollView, so it must come after ButterKnife.bind.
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

    @OnTouch(R.id.report_damage_animal_step1_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false lets the ScrollView still receive the touch and scroll.
        return false;
    }

    @Override
    protected void showMessage(boolean isValid, String policy, String location) {
        // Only the insurance type depends on social; the claim type is ANIMAL in both variants.
        requestPolicyData(isValid, policy, location, ClaimReportTypeEnum.ANIMAL, social ? ReportInsuranceTypeEnum.ANIMAL_SOCIAL : ReportInsuranceTypeEnum.ANIMAL);
    }
}
