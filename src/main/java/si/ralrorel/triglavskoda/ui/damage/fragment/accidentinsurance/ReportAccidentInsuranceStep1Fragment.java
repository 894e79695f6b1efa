/*
 * Fragment for the first step of the accident-insurance claim form. On creation it reads the
 * stored user profile, keeps only its policies of type ACCIDENT in the inherited policies field
 * and sets the report type. The view is inflated and bound, and the bound views are then handed to
 * the inherited step-one setup. Touching the scroll area hides the keyboard. Submission results
 * reach showMessage and go on to requestPolicyData with the accident enum values.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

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

public class ReportAccidentInsuranceStep1Fragment extends FormStep1BaseFragment {

    @BindView(R.id.report_accident_insurance_step1_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_accident_insurance_step1_scroll_view)
    ScrollView scrollView;

    private Unbinder unbinder;

    /**
     * An empty argument Bundle is still attached, so getArguments() returns a non-null, empty
     * bundle.
     */
    public static ReportAccidentInsuranceStep1Fragment newInstance() {

        Bundle args = new Bundle();

        ReportAccidentInsuranceStep1Fragment fragment = new ReportAccidentInsuranceStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the host as baseActivity. If the host is not a BaseActivity, the cast throws, the
     * exception is only printed, and baseActivity keeps whatever value it had.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.baseActivity = (BaseActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // policies starts as an empty list, so it is non-null even when no profile is stored. It
        // is replaced by the ACCIDENT-filtered policies only when getUserInformation returns a
        // profile.
        policies = new ArrayList<>();
        ProfileData profileData = RealmController.get().getUserInformation();
        if (profileData != null) {
            this.profileData = profileData;
            policies = UiUtils.filterPoliciesByType(PolicyTypeEnum.ACCIDENT, profileData.getPolicies());
        }

        // Set in every case, with or without a stored profile.
        reportType = ReportTypeEnum.ACCIDENT_INSURANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_accident_insurance_step1, container, false);

        // Binding must come before setViewsList, setScrollView and setupIdentificationFields, because they work
        // on the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        setViewsList(viewsList);
        setScrollView(scrollView);
        setupIdentificationFields();
        return rootView;
    }

    /**
     * Releasing the bindings clears the bound view fields and the scroll-view touch listener.
     * unbinder is null if onCreateView never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Runs on each touch of the scroll view. It hides the keyboard and moves focus to the main
     * layout, which takes focus off any edited field. Returning false lets the ScrollView still
     * handle the touch and scroll. isAdded keeps touches that arrive after the fragment has left
     * its activity away from a null getActivity().
     */
    @OnTouch(R.id.report_accident_insurance_step1_scroll_view)
    protected boolean onScroll() {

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

    /**
     * Sends the submission result (success flag, message and ticket number) to the inherited
     * requestPolicyData, marked as an accident claim of the accident-insurance type.
     */
    @Override
    protected void showMessage(boolean isSuccess, String message, String ticketNumber) {
        requestPolicyData(isSuccess, message, ticketNumber, ClaimReportTypeEnum.ACCIDENT, ReportInsuranceTypeEnum.ACCIDENT_INSURANCE);
    }
}
