/*
 * Runs the fourth step of a car kasko damage report: a photo gallery child fragment, a
 * damage-evaluation chooser, the selected office, a description, contact fields and legal toggles,
 * all checked in canNavigateBack before the user may leave. Values are loaded from and saved to
 * RealmController under DAMAGE_CAR_KASKO step 4, while the phone, email and policy are read from
 * DAMAGE_CAR step 1. Picking an office type in the chooser calls onOfficeTypeSelected, which opens
 * the office search activity. The chosen office comes back as a sticky OfficeSelectEvent read in
 * onResume, and a ClearSelectedOfficeEvent undoes it. EventBus registration lives strictly between
 * onResume and onPause.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.events.ClearSelectedOfficeEvent;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.GalleryFormFragment;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.enums.OfficeSearchTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.callback.OfficeTypeListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.offices.OfficesSearchActivity;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Acts as the chooser's OfficeTypeListener, registered in onViewCreated, so a selected evaluation
 * type leads straight to the office search.
 */
public class ReportDamageCarKaskoStep4Fragment extends BaseFragment implements OfficeTypeListener {
    /**
     * Child fragment added in onCreateView; canNavigateBack null-checks it before asking it to
     * validate.
     */
    private GalleryFormFragment galleryFormFragment;
    @BindView(R.id.report_damage_car_kasko_step4_gallery_container)
    FrameLayout frameLayout;
    @BindView(R.id.report_damage_car_kasko_step4_damage_evaluation_chooser_view)
    DamageEvaluationChooserView damageEvaluationChooserView;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    @BindView(R.id.report_damage_car_kasko_step4_office_text_view)
    OfficeTextView officeTextView;
    @BindView(R.id.report_damage_car_kasko_step4_damage_description_edit_text)
    EditText damageDescriptionEditText;
    @BindView(R.id.report_damage_car_kasko_step4_damage_description_title_text)
    TextView damageDescriptionTitleText;
    @BindView(R.id.report_damage_car_kasko_step4_data_sharing_toggle)
    ToggleFormItem dataSharingToggle;
    @BindView(R.id.report_damage_car_kasko_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    @BindView(R.id.report_damage_car_kasko_step4_damage_evaluation_subheader_text)
    TextView damageEvaluationSubheaderText;
    @BindView(R.id.report_damage_car_kasko_step4_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_car_kasko_step4_scroll_view)
    ScrollView scrollView;
    /**
     * Order matters: FormValidator reports the first invalid view as a position in this list, and
     * canNavigateBack scrolls to the view at that index.
     */
    @BindViews({R.id.report_damage_car_kasko_step4_communication_item, R.id.report_damage_car_kasko_step4_damage_description_edit_text, R.id.report_damage_car_kasko_step4_damage_evaluation_chooser_view, R.id.report_damage_car_kasko_step4_office_text_view, R.id.report_damage_car_kasko_step4_data_sharing_toggle})
    List<View> viewsList;
    /**
     * Reloaded from storage each time the page becomes visible, not only when the view is created.
     */
    @BindViews({R.id.form_item_disclosure_legal_toggle_view, R.id.form_item_disclosure_marketing_toggle_view})
    List<View> legalTogglesView;
    /**
     * Set by ButterKnife.bind and released in onDestroyView, which clears every bound field back
     * to null.
     */
    private Unbinder unbinder;

    public static ReportDamageCarKaskoStep4Fragment newInstance() {
        return new ReportDamageCarKaskoStep4Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_damage_car_kasko_step4, container, false);
        // Binding must come before any use of the annotated fields below.
        unbinder = ButterKnife.bind(this, rootView);

        damageEvaluationSubheaderText.setText(getString(R.string.general_required_indicator) + " " + getString(R.string.form_item_service_or_office_selection));
        // The description field carries its title TextView as its tag.
        damageDescriptionEditText.setTag(damageDescriptionTitleText);

        // The last argument matches the step number (4) that this fragment uses for every
        // RealmController call on DAMAGE_CAR_KASKO.
        galleryFormFragment = GalleryFormFragment.newInstance(5, ReportTypeEnum.DAMAGE_CAR_KASKO, 4);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.report_damage_car_kasko_step4_gallery_container, galleryFormFragment, "galleryFormFragment");
        transaction.commit();

