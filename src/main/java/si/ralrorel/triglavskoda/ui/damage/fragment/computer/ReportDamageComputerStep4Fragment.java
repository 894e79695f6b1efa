/*
 * Provides the fourth page of the computer damage report. It hosts a photo gallery child fragment,
 * a communication item, and legal and marketing disclosure toggles. onCreateView binds the views,
 * adds a GalleryFormFragment to its container, and configures the legal toggle. onViewCreated then
 * loads saved values for COMPUTER step 4. Each time the page becomes visible, the phone and email
 * saved on step 1 are copied into the communication item. canNavigateBack decides only from the
 * legal toggle, but still scrolls to the first invalid field when the legal toggle passes.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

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

public class ReportDamageComputerStep4Fragment extends BaseFragment {
    // ------
    // Fields
    // ------

    // UI components
    @BindView(R.id.report_damage_computer_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_computer_step4_layout)
    LinearLayout mainLayout;
    /**
     * Refilled from the step 1 contact data in setUserVisibleHint.
     */
    @BindView(R.id.report_damage_computer_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    /**
     * The order fixes the indexes: 0 is communication, 1 is legal, 2 is marketing. The legal
     * toggle also has its own field below, which refers to the same view object.
     */
    @BindViews({
            R.id.report_damage_computer_step4_communication_item,
            R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view
    })
    List<View> viewsList;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    // Other Components
    private GalleryFormFragment galleryFragment;
    /**
     * Released in onDestroyView.
     */
    private Unbinder binding;

    // -------
    // Methods
    // -------

    /**
     * Factory method to instantiate a new fragment.
     *
     * @return newly created ReportDamageComputerStep4Fragment instance.
     */
    public static ReportDamageComputerStep4Fragment newInstance() {
        return new ReportDamageComputerStep4Fragment();
    }

    /**
     * Same touch handling as step 3: hides the keyboard, moves focus to the layout, and leaves the
     * event unconsumed.
     */
    @OnTouch(R.id.report_damage_computer_step4_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    /**
     * The result reflects only the legal toggle. For example, if legal passes and marketing fails,
     * the page scrolls to index 2 and still returns true. If legal fails, the page scrolls to the
     * legal toggle, the second scroll is skipped so it does not override the first, and false is
     * returned.
     */
    @Override
    public boolean canNavigateBack() {
        boolean isDisclosureLegalValid = true;

        // Views are not bound before onCreateView or after onDestroyView, so navigation is refused
        // then.
        if (viewsList == null) {
            return false;
        }

        if (!disclosureLegalToggle.validate()) {
            isDisclosureLegalValid = false;
            // Subtracting 100 pixels leaves space above the toggle after scrolling.
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
        }

        final ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);
        if (!viewValidationResult.isAreViewsValid() && isDisclosureLegalValid) {
            View pageElement = viewsList.get(viewValidationResult.getFirstNonValidViewPosition());
            AnimationHelper.smoothScrollTo(scrollView, pageElement.getTop() - 100);
        }
        return isDisclosureLegalValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_computer_step4, container, false);
        this.binding = ButterKnife.bind(this, view);

        // Initialize gallery
        this.galleryFragment = GalleryFormFragment.newInstance(5, ReportTypeEnum.COMPUTER, 4);
        // The child fragment manager ties the gallery's lifecycle to this fragment. The gallery is
        // added under the tag "galleryFormFragment" into a container inside the view inflated
        // above, and commit schedules the transaction rather than running it immediately.
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.report_damage_computer_step4_gallery_container, galleryFragment, "galleryFormFragment");
        fragmentTransaction.commit();

        // Disclosure legal
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), ReportTypeEnum.COMPUTER);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null if onCreateView never ran. Unbinding nulls the view fields, which
        // later calls check for.
        if (binding != null) {
            binding.unbind();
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so viewsList is already bound when saved values are loaded into
        // it.
        RealmController.get().loadData(viewsList, ReportTypeEnum.COMPUTER, 4);
    }

    /**
     * This can be called before the view exists, hence the null check. Because it runs each time
     * the page becomes visible, changes made to the contact fields on step 1 appear here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && communicationFormItem != null) {
            // Update communication view
            final FormItem phone = RealmController.get()
                    .getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_contact_info_phone_edit_text);
            // The step 1 phone value is read by its view id and pushed into the communication
            // item. The email below follows the same pattern.
            communicationFormItem.setPhoneValue(phone.getValue());
            final FormItem email = RealmController.get()
                    .getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(email.getValue());
        }
    }
}
