/*
 * Runs step 4 of the crops damage report: it binds a communication item and two disclosure
 * toggles, hosts a gallery child fragment, and restores saved step 4 answers from RealmController
 * once the view exists. onCreate sets the static BaseFragment.reportType to CROPS, and
 * onCreateView, onViewCreated and setUserVisibleHint all read it, so they rely on onCreate running
 * first. canNavigateBack checks the legal disclosure toggle and the bound views and scrolls toward
 * the first problem it finds. setUserVisibleHint copies the phone and email saved in step 1 into
 * the communication item each time the page is shown.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

public class ReportDamageCropsStep4Fragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.report_damage_crops_step4_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_crops_step4_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_crops_step4_communication_item)
    CommunicationFormItem communicationFormItem;

    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    /**
     * The order here sets the indexes returned by getFirstNonValidViewPosition: 0 is the
     * communication item, 1 the legal toggle and 2 the marketing toggle.
     */
    @BindViews({R.id.report_damage_crops_step4_communication_item, R.id.form_item_disclosure_legal_toggle_view, R.id.form_item_disclosure_marketing_toggle_view})
    List<View> viewsList;

    private GalleryFormFragment galleryFormFragment;

    public ReportDamageCropsStep4Fragment() {
    }

    public static ReportDamageCropsStep4Fragment newInstance() {
        return new ReportDamageCropsStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // The list is null before binding or after onDestroyView has unbound it; nothing can be
        // validated then, so navigation is refused.
        if (viewsList == null) {
            return false;
        }
        boolean disclosuresValid = true;

        if (disclosureLegalToggle.validate()) {
            disclosuresValid = true;
        } else {
            // Subtracting 100 leaves a margin above the field, so a toggle whose top is at 640 px
            // in the scroll content is scrolled to 540.
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            disclosuresValid = false;
        }
        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid()) {
            // This scroll happens only when the toggle passed, so it does not replace the scroll
            // to the toggle above; the returned value comes from the toggle check.
            if (disclosuresValid) {
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
            }
        }
        return disclosuresValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.reportType = ReportTypeEnum.CROPS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_crops_step4, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The last argument matches the step index 4 that is used with RealmController in
        // onViewCreated.
        this.galleryFormFragment = GalleryFormFragment.newInstance(5, BaseFragment.reportType, 4);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The gallery is added through the child fragment manager under the tag
        // "galleryFormFragment", which ties it to this fragment rather than to the activity.
        transaction.add(R.id.report_damage_crops_step4_gallery_container, this.galleryFormFragment, "galleryFormFragment");
        transaction.commit();

        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), BaseFragment.reportType);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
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

    @OnTouch(R.id.report_damage_crops_step4_scroll_view)
    protected boolean onScroll() {
        if (this.isAdded()) {
            // isAdded guards getActivity, which can return null once the fragment is detached, and
            // moving focus to the layout takes it away from any edit text.
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after ButterKnife binding in onCreateView, so viewsList is already filled when
        // the saved step 4 values are loaded into it.
        RealmController.get().loadData(viewsList, BaseFragment.reportType, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onCreateView or after unbinding, when communicationFormItem
        // is null. The values are read again from step 1 on every show, so edits made there appear
        // here.
        if (isVisibleToUser && communicationFormItem != null) {
            // Set PhoneNumber.
            FormItem phoneItem = RealmController.get().getFormItem(BaseFragment.reportType, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phoneItem.getValue());

            // Set emailItem.
            FormItem emailItem = RealmController.get().getFormItem(BaseFragment.reportType, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailItem.getValue());
        }

    }

}
