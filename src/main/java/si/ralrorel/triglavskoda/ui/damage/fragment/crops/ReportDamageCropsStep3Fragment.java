/*
 * Shows the third step of the crops damage report, with a bank account field and a bank name
 * field. Once the view exists, the stored values for step 3 are loaded into viewsList.
 * canNavigateBack validates both views and, if either is invalid, scrolls to the first invalid one
 * and refuses. Touching the scroll view hides the keyboard without stopping the scroll.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageCropsStep3Fragment extends BaseFragment {
    @BindView(R.id.report_damage_crops_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_crops_step3_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_crops_step3_bank_account_title_text)
    TextView bankAccoutTitleText;
    @BindView(R.id.report_damage_crops_step3_bank_account)
    BankAccountInputView bankAccount;
    @BindView(R.id.report_damage_crops_step3_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    Unbinder unbinder;

    /**
     * Order matches the validator's positions: 0 is the account and 1 is the bank name.
     */
    @BindViews({R.id.report_damage_crops_step3_bank_account, R.id.report_damage_crops_step3_bank_name_edit_text})
    List<View> viewsList;


    public static ReportDamageCropsStep3Fragment newInstance() {
        return new ReportDamageCropsStep3Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportType = ReportTypeEnum.CROPS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_crops_step3, container, false);
        unbinder  = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the stored values for step 3 of the crops report into the two views; binding in
        // onCreateView has already filled viewsList.
        RealmController.get().loadData(viewsList, reportType, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean canNavigateBack() {
        // With the bindings cleared, leaving is refused without validating.
        if (viewsList == null)
            return false;

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid())
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        return validationResult.isAreViewsValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnTouch(R.id.report_damage_crops_step3_scroll_view)
    protected boolean onScroll() {
        // getActivity is used only while the fragment is attached, because hideKeyboard needs the
        // activity.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returns false so the ScrollView still receives the touch and scrolls.
        return false;
    }
}
