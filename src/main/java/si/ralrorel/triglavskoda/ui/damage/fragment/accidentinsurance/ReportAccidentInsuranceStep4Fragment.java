/*
 * Fourth step of the accident-insurance report form. It holds a communication item, a legal
 * disclosure toggle, a marketing disclosure toggle and a child gallery fragment. onCreateView
 * inflates and binds the views, adds the gallery and sets up the legal toggle. onViewCreated then
 * fills the three listed views from Realm for ACCIDENT_INSURANCE and the value 4. Whenever the
 * fragment becomes visible, the phone and email saved under the value 1 are copied into the
 * communication item. canNavigateBack decides whether the user may leave the step and scrolls to a
 * field that failed validation.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportAccidentInsuranceStep4Fragment extends BaseFragment {

    @BindView(R.id.report_accident_insurance_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    @BindView(R.id.report_accident_insurance_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_accident_insurance_step4_layout)
    LinearLayout mainLayout;
    /**
     * The order of ids fixes the positions FormValidator reports: 0 is the communication item, 1
     * the legal toggle and 2 the marketing toggle, which has no field of its own.
     */
    @BindViews({R.id.report_accident_insurance_step4_communication_item, R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view})
    List<View> viewsList;

    private Unbinder unbinder;
    private GalleryFormFragment galleryFragment;

    public static ReportAccidentInsuranceStep4Fragment newInstance() {
        return new ReportAccidentInsuranceStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // Bound fields are null before onCreateView and after onDestroyView unbinds, so leaving is
        // refused while no view is bound.
        if (viewsList == null) {
            return false;
        }
        boolean isLegalToggleValid = true;
        // scrollToBottom only records that the legal toggle passed, so the later check may scroll
        // to another invalid field without overriding the scroll to the toggle.
        boolean scrollToBottom = false;
        // Validate legal disclosure
        if (!disclosureLegalToggle.validate()) {
            // Subtracting 100 pixels leaves room above the field; a toggle whose top is at 820
            // scrolls to 820 - 100 = 720.
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            isLegalToggleValid = false;
        } else {
            scrollToBottom = true;
        }
        // Validate form views
        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);
        boolean isViewValid = viewValidationResult.isAreViewsValid();
        // This scroll happens only when the legal toggle is valid; an empty communication item
        // with an accepted toggle gives position 0 and scrolls to that item.
        if (!isViewValid && scrollToBottom) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }
        // The result depends on the legal toggle alone; the other views only decide where to
        // scroll.
        return isLegalToggleValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_accident_insurance_step4, container, false);
        // Initialize ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Initialize gallery fragment and add it to container
        galleryFragment = GalleryFormFragment.newInstance(5, ReportTypeEnum.ACCIDENT_INSURANCE, 4);
        // The child fragment manager ties the gallery to this fragment's lifecycle, and the tag
        // lets it be found again by name.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .add(R.id.report_accident_insurance_step4_gallery_container, galleryFragment, "galleryFormFragment");
        // commit schedules the add instead of running it at once.
        transaction.commit();
        // Uses the bound disclosureLegalToggle field, so it must stay after ButterKnife.bind.
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), ReportTypeEnum.ACCIDENT_INSURANCE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls every bound field, including the viewsList that canNavigateBack
            // checks.
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnTouch(R.id.report_accident_insurance_step4_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which returns null while the fragment is detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            // Moving focus to the layout takes it away from any text field that held it.
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so viewsList is already bound; the same report type and value 4
        // were given to the gallery.
        RealmController.get().loadData(viewsList, ReportTypeEnum.ACCIDENT_INSURANCE, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView or after unbinding, when this field is
        // null, so values are restored only while views are bound.
        if (isVisibleToUser && communicationFormItem != null) {
            // Restore phone and email field
            FormItem formItem = RealmController.get().getFormItem(ReportTypeEnum.ACCIDENT_INSURANCE, 1, R.id.form_item_contact_info_phone_edit_text);
            // Values come from form items stored under the value 1 and keyed by the contact info
            // view ids, so this item shows what was entered there.
            communicationFormItem.setPhoneValue(formItem.getValue());
            formItem = RealmController.get().getFormItem(ReportTypeEnum.ACCIDENT_INSURANCE, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(formItem.getValue());
        }
    }
}
