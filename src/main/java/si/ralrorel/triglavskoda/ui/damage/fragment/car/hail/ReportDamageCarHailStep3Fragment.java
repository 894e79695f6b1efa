/*
 * Runs the third step of a car hail damage report. It checks the communication item, the embedded
 * gallery and the legal disclosure toggle, then scrolls to the first section that fails.
 * onCreateView binds the views and adds a GalleryFormFragment as a child. onViewCreated fills
 * viewsList from values RealmController saved under DAMAGE_CAR_HAIL step 3. Each time the page
 * becomes visible, setUserVisibleHint copies in the phone and email saved at DAMAGE_CAR step 1 and
 * reloads both disclosure toggles. onDestroyView unbinds, which sets the bound fields back to
 * null.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.hail;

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
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportDamageCarHailStep3Fragment extends BaseFragment {

    @BindView(R.id.report_damage_car_hail_step3_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_car_hail_step3_communication_item)
    CommunicationFormItem communicationFormItem;

    /**
     * Holds only the communication item. The index from FormValidator.validateViews is taken from
     * this list, so that index always points to this view.
     */
    @BindViews(R.id.report_damage_car_hail_step3_communication_item)
    List<View> viewsList;

    /**
     * Both disclosure toggles are reloaded from storage together, but only the legal one is
     * validated in canNavigateBack.
     */
    @BindViews({R.id.form_item_disclosure_legal_toggle_view, R.id.form_item_disclosure_marketing_toggle_view})
    List<View> legalTogglesView;

    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    @BindView(R.id.report_damage_car_hail_step3_gallery_container)
    FrameLayout frameLayout;

    private GalleryFormFragment galleryFragment;

    private Unbinder unbinder;

    public static ReportDamageCarHailStep3Fragment newInstance() {
        return new ReportDamageCarHailStep3Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before binding and after unbinding, so navigation is refused whenever
        // the views are not attached.
        if (viewsList == null) {
            return false;
        }

        boolean isValid = true;
        // scroll stays true until one section has scrolled, so only the first failing section in
        // page order (communication, gallery, disclosures) is scrolled to. Every check still runs,
        // so each one can show its own error state.
        boolean scroll = true;

        ViewValidationResult result = FormValidator.validateViews(viewsList);
        if (!result.isAreViewsValid()) {
            isValid = false;
            // Subtracting 100 pixels from the view's top leaves a margin above the failing item
            // instead of placing it at the very edge.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
            scroll = false;
        }
        // Only checked when the gallery child exists; a false return from refreshDescriptionColor
        // makes the whole step invalid.
        if (galleryFragment != null && !galleryFragment.refreshDescriptionColor()) {
            isValid = false;

            if (scroll) {
                AnimationHelper.smoothScrollTo(scrollView, frameLayout.getTop() - 100);
                scroll = false;
            }
        }

        // disclosures
        if (!disclosureLegalToggle.validate()) {
            isValid = false;
            // scroll to first item
            if (scroll) {
                AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            }
        }

        return isValid;
    }

    @OnTouch(R.id.report_damage_car_hail_step3_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
        }
        // Returning false does not consume the touch, so the ScrollView still scrolls after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_damage_car_hail_step3, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        galleryFragment = GalleryFormFragment.newInstance(5, ReportTypeEnum.DAMAGE_CAR_HAIL, 3);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child is added to the container inside this fragment's layout with the tag
        // "galleryFormFragment". commit() only schedules the transaction; it does not run it at
        // once.
        fragmentTransaction.add(R.id.report_damage_car_hail_step3_gallery_container, galleryFragment, "galleryFormFragment");
        fragmentTransaction.commit();

        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), ReportTypeEnum.DAMAGE_CAR);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load user data
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR_HAIL, 3);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before onCreateView or after unbinding, when
        // communicationFormItem is null; the check skips the reload then.
        if (isVisibleToUser && communicationFormItem != null) {
            // reload phone and email in case they were changed
            FormItem phoneFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_phone_edit_text);
            // Contact data is read from step 1 of the DAMAGE_CAR report, so edits made there show
            // up here each time this page is shown again.
            communicationFormItem.setPhoneValue(phoneFormItem.getValue());

            FormItem emailFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailFormItem.getValue());

            // The disclosure toggles are reloaded on every showing rather than once in
            // onViewCreated, so their stored state is re-applied whenever the page appears.
            RealmController.get().loadData(legalTogglesView, ReportTypeEnum.DAMAGE_CAR_HAIL, 3);
        }
    }
}