        // The disclosure is configured for DAMAGE_CAR, not for the kasko report type used
        // elsewhere in this fragment.
        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), ReportTypeEnum.DAMAGE_CAR);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnTouch(R.id.report_damage_car_kasko_step4_damage_description_edit_text)
    protected boolean onEditTextTouch(View view, MotionEvent event) {
        // Stops the enclosing scroll view from stealing the gesture so the description field can
        // scroll its own text; the lock is released on ACTION_UP. Returning false lets the field
        // still handle the touch normally.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP)
            view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    @OnTouch(R.id.report_damage_car_kasko_step4_scroll_view)
    protected boolean onScroll() {
        // Any touch on the scroll view hides the keyboard and moves focus to the main layout; the
        // isAdded guard keeps getActivity from being used after the fragment is detached.
        // Returning false lets scrolling go on.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the five validated views from stored step 4 values before the listener is attached
        // and visibility is decided.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR_KASKO, 4);

        damageEvaluationChooserView.setOnDamageEvaluationSelectedListener(this);
        // Office and data-sharing rows stay hidden until an evaluation type has been chosen.
        if (damageEvaluationChooserView.getSelection() == null) {
            officeTextView.setVisibility(View.GONE);
            dataSharingToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before the view exists, so the null check on a bound view skips
        // the work until binding has happened.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && communicationFormItem != null) {
            // Phone and email are copied from step 1 each time the page is shown, so edits made
            // there appear here.
            FormItem phoneFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(phoneFormItem.getValue());

            FormItem emailFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(emailFormItem.getValue());

            RealmController.get().loadData(legalTogglesView, ReportTypeEnum.DAMAGE_CAR_KASKO, 4);
        }
    }

    private void setDataSharingVisible(boolean isVisible) {
        dataSharingToggle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOfficeTypeSelected(OfficeTypeEnum officeTypeEnum) {
        // FLAG_ACTIVITY_NO_HISTORY keeps the search activity off the back stack once the user
        // leaves it. The car brand extra comes from the step 1 policy, or is an empty string when
        // no policy is selected.
        Intent intent = new Intent(getActivity(), OfficesSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("si.ralrorel.triglavskoda.OfficeTypeEnum", officeTypeEnum);
        intent.putExtra("si.ralrorel.triglavskoda.OfficeSearchTypeEnum", OfficeSearchTypeEnum.MAP);
        FormItem formItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_policy_dropdown);
        if (formItem.getSelectedPolicy() != null)
            intent.putExtra("si.ralrorel.triglavskoda.OfficeSearchCarBrand", formItem.getSelectedPolicy().getCarBrand());
        else
            intent.putExtra("si.ralrorel.triglavskoda.OfficeSearchCarBrand", "");
        ((App) getActivity().getApplication()).setLockScreenRequired(false);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here is paired with unregistration in onPause, so ClearSelectedOfficeEvent
        // is only handled while the fragment is resumed.
        EventBus.getDefault().register(this);
        OfficeSelectEvent event = EventBus.getDefault().getStickyEvent(OfficeSelectEvent.class);

        // An office is accepted only when its id, name and address are all present; otherwise the
        // stored evaluation is restored instead.
        if (event != null && event.getId() != null && event.getOfficeName() != null && event.getOfficeAddress() != null) {
            Gson gson = new Gson();
            // The whole event is serialized to JSON and used both as the displayed office text and
            // as the stored value, with the office id as the key.
            officeTextView.setOfficeText(gson.toJson(event));
            officeTextView.setVisibility(View.VISIBLE);

            FormItem officeFormItem = new FormItem();
            officeFormItem.setViewId(officeTextView.getId());
            officeFormItem.setValue(gson.toJson(event));
            officeFormItem.setKey(event.getId());
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 4, officeFormItem);

            FormItem evaluationFormItem = new FormItem();
            evaluationFormItem.setViewId(damageEvaluationChooserView.getId());
            // Stores the enum constant's name so the else branch below can turn it back with
            // valueOf.
            evaluationFormItem.setValue(damageEvaluationChooserView.getSelection().name());
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 4, evaluationFormItem);

            damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            // The data-sharing toggle is shown only for CONTRACT_SERVICE.
            setDataSharingVisible(damageEvaluationChooserView.getSelection() == OfficeTypeEnum.CONTRACT_SERVICE);
            // Removing the sticky event keeps a later onResume from applying the same office
            // again.
            EventBus.getDefault().removeStickyEvent(event);
        } else {
            FormItem formItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 4, damageEvaluationChooserView.getId());
            // An empty stored value means nothing was chosen. For example, a stored
            // "CONTRACT_SERVICE" becomes OfficeTypeEnum.CONTRACT_SERVICE and the data-sharing
            // toggle is shown.
            if (!formItem.getValue().isEmpty()) {
                damageEvaluationChooserView.setSelection(OfficeTypeEnum.valueOf(formItem.getValue()));
                setDataSharingVisible(damageEvaluationChooserView.getSelection() == OfficeTypeEnum.CONTRACT_SERVICE);
            } else {
                damageEvaluationChooserView.resetBackgrounds();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onClearSelectedOffice(ClearSelectedOfficeEvent event) {
        officeTextView.setOfficeText("");
        officeTextView.setVisibility(View.GONE);
        // With the selection now null, the comparison below is false, so the data-sharing toggle
        // is hidden.
        damageEvaluationChooserView.setSelection(null);
        damageEvaluationChooserView.resetBackgrounds();
        setDataSharingVisible(damageEvaluationChooserView.getSelection() == OfficeTypeEnum.CONTRACT_SERVICE);
    }

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null)
            return false;

        // scrollState: only the first invalid view is scrolled to
        boolean visibilityState = true, scrollState = true;

        OfficeTypeEnum selectedDamageEvaluation = damageEvaluationChooserView.getSelection();

        if (selectedDamageEvaluation == null) {
            scrollState = false;
            visibilityState = false;
            damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            AnimationHelper.smoothScrollTo(scrollView, damageEvaluationSubheaderText.getTop() - 100);
        }

        // Data sharing is validated only while visible, that is, only for a contract-service
        // selection.
        if ((dataSharingToggle.getVisibility() == View.VISIBLE) && (!dataSharingToggle.validate())) {
            visibilityState = false;
            if (scrollState) {
                scrollState = false;
                AnimationHelper.smoothScrollTo(scrollView, dataSharingToggle.getTop() - 100);
            }
        }

        // A missing office marks the evaluation subheader, the same one used when no evaluation is
        // chosen.
        if (!officeTextView.isOfficeTextSet()) {
            visibilityState = false;
            damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            if (scrollState) {
                scrollState = false;
                AnimationHelper.smoothScrollTo(scrollView, damageEvaluationSubheaderText.getTop() - 100);
            }
        }


        ViewValidationResult result = FormValidator.validateViews(viewsList);
        if (!result.isAreViewsValid()) {
            visibilityState = false;

            // The description title is recoloured on every failed pass, so a fixed description
            // turns back to the normal colour.
            if (FormValidator.isBlank(damageDescriptionEditText))
                damageDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            else
                damageDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

            if (scrollState) {
                scrollState = false;
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
            }
        }


        // A false result from refreshDescriptionColor counts as invalid, and the gallery container
        // is the scroll target.
        if (galleryFormFragment != null && !galleryFormFragment.refreshDescriptionColor()) {
            visibilityState = false;
            if (scrollState) {
                scrollState = false;
                AnimationHelper.smoothScrollTo(scrollView, frameLayout.getTop() - 100);
            }
        }

        boolean areAllTogglesChecked = disclosureLegalToggle.validate();

        if (!areAllTogglesChecked) {
            visibilityState = false;
            // This is the last check, so scrollState no longer needs to be cleared.
            if (scrollState) {
                AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            }
        }

        return visibilityState;
    }

}
