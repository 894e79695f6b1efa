/*
 * Runs the fourth step of the health damage report form. It inflates the step layout, binds its
 * views, embeds a gallery child fragment and sets up the legal disclosure toggle. Once the view
 * exists, stored values are loaded into viewsList. Each time the page becomes visible, the stored
 * phone and email form items are copied into the communication item. Touching the scroll view
 * hides the keyboard, and canNavigateBack validates the disclosure toggle and the listed views,
 * scrolling to a failing one.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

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

public class ReportDamageWorldHealthInsuranceStep4Fragment extends BaseFragment {
    @BindView(R.id.report_damage_world_health_insurance_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_world_health_insurance_step4_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_world_health_insurance_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    /**
     * Order matters, because canNavigateBack uses the position that FormValidator returns as an
     * index into this list to find the view to scroll to.
     */
    @BindViews({R.id.report_damage_world_health_insurance_step4_communication_item,
        R.id.form_item_disclosure_legal_toggle_view,
        R.id.form_item_disclosure_marketing_toggle_view
    })
    List<View> viewsList;

    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    /**
     * Created anew on each onCreateView and added under the tag galleryFormFragment.
     */
    private GalleryFormFragment galleryFragment;

    /**
     * Null until the first onCreateView, so onDestroyView skips unbinding in that case.
     */
    private Unbinder unbinder;

    public static ReportDamageWorldHealthInsuranceStep4Fragment newInstance() {
        return new ReportDamageWorldHealthInsuranceStep4Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_world_health_insurance_step4, container, false);

        // Binding must come before the toggle setup below, because every bound field is null until
        // then.
        unbinder = ButterKnife.bind(this, rootView);

        ReportTypeEnum reportTypeEnum = ReportTypeEnum.HEALTH;

        galleryFragment = GalleryFormFragment.newInstance(5, reportTypeEnum, 4);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The gallery sits inside this fragment's own layout container, so it is added through the
        // child fragment manager and not the activity's.
        fragmentTransaction.add(R.id.report_damage_world_health_insurance_step4_gallery_container, galleryFragment, "galleryFormFragment");
        fragmentTransaction.commit();

        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportTypeEnum);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound viewsList, so the values stored for HEALTH and 4 land
        // in these same three views.
        RealmController.get().loadData(viewsList, ReportTypeEnum.HEALTH, 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // The null check skips the copy when the hint arrives before binding or after unbind has
        // cleared the fields.
        if (visible && communicationFormItem != null) {
            FormItem phone = RealmController.get().getFormItem(ReportTypeEnum.HEALTH, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phone.getValue());
            FormItem email = RealmController.get().getFormItem(ReportTypeEnum.HEALTH, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(email.getValue());
        }
    }

    @OnTouch(R.id.report_damage_world_health_insurance_step4_scroll_view)
    protected boolean onScroll() {
        // isAdded guards the getActivity call, since a detached fragment has no activity whose
        // keyboard could be hidden.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            // Moving focus to the layout takes it off any text field being edited.
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls normally.
        return false;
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
        // viewsList is null before binding and after unbind, and navigation is refused in both
        // cases.
        if (viewsList == null) {
            return false;
        }
        boolean isDisclosureValid = disclosureLegalToggle.validate();
        boolean areViewsValid = false;
        if (!isDisclosureValid) {
            // The 100 offset leaves a margin above the target; for example, a toggle whose top is
            // 640 pixels scrolls to 540.
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            areViewsValid = false;
        }
        else {
            areViewsValid = true;
        }
        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        // The list is scrolled to only when the disclosure passed, so a failing disclosure keeps
        // the view on the toggle and does not jump to another field.
        if (!validationResult.isAreViewsValid() && areViewsValid) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }
        return areViewsValid;
    }
}
