/*
 * Runs the first step of a burglary damage report. When the fragment is created, it loads the
 * stored user profile and keeps only that profile's burglary policies. When the view is created,
 * it binds the layout, hands the scroll view to the base form and sets up the identification
 * fields. Touching the scroll view hides the keyboard. Result messages are passed on with the
 * burglary claim and insurance types.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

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

public class ReportDamageBurglaryStep1Fragment extends FormStep1BaseFragment {

	@BindView (R.id.report_damage_burglary_step1_layout)
	LinearLayout mainLayout;
	@BindView (R.id.report_damage_burglary_step1_scroll_view)
	ScrollView scrollView;

	private Unbinder unbinder;
	/**
	 * Policy type that onCreate uses to filter the profile's policies.
	 */
	PolicyTypeEnum policyType = PolicyTypeEnum.BURGLARY;

	public static ReportDamageBurglaryStep1Fragment newInstance() {
		Bundle args = new Bundle();
		ReportDamageBurglaryStep1Fragment fragment = new ReportDamageBurglaryStep1Fragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts as an empty list so that policies is never null when no profile is stored.
		policies = new ArrayList<>();
		ProfileData userData = RealmController.get().getUserInformation();
		if (userData != null) {
			profileData = userData;
			// Only policies of policyType are kept. For example, a profile with a car policy and a
			// burglary policy leaves just the burglary one.
			policies = UiUtils.filterPoliciesByType(policyType, userData.getPolicies());
		}
		reportType = ReportTypeEnum.BURGLARY;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_report_damage_burglary_step1, container, false);

		// Binding must come before setScrollView, because scrollView is null until bound.
		unbinder = ButterKnife.bind(this, v);
		setScrollView(scrollView);
		setupIdentificationFields();

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is still null if onCreateView never ran, and in that case unbinding is skipped.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@SuppressWarnings ("unused")
	@OnTouch (R.id.report_damage_burglary_step1_scroll_view)
	protected boolean onScroll() {
		// isAdded guards against getActivity returning null after the fragment has been detached.
		if (isAdded()) {
			UiUtils.hideKeyboard(getActivity());
			// Moving focus to the layout takes it away from whichever input field had it.
			mainLayout.requestFocus();
		}

		//return false, we don't want to consume the touch event
		return false;
	}

	@Override
	protected void showMessage(boolean success, String requestId, String caseNumber) {
		requestPolicyData(success, requestId, caseNumber, ClaimReportTypeEnum.BURGLARY, ReportInsuranceTypeEnum.BURGLARY);
	}
}
