/*
 * Runs the fourth step of a glass damage report form, which holds a communication item, legal and
 * marketing disclosure toggles, and a child gallery fragment. onCreateView binds the views, adds
 * GalleryFormFragment to a container in the layout, and hands the child fragment manager to the
 * legal toggle. onViewCreated loads the stored step 4 values into viewsList. canNavigateBack lets
 * the user go on only when the legal disclosure toggle validates. Each time the page becomes
 * visible, the phone and email stored for step 1 are copied into the communication item.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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

public class ReportDamageGlassStep4Fragment extends BaseFragment {

    @BindView(R.id.report_damage_glass_step4_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_glass_step4_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_glass_step4_communication_item)
    CommunicationFormItem communicationFormItem;

    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;

    /**
     * The marketing toggle has no field of its own and is reached only through this list.
     */
    @BindViews({
            R.id.report_damage_glass_step4_communication_item,
            R.id.form_item_disclosure_legal_toggle_view,
            R.id.form_item_disclosure_marketing_toggle_view
    })
    List<View> viewsList;

    private Unbinder unbinder;

    private GalleryFormFragment galleryFragment;

    public ReportDamageGlassStep4Fragment() {
        // Required empty public constructor
    }

    /**
     * Factory method that creates a new instance of this fragment.
     *
     * @return A new instance of fragment ReportDamageGlassStep4Fragment.
     */
    public static ReportDamageGlassStep4Fragment newInstance() {
        return new ReportDamageGlassStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }

        boolean isDisclosureLegalsValid = true;
        if (!disclosureLegalToggle.validate()) {
            // Scrolls so the toggle sits 100 pixels below the top edge.
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            isDisclosureLegalsValid = false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        // Scrolls to another invalid view only when the legal toggle is valid, so the two scrolls
        // never compete.
        if (!validationResult.isAreViewsValid() && isDisclosureLegalsValid) {
            View view = viewsList.get(validationResult.getFirstNonValidViewPosition());
            AnimationHelper.smoothScrollTo(scrollView, view.getTop() - 100);
        }

        return isDisclosureLegalsValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so that reportType is already GLASS when onCreateView creates the
        // gallery and sets up the disclosure.
        reportType = ReportTypeEnum.GLASS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_glass_step4, container, false);

        // Must run before the setDisclosure call below, which uses the bound disclosureLegalToggle.
        unbinder = ButterKnife.bind(this, view);

        galleryFragment = GalleryFormFragment.newInstance(5, reportType, 4);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The tag lets this child be looked up by name in the child fragment manager.
        transaction.add(R.id.report_damage_glass_step4_gallery_container, galleryFragment, "galleryFormFragment");
        transaction.commit();

        // Passes the child fragment manager, the one that also holds the gallery fragment.
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportType);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers teardown when onCreateView never got as far as binding.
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

    @OnTouch(R.id.report_damage_glass_step4_scroll_view)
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

        // Step 4 is the same step number given to the gallery fragment above.
        RealmController.get().loadData(viewsList, reportType, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && communicationFormItem != null) {
            FormItem contactInfoPhoneFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(contactInfoPhoneFormItem.getValue());

            FormItem contactInfoEmailFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(contactInfoEmailFormItem.getValue());
        }
    }
}
