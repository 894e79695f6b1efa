/*
 * Sets up the first step of the bike damage report on top of FormStep1BaseFragment. onCreate reads
 * the stored user profile, keeps only its bike policies and marks the form as DAMAGE_BIKE.
 * onCreateView binds the views and hands the scroll view to the base class. The base class's
 * report-message and step-state hooks are filled in with bicycle types, and touching the scroll
 * view hides the keyboard.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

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

/**
 * Bike damage step 1 form
 */

public class ReportDamageBikeStep1Fragment extends FormStep1BaseFragment
{

    /**
     * Bound in onCreateView; onScroll moves focus here to take it away from whichever input had
     * it.
     */
    @BindView(R.id.report_damage_bike_step1_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_bike_step1_scroll_view)
    ScrollView scrollView;

    /**
     * Set in onCreateView so onDestroyView can release the bound views; it stays null if no view
     * was created, hence the null check there.
     */
    private Unbinder unbinder;

    /**
     * The argument Bundle is empty, so the fragment needs no arguments to be created or recreated.
     */
    public static ReportDamageBikeStep1Fragment newInstance()
    {
        Bundle args = new Bundle();
        ReportDamageBikeStep1Fragment fragment = new ReportDamageBikeStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // policies is reset to an empty list first, so a missing profile leaves the form with no
        // policies rather than null or values from an earlier create.
        policies = new ArrayList<>();
        final ProfileData userData = RealmController.get().getUserInformation();

        if (userData != null)
        {
            profileData = userData;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.BIKE, userData.getPolicies());
        }

        // reportType is set whether or not a profile exists, so the base class sees DAMAGE_BIKE in
        // every case.
        reportType = ReportTypeEnum.DAMAGE_BIKE;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_report_damage_bike_step1, container, false);

        // Binding must come before setScrollView, because the binding is what fills in the
        // scrollView field.
        unbinder = ButterKnife.bind(this, view);

        setScrollView(scrollView);
        setupIdentificationFields();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_bike_step1_scroll_view)
    protected boolean onScroll()
    {
        // isAdded guards getActivity, which returns null once the fragment is detached; focus then
        // moves to mainLayout so no input keeps it after the keyboard closes.
        if (isAdded())
        {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    protected void showMessage(final boolean isPreOrderSuccessful,
                               final String healthInsurancePreOrderNumber,
                               final String claimNumber)
    {
        // Only the bicycle claim and insurance types are added here; the three incoming values
        // pass through to requestPolicyData unchanged.
        requestPolicyData(isPreOrderSuccessful,
                healthInsurancePreOrderNumber,
                claimNumber,
                ClaimReportTypeEnum.BICYCLE,
                ReportInsuranceTypeEnum.BICYCLE_BICYCLE);
    }

    @Override
    protected void onStepStateChanged(final boolean isValid, final int navigationDirection)
    {
        super.onStepStateChanged(isValid, navigationDirection);

        // The click flag is reset only when the step turns invalid; on a valid step this method
        // leaves it as it is.
        if (!isValid)
        {
            resetClickFlag();
        }
    }
}
