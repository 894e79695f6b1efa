/*
 * Runs the fourth step of the machine damage report. It inflates the layout, embeds a
 * GalleryFormFragment in a child container, sets up disclosure on the legal toggle, and restores
 * three listed views from RealmController under MACHINE step 4. Each time the page becomes visible
 * to the user, it copies the phone and e-mail saved in step 1 into the communication item.
 * canNavigateBack validates both the legal toggle and the whole list and scrolls to a failure, but
 * its result depends only on the legal toggle.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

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
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageMachineStep4Fragment extends BaseFragment {

    @BindView(R.id.report_damage_machine_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    @BindView(R.id.report_damage_machine_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_machine_step4_layout)
    LinearLayout mainLayout;

    /**
     * The id order fixes the indices FormValidator reports. The marketing toggle has no field of
     * its own and can be reached only through this list.
     */
    @BindViews({
            R.id.report_damage_machine_step4_communication_item,
            R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view
    })
    List<View> viewsList;

    ReportTypeEnum reportType = ReportTypeEnum.MACHINE;

    /**
     * A new gallery is created and added every time onCreateView runs.
     */
    private GalleryFormFragment galleryFragment;

    private Unbinder unbinder;

    public ReportDamageMachineStep4Fragment() {
    }

    public static ReportDamageMachineStep4Fragment newInstance() {
        return new ReportDamageMachineStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // The list is null before binding and again after onDestroyView unbinds, and navigation is
        // then refused.
        if (viewsList == null) {
            return false;
        }

        // The legal toggle is checked first and takes priority for scrolling, so the list scroll
        // below runs only when this toggle is valid and the two scroll animations do not compete.
        boolean isDisclosureLegalViewValid = disclosureLegalToggle.validate();
        if (!isDisclosureLegalViewValid) {
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
        }

        ViewValidationResult viewsValidationResult = FormValidator.validateViews(viewsList);

        if (!viewsValidationResult.isAreViewsValid() && isDisclosureLegalViewValid) {
            // The list also contains the legal toggle, so when that toggle is valid any failure
            // found here comes from the other two views.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewsValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }
        // Invalid views other than the legal toggle cause a scroll but do not change the result.
        return isDisclosureLegalViewValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_machine_step4, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The gallery receives this fragment's report type and the step number 4, the same key
        // under which the step's other data is loaded.
        galleryFragment = GalleryFormFragment.newInstance(5, reportType, 4);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Using the child fragment manager ties the gallery to this fragment's lifecycle, and the
        // tag lets it be found again in that manager.
        transaction.add(R.id.report_damage_machine_step4_gallery_container, galleryFragment, "galleryFormFragment");
        transaction.commit();

        // disclosureLegalToggle is a bound field, so this call must come after ButterKnife.bind.
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportType);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null guard covers the case where onCreateView never reached the bind call. unbind
        // nulls the fields that canNavigateBack and setUserVisibleHint check.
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

    @OnTouch(R.id.report_damage_machine_step4_scroll_view)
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

        // Restores the step 4 values into the listed views once the view hierarchy exists.
        RealmController.get().loadData(viewsList, reportType, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && communicationFormItem != null) {
            //COMMUNICATION
            FormItem phoneFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phoneFormItem.getValue());

            FormItem emailFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailFormItem.getValue());
        }
    }

}
