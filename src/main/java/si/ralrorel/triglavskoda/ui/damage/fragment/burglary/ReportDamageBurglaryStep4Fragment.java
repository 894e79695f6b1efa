/*
 * Fourth step of the burglary damage report. It holds a communication item, the legal and
 * marketing disclosure toggles, and a gallery child fragment. Once the view exists, field values
 * are restored from RealmController for this report type at step 4. Each time the page becomes
 * visible, the phone and email stored for step 1 are copied into the communication item.
 * canNavigateBack validates the step and scrolls to the first problem it finds.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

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

public class ReportDamageBurglaryStep4Fragment extends BaseFragment {

    /**
     * Bound views are only usable between onCreateView (ButterKnife.bind) and onDestroyView
     * (unbind); outside that window they are null.
     */
    @BindView(R.id.report_damage_burglary_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    @BindView(R.id.report_damage_burglary_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_burglary_step4_layout)
    LinearLayout mainLayout;
    /**
     * List order is communication, legal toggle, marketing toggle. FormValidator reports the first
     * invalid view as an index into this list, so the order decides where the form scrolls.
     */
    @BindViews({R.id.report_damage_burglary_step4_communication_item, R.id.form_item_disclosure_legal_toggle_view, R.id.form_item_disclosure_marketing_toggle_view})
    List<View> viewsList;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    private GalleryFormFragment galleryFormFragment;
    private Unbinder unbinder;

    public ReportDamageBurglaryStep4Fragment() {
    }

    public static ReportDamageBurglaryStep4Fragment newInstance() {
        return new ReportDamageBurglaryStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        // A null list means the views are not bound (before onCreateView or after unbind), so
        // leaving the step is refused.
        if (viewsList == null) {
            return false;
        }
        boolean canNavigateBack = true;
        boolean shouldScroll = true;

        // Only the legal disclosure toggle decides the return value. If it fails, it gets the
        // scroll and shouldScroll stops the general pass below from scrolling a second time.
        if (!disclosureLegalToggle.validate()) {
            AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            canNavigateBack = false;
            shouldScroll = false;
        }

        //scroll to the first invalid view
        ViewValidationResult viewValidationResult  = FormValidator.validateViews(viewsList);
        if (!viewValidationResult.isAreViewsValid()) {
            if (shouldScroll) {
                AnimationHelper.smoothScrollTo(scrollView,
                        viewsList.get(viewValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
            }
        }
        return canNavigateBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reportType is set here, before onCreateView, because the gallery fragment, the
        // disclosure setup and loadData all read it.
        reportType = ReportTypeEnum.BURGLARY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_damage_burglary_step4, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The trailing 4 is the same step index passed to loadData in onViewCreated.
        galleryFormFragment = GalleryFormFragment.newInstance(5, reportType, 4);

        //attach the fragment
        FragmentTransaction childFragmentTransaction = getChildFragmentManager().beginTransaction();
        childFragmentTransaction.add(R.id.report_damage_burglary_step4_gallery_container, galleryFormFragment, "galleryFormFragment");
        childFragmentTransaction.commit();

        //set disclosure
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), reportType);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The unbinder is null if onCreateView never ran. unbind clears all bound fields and the
        // scroll view touch listener.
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

    @OnTouch(R.id.report_damage_burglary_step4_scroll_view)
    protected boolean onScroll() {
        // The touch can arrive while the fragment is detached; isAdded keeps getActivity from
        // being used then.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after the
        // keyboard is hidden and focus moves to the layout.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so every view in viewsList exists when RealmController fills it from
        // stored step 4 values.
        RealmController.get().loadData(viewsList, reportType, 4);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check skips the copy when the hint arrives before the views are bound or after
        // they are unbound. Contact data is read from step 1 of the same report type.
        if (isVisibleToUser && communicationFormItem != null) {
            FormItem phoneFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phoneFormItem.getValue());

            FormItem emailFormItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailFormItem.getValue());


        }
    }
}
