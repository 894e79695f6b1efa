/*
 * Shows the fourth step of the home-damage report: a scroll view holding a gallery child fragment,
 * a communication item, and legal and marketing disclosure toggles. onCreateView binds the views,
 * adds the gallery to its container and sets up the legal disclosure. onViewCreated then fills the
 * three listed views from RealmController for DAMAGE_HOME step 4. Each time the page becomes
 * visible, the phone and email stored for step 1 are copied into the communication item.
 * canNavigateBack checks the gallery descriptions, the legal toggle and the listed views, scrolls
 * to the first problem found, and decides whether the step may be left.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageHouseStep4Fragment extends BaseFragment {

    /**
     * Passed as the first argument of GalleryFormFragment.newInstance; how it is used is decided
     * inside that fragment.
     */
    private static final int MAX_DESCRIPTION_LENGTH = 5;

    /**
     * Created in onCreateView and null until then, so canNavigateBack checks it before asking for
     * the description state.
     */
    private GalleryFormFragment galleryFormFragment;
    private Unbinder unbinder;

    @BindView(R.id.report_damage_house_step4_communication_item)
    CommunicationFormItem communicationFormItem;

    /**
     * canNavigateBack uses the index returned by FormValidator to pick the view to scroll to, so
     * this order decides which problem is shown first.
     */
    @BindViews({R.id.report_damage_house_step4_communication_item,
            R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view})
    List<View> viewsList;

    @BindView(R.id.report_damage_house_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    @BindView(R.id.report_damage_house_step4_gallery_container)
    FrameLayout frameLayout;

    public static ReportDamageHouseStep4Fragment newInstance() {
        return new ReportDamageHouseStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before binding and again after onDestroyView unbinds, so there are no
        // views to validate and leaving is refused.
        if (viewsList == null) {
            return false;
        }
        boolean isImageDescriptionValid = true;
        boolean isReportFormValid = true;
        // Records whether a scroll is still free; the first failing check, in the order gallery,
        // legal toggle, listed views, claims the scroll so later checks don't override it.
        boolean isGalleryScroll = true;
        if (galleryFormFragment != null) {
             isImageDescriptionValid &= galleryFormFragment.refreshDescriptionColor() & isImageDescriptionValid;
            if (!isImageDescriptionValid) {
                isGalleryScroll = false;
                // Scrolls to 100 above the container's top, so the area isn't flush with the top
                // edge.
                AnimationHelper.smoothScrollTo(scrollView, frameLayout.getTop() - 100);
            }
        }
        if (!disclosureLegalToggle.validate()) {
            isReportFormValid = false;
            if (isGalleryScroll) {
                AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            }
        }
        // Runs even when earlier checks failed, but its result only drives scrolling: the return
        // value depends on the gallery and the legal toggle alone.
        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);
        // Example: gallery and legal toggle valid, marketing toggle invalid at position 2, so it
        // scrolls to viewsList.get(2).getTop() - 100.
        if (!viewValidationResult.isAreViewsValid() && isReportFormValid && isGalleryScroll) {
            View view = viewsList.get(viewValidationResult.getFirstNonValidViewPosition());
            AnimationHelper.smoothScrollTo(scrollView, view.getTop() - 100);
        }
        return isReportFormValid && isImageDescriptionValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_house_step4, container, false);

        unbinder = ButterKnife.bind(this, view);
        ReportTypeEnum reportType = ReportTypeEnum.DAMAGE_HOME;
        // The gallery is tied to DAMAGE_HOME step 4, the same report type and step used when
        // stored values are loaded in onViewCreated.
        galleryFormFragment = GalleryFormFragment.newInstance(MAX_DESCRIPTION_LENGTH, reportType, 4);
        // The gallery is added through the child fragment manager into the bound container, so
        // this must come after ButterKnife.bind.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.report_damage_house_step4_gallery_container, galleryFormFragment, "galleryFormFragment");
        transaction.commit();

        // The legal toggle gets the child fragment manager and the report type, so its disclosure
        // matches home damage.
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportType);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_house_step4_scroll_view)
    protected boolean onScroll() {
        // The isAdded check guards getActivity, which can be null while the fragment is detached.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
        }
        return false; //If set to true, input won't receive click
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so viewsList already holds the three views that the stored step-4
        // values are loaded into.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_HOME, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is bound, while communicationFormItem is still null,
        // and then the copy is skipped. Otherwise the phone and email are read from the step-1
        // contact fields on every visit.
        if (isVisibleToUser && communicationFormItem != null) {
            FormItem reportMobile = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_HOME, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(reportMobile.getValue());
            FormItem reportEmail = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_HOME, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(reportEmail.getValue());
        }
    }
}
