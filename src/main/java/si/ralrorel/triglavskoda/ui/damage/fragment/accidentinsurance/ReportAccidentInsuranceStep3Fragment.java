/*
 * Third step of the accident-insurance form, holding a bank-account item and a bank-name field.
 * Saved step-3 values are loaded into both once the view is created. canNavigateBack validates
 * them and scrolls to the first invalid one. Touching the scroll area hides the keyboard and moves
 * focus to the main layout.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportAccidentInsuranceStep3Fragment extends BaseFragment {

    @BindView(R.id.report_accident_insurance_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.form_item_bank_name_edit_text)
    FloatingEditText bankNameEditText;

    @BindView(R.id.report_accident_insurance_step3_layout)
    LinearLayout mainLayout;

    /**
     * The list order (account, then bank name) sets the positions validation reports and the order
     * handed to loadData.
     */
    @BindViews({
            R.id.report_accident_insurance_step3_bank_account,
            R.id.form_item_bank_name_edit_text
    })
    List<View> viewsList;

    private Unbinder unbinder;

    public static ReportAccidentInsuranceStep3Fragment newInstance() {
        return new ReportAccidentInsuranceStep3Fragment();
    }

    /**
     * Returns false while unbound. When validation fails, it scrolls to the first invalid view's
     * top minus 100. For example, a failing bank-name field at top 300 scrolls the form to 200.
     */
    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_accident_insurance_step3, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the keyboard and takes focus off the fields on each scroll-view touch. Returning false
     * leaves scrolling to the ScrollView.
     */
    @OnTouch(R.id.report_accident_insurance_step3_scroll_view)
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
        // Runs after onCreateView, so viewsList is already bound when the stored step-3 values are
        // loaded into it.
        RealmController.get().loadData(viewsList, ReportTypeEnum.ACCIDENT_INSURANCE, 3);
    }

}
