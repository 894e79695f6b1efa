/*
 * Drives step 4 of the bike damage report: the damage description, a child gallery fragment for
 * photos, contact preferences, disclosure toggles and the choice of a company office. The office
 * is picked in OfficesSearchActivity and comes back as a sticky OfficeSelectEvent read in
 * onResume, which stores it as JSON both in officeTextView and in Realm for step 4. A
 * ClearSelectedOfficeEvent resets the office view. canNavigateBack runs every check but scrolls
 * only to the first failing section. When the page becomes visible, phone and email are filled
 * from the values saved in step 1.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.enums.OfficeSearchTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.offices.OfficesSearchActivity;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageBikeStep4Fragment extends BaseFragment {

    @BindView(R.id.report_damage_bike_step4_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_bike_step4_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_bike_step4_damage_description_title_text)
    TextView damageDescriptionTitleText;
    @BindView(R.id.report_damage_bike_step4_damage_description_edit_text)
    EditText damageDescriptionEditText;
    @BindView(R.id.report_damage_bike_step4_gallery_container)
    FrameLayout galleryContainer;
    @BindView(R.id.form_item_disclosure_legal_toggle_view)
    ToggleFormItem disclosureLegalToggle;
    @BindView(R.id.report_damage_bike_step4_communication_item)
    CommunicationFormItem communicationFormItem;
    @BindView(R.id.report_damage_bike_step4_office_subheader_text)
    TextView officeSubheaderText;
    @BindView(R.id.report_damage_bike_step4_company_office_button)
    Button officeButton;
    @BindView(R.id.report_damage_bike_step4_office_text_view)
    OfficeTextView officeTextView;
    /**
     * These bound views are validated together by FormValidator. The marketing toggle appears only
     * in this list, while the legal toggle is also checked on its own in canNavigateBack.
     */
    @BindViews({R.id.report_damage_bike_step4_damage_description_edit_text, R.id.report_damage_bike_step4_communication_item, R.id.form_item_disclosure_legal_toggle_view, R.id.form_item_disclosure_marketing_toggle_view, R.id.report_damage_bike_step4_office_text_view})
    List<View> viewsList;

    private Unbinder unbinder;
    /**
     * Set in onCreateView as soon as the transaction is built, so canNavigateBack can reach it
     * even before the commit has run.
     */
    private GalleryFormFragment galleryFormFragment;

    public static ReportDamageBikeStep4Fragment newInstance() {
        return new ReportDamageBikeStep4Fragment();
    }

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }

        boolean areViewsValid = true;

        // Allows only one scroll per attempt. The first failing section, in the order office,
        // listed views, gallery, legal toggle, is the one scrolled to.
        boolean shouldAnimateScroll = true;

        // An unset office turns the subheader red and takes the scroll, even though the office
        // view is also in viewsList.
        if (!officeTextView.isOfficeTextSet()) {
            shouldAnimateScroll = false;
            officeSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            AnimationHelper.smoothScrollTo(scrollView, officeSubheaderText.getTop() - 100);
            areViewsValid = false;
        }

        ViewValidationResult resultA = FormValidator.validateViews(viewsList);

        // The description title colour is refreshed on every attempt, red when blank and back to
        // the primary colour otherwise, independent of the other checks.
        if (FormValidator.isBlank(damageDescriptionEditText)) {
            damageDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
        } else {
            damageDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        }

        if (!resultA.isAreViewsValid()) {
            areViewsValid = false;

            if (shouldAnimateScroll) {
                // E.g. a failing view whose top is 900 scrolls to 800; the index comes from the
                // annotation order of viewsList.
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(resultA.getFirstNonValidViewPosition()).getTop() - 100);
                shouldAnimateScroll = false;
            }
        }

        // Validate the gallery if inserted:
        if (galleryFormFragment != null) {
            // A false result from the gallery fails the step, and the gallery is still asked after
            // earlier failures.
            if (!galleryFormFragment.refreshDescriptionColor()) {
                areViewsValid = false;
                if (shouldAnimateScroll) {
                    AnimationHelper.smoothScrollTo(scrollView, galleryContainer.getTop() - 100);
                    shouldAnimateScroll = false;
                }
            }
        }

        // The legal toggle is also in viewsList; checking it here gives it its own scroll target
        // when nothing above has scrolled.
        if (!disclosureLegalToggle.validate()) {
            areViewsValid = false;
            if (shouldAnimateScroll) {
                AnimationHelper.smoothScrollTo(scrollView, disclosureLegalToggle.getTop() - 100);
            }
        }

        return areViewsValid;
    }

    @Subscribe
    public void onClearSelectedOffice(ClearSelectedOfficeEvent event) {
        // Received only between onResume and onPause, while this fragment is registered. It
        // empties and hides the office view and turns the button grey.
        officeTextView.setOfficeText("");
        officeTextView.setVisibility(View.GONE);
        officeButton.setBackgroundResource(R.drawable.button_regular_gray);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_report_damage_bike_step4, container, false);

        unbinder = ButterKnife.bind(ReportDamageBikeStep4Fragment.this, fragmentView);

        // Prefixes the subheader with the required-field indicator and a space.
        officeSubheaderText.setText(getString(R.string.general_required_indicator) + " " + getString(R.string.form_item_office_selection));

        // The gallery is added through the child fragment manager, so it lives inside this
        // fragment's container and lifecycle; it is created for DAMAGE_BIKE step 4.
        galleryFormFragment = GalleryFormFragment.newInstance(5, ReportTypeEnum.DAMAGE_BIKE, 4);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.report_damage_bike_step4_gallery_container, galleryFormFragment, "galleryFormFragment");
        transaction.commit();

        disclosureLegalToggle.setDisclosure(getChildFragmentManager(), ReportTypeEnum.DAMAGE_BIKE);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.report_damage_bike_step4_damage_description_edit_text)
    protected boolean onEditTextTouch(View v, MotionEvent event) {
        // While a finger is on the description field, the ScrollView is told not to intercept, so
        // the field can scroll its own text; ACTION_UP hands scrolling back. Returning false lets
        // the field handle the touch as usual.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so events only arrive while the page
        // is in front.
        EventBus.getDefault().register(this);

        // Check if the office was selected:
        OfficeSelectEvent officeSelectEvent = EventBus.getDefault().getStickyEvent(OfficeSelectEvent.class);

        // The event is accepted only when all four values are present; otherwise the current
        // office state is kept.
        if (officeSelectEvent != null && officeSelectEvent.getId() != null && officeSelectEvent.getOfficeName() != null && officeSelectEvent.getOfficeAddress() != null) {
            officeButton.setBackgroundResource(R.drawable.button_regular_green);

            Gson gson = new Gson();
            // The whole event is serialised with Gson, so the office text and the Realm value are
            // the same JSON string.
            officeTextView.setOfficeText(gson.toJson(officeSelectEvent));
            officeTextView.setVisibility(View.VISIBLE);

            FormItem formItem = new FormItem();
            formItem.setViewId(officeTextView.getId());
            formItem.setValue(gson.toJson(officeSelectEvent));
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, formItem);

            officeSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

            // Removing the sticky event means the selection is applied once. Later resumes take
            // the else branch and rely on the text officeTextView already holds.
            EventBus.getDefault().removeStickyEvent(officeSelectEvent);
        } else {
            // Re-colours the button and subheader from the existing office text, e.g. the JSON
            // restored by loadData.
            if (officeTextView.isOfficeTextSet()) {
                officeButton.setBackgroundResource(R.drawable.button_regular_green);
                officeSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            } else {
                officeButton.setBackgroundResource(R.drawable.button_regular_gray);
            }
        }
    }

    @OnTouch(R.id.report_damage_bike_step4_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @OnClick(R.id.report_damage_bike_step4_company_office_button)
    protected void onShowCompanyOffices() {
        Intent intent = new Intent(getActivity(), OfficesSearchActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps the search screen out of the back stack once it is left.
        // The two extras ask for company offices shown on the map.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("si.ralrorel.triglavskoda.OfficeTypeEnum", OfficeTypeEnum.COMPANY_OFFICE);
        intent.putExtra("si.ralrorel.triglavskoda.OfficeSearchTypeEnum", OfficeSearchTypeEnum.MAP);
        ((App) getActivity().getApplication()).setLockScreenRequired(false);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onResume, so the office JSON restored here is what onResume
        // checks when no new event is pending; with nothing restored, the office view stays
        // hidden.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_BIKE, 4);

        if (!officeTextView.isOfficeTextSet()) {
            officeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before the views are bound or after they are unbound, hence the
        // null check on communicationFormItem. Phone and email are read from step 1 each time the
        // page becomes visible.
        if (isVisibleToUser && communicationFormItem != null) {
            FormItem formItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_phone_edit_text);
            communicationFormItem.setPhoneValue(formItem.getValue());

            formItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_email_edit_text);
            communicationFormItem.setEmailValue(formItem.getValue());
        }
    }
}
