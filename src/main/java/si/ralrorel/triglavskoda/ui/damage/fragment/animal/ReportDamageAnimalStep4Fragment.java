/*
 * Shows the last animal damage step: communication choices, legal and marketing disclosure
 * toggles, and a photo gallery hosted as a child fragment. newInstance sets isSocial and onCreate
 * picks the report type. onCreateView binds the views, adds the gallery for step 4 and sets up the
 * legal disclosure, and onViewCreated restores saved step 4 values. Whenever the page becomes
 * visible, it copies the phone and email saved at step 1 into the communication item.
 * canNavigateBack checks the legal toggle and the other fields, scrolling to whichever failed.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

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
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class ReportDamageAnimalStep4Fragment extends BaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.report_damage_animal_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_animal_step4_layout)
    LinearLayout mainLayout;

    /**
     * Order matters: canNavigateBack turns the validator's first invalid position into a view
     * through this list.
     */
    @BindViews({R.id.report_damage_animal_step4_communication_item,
            R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view
    })
    List<View> viewsList;

    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    @BindView(R.id.report_damage_animal_step4_communication_item)
    CommunicationFormItem communicationFormItem;

    /**
     * Created in onCreateView and added to the child fragment manager under the tag
     * galleryFormFragment.
     */
    private GalleryFormFragment galleryFragment;

    /**
     * Read in onCreate, so it must be set by newInstance first.
     */
    private boolean isSocial = false;

    public static ReportDamageAnimalStep4Fragment newInstance(boolean isSocial) {
        ReportDamageAnimalStep4Fragment instance = new ReportDamageAnimalStep4Fragment();
        instance.isSocial = isSocial;
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSocial) {
            reportType = ReportTypeEnum.ANIMAL_SOCIAL;
        }
        else {
            reportType = ReportTypeEnum.ANIMAL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_animal_step4, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Receives this fragment's report type and step 4; reportType is already set by onCreate
        // when this runs.
        galleryFragment = GalleryFormFragment.newInstance(5, reportType, 4);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.report_damage_animal_step4_gallery_container, galleryFragment, "galleryFormFragment");
        // commit is asynchronous, so the gallery is not yet attached when onCreateView returns.
        transaction.commit();
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportType);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the values stored under this report type at step 4 into the views in viewsList.
        RealmController.get().loadData(viewsList, reportType, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) return false;
        // The legal toggle is checked first and gets the scroll when it fails. The other fields
        // only scroll the page when the legal toggle passed, so the two checks never compete for
        // the scroll target.
        boolean areLegalTogglesValid = disclosureLegalToggle.validate();
        if (!areLegalTogglesValid) {
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
        }

        ViewValidationResult result = FormValidator.validateViews(viewsList);

        if (!result.isAreViewsValid() && areLegalTogglesValid) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
        }
        return areLegalTogglesValid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before the view is bound, while communicationFormItem
        // is still null; in that case nothing is copied.
        if (isVisibleToUser && communicationFormItem != null) {
            // Reads the phone and email saved at step 1 under the same report type, looked up by
            // the ids of the contact fields. This refreshes them each time the page becomes
            // visible.
            FormItem phoneItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phoneItem.getValue());

            FormItem emailItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailItem.getValue());
        }
    }

    @OnTouch(R.id.report_damage_animal_step4_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity. The keyboard is hidden and focus moves to the layout, so no
        // edit field keeps it while scrolling.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        // always return false so scroll can work
        return false;
    }
}
