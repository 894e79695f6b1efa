/*
 * Runs a four-step bicycle damage report form and submits it as a claim. A non-swipeable pager
 * holds the four step fragments. The Accept and Cancel buttons move between them, and Accept on
 * the last step starts a background task that builds the claim. That task reads every answer back
 * from the stored form items, not from the fragments. It encodes the chosen photos as base64
 * attachments off the main thread, then sends the request. On success it clears the photo cache
 * and opens the completion screen. The pager is built only after the delayed loadAllForLaunch call
 * reports success.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.Identification;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormGalleryImageItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadCodesAndUserInformationCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendClaimCallback;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;

/**
 * Passes itself to showTwoNavigationButtons, so its onAccept and onCancel are what move the pager
 * and trigger submission.
 */
public class ReportDamageBikeActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener {

    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;
    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, after which the bound
     * view fields are null.
     */
    private Unbinder unbinder;
    private DamageFragmentPagerAdapter pagerAdapter;
    /**
     * Step fragments in pager order. A list index equals a pager position, which onAccept relies
     * on to cast the current step to BaseFragment.
     */
    private List<Fragment> fragments;

    private void closeWithSlideTransition() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Called only from the loadAllForLaunch success callback, so the steps exist only once launch
     * data has loaded.
     */
    private void setupViewPager() {
        // Reset here and set back to true in onLastPageRequested just before checkLoadingFinished
        // is called.
        policyDataPending = false;
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);

        fragments = new ArrayList<>();
        fragments.add(ReportDamageBikeStep1Fragment.newInstance());
        fragments.add(ReportDamageBikeStep2Fragment.newInstance());
        fragments.add(ReportDamageBikeStep3Fragment.newInstance());
        fragments.add(ReportDamageBikeStep4Fragment.newInstance());

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of three keeps every step alive from any position, so no step
        // fragment is destroyed and rebuilt while the user pages back and forth.
        viewPager.setOffscreenPageLimit(3);

        // bind view pager to page indicator after setting it
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onAccept() {
        // The current step decides whether the user may leave it. If it refuses, nothing changes,
        // which is how a step holds the user until its fields pass its own checks.
        boolean canContinue = ((BaseFragment) fragments.get(viewPager.getCurrentItem())).canNavigateBack();
        if (!canContinue) {
            return;
        }
        // With four pages, only position 3 submits. Showing the loading state before execute gives
        // the user feedback while the task builds and sends the claim.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            showLoading();
            new SendClaimTask().execute();
        } else {
            // From position 2 the next page is the last, so the right button is relabelled to Send
            // before moving. For example, at position 2 of 4 the labels change, then the pager
            // moves to 3.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onCancel() {
        // Cancel on the first step leaves the form instead of paging.
        if (viewPager.getCurrentItem() == 0) {
            closeWithSlideTransition();
        } else {
            // Leaving the last page restores Back/Next, undoing the Send label that onAccept set
            // when entering it.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onLastPageRequested() {
        // Sets the flag before calling checkLoadingFinished so that check sees the pending state.
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(R.string.form_type_bike));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        // The overlay may already be unbound after onDestroy, hence the null check.
        if (overlayView != null) overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeWithSlideTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTrackingName("Prijava \u0161kode Kolo");

        // Removes step fragments the fragment manager still holds, for example after the activity
        // is recreated, so only the fresh instances from setupViewPager are used. Each fragment
        // gets its own transaction, and non-BaseFragment entries commit an empty one.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
                if (fragment instanceof BaseFragment) {
                    transition.remove(fragment);
                }
                transition.commit();
            }
        }

        // Loading is shown before the layout is set and stays up until the launch load and pager
        // setup finish.
        showLoading();

        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();
        unbinder = ButterKnife.bind(this);

        // The load is posted 50 ms later rather than run inline in onCreate. setupLocationClient
        // runs right after the load call is issued, whether or not that load later succeeds.
        new Handler().postDelayed(() -> {
            loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                @Override
                public void onLoadSuccess() {
                    // viewPager becomes null once the activity is destroyed and unbound, so a late
                    // success callback does nothing.
                    if (viewPager != null) {
                        setupViewPager();
                    }
                }
            });

            setupLocationClient();
        }, 50L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        ((App) getApplication()).setLockScreenRequired(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records this form as the last edited report on every resume, so it is saved again each
        // time the user comes back to it.
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, ReportTypeEnum.DAMAGE_BIKE);
    }

    /**
     * Runs in three phases. onPreExecute builds the request on the main thread and collects photo
     * paths. doInBackground encodes the photos. onPostExecute attaches them and sends. The fields
     * below carry data between these phases.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {

        private InsertClaimProxyRequest request;
        private List<String> imagePaths;

        @Override
        protected List<Attachment> doInBackground(Void... voids) {
            List<Attachment> attachments = new ArrayList<>();

            // A path whose encoding returns null is skipped, so the attachment list can be shorter
            // than the photo list or empty.
            for (String imagePath : imagePaths) {
                String imageBase64 = PhotoUtils.encodeFileToBase64(imagePath);

                if (imageBase64 != null) {
                    Attachment attachment = new Attachment();
                    attachment.setFileName(new File(imagePath).getName());
                    attachment.setContent(imageBase64);

                    attachments.add(attachment);
                }
            }

            return attachments;
        }

        @Override
        protected void onPostExecute(List<Attachment> attachments) {
            super.onPostExecute(attachments);

            // With no encoded photos, setAttachments is never called, so the request keeps
            // whatever attachments it was created with.
            if (!attachments.isEmpty()) {
                request.setAttachments(attachments);
            }

            LoaderManager.sendDamageData(ReportDamageBikeActivity.this, request, ReportTypeEnum.DAMAGE_BIKE, new OnSendClaimCallback() {
                @Override
                public void onSuccess(InsertClaimProxyResponse response) {
                    // Clears the cached photo files using the same path list collected in
                    // onPreExecute.
                    request = null;
                    new CacheClearTask(ReportDamageBikeActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));

                    // start completed activity
                    Intent intent = new Intent(ReportDamageBikeActivity.this, ReportDamageCompletedActivity.class);
                    if (response.getClaimId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", response.getClaimId());
                    }
                    if (response.getReportId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", response.getReportId());
                    }
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", ReportTypeEnum.DAMAGE_BIKE);
                    // NEW_TASK together with CLEAR_TASK makes the completion screen the root of a
                    // fresh task, so Back cannot return to the submitted form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    // finish is still called, guarded against a second call, so this activity does
                    // not outlive the submission.
                    if (!isFinishing()) finish();
                }

                @Override
                public void onLoadFailure(FailureTypeEnum fte) {
                    hideLoading();
                    // Only a missing connection gets its own message; every other failure type
                    // shows the general request error. The loading state is hidden first so the
                    // user can retry with Accept.
                    switch (fte) {
                        case NO_INTERNET: {
                            showNoInternetError();
                        } break;
                        default: {
                            showRequestError();
                        } break;
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each form item is looked up by report type, one of the numbers 1 to 4 and a view id.
            // Most lookups call getValue or getKey without a null check, so those items must
            // already exist when Send is pressed.
            request = new InsertClaimProxyRequest();
            request.setReportSubTypeEnum(ClaimReportTypeEnum.BICYCLE);

            // contact
            ContactInformation contact = new ContactInformation();
            contact.setPhone(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contact.setEmail(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            // The stored communication type string must match a CommunicationTypeEnum constant
            // name exactly, or valueOf throws.
            contact.setSelected(CommunicationTypeEnum.valueOf(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, R.id.report_damage_bike_step4_communication_item).getCommunicationType()));
            request.setContact(contact);

            // identification
            Identification identification = new Identification();
            final FormItem policyNumberDropdown = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_identification_info_policy_dropdown);
            // Falls back to the typed policy number and name when the dropdown key is null, empty,
            // equals the string form of Integer.MAX_VALUE, or no user is signed in. Otherwise the
            // selected policy supplies both. In either branch the policy number is upper-cased, so
            // "ab12" becomes "AB12".
            if (policyNumberDropdown.getKey() == null || policyNumberDropdown.getKey().isEmpty() || policyNumberDropdown.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn()) {
                identification.setPolicyNumber(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_identification_info_name_edit_text).getValue());
            } else {
                identification.setPolicyNumber(policyNumberDropdown.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyNumberDropdown.getSelectedPolicy().getPolicyOwnerTitle());
            }
            request.setIdentification(identification);

            // accident
            FormItem driverSame = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_driver_same_toggle);
            // Boolean.parseBoolean returns true only for "true" in any letter case; anything else,
            // including null, gives false. The driver's name and address are therefore sent only
            // when the toggle's value is not "true".
            request.setDriverSameAsInsuredPerson(Boolean.parseBoolean(driverSame.getValue()));
            if (!request.isDriverSameAsInsuredPerson()) {
                FormItem driverFirstName = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_first_name_edit_text);
                request.setDriverFirstName(driverFirstName.getValue());
                FormItem driverLastName = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_last_name_edit_text);
                request.setDriverLastName(driverLastName.getValue());
                FormItem driverAddress = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_address_edit_text);
                request.setDriverAddress(driverAddress.getValue());
            }
            FormItem accidentLocationFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.location_with_maps_location_edit);
            request.setAccidentLocationDescription(accidentLocationFormItem.getValue());
            if (accidentLocationFormItem.getSelectedPlace() != null) {
                // Coordinates and country code are set only when a place was picked. A typed
                // description alone leaves them unset. Location is constructed with longitude
                // first, then latitude.
                request.setAccidentLocation(new Location(accidentLocationFormItem.getSelectedPlace().getLongitude(), accidentLocationFormItem.getSelectedPlace().getLatitude()));
                request.setAccidentLocationCountryCode(accidentLocationFormItem.getSelectedPlace().getCountryCode());
            }

            FormItem accidentCause = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_accident_cause_dropdown);
            request.setAccidentCause(accidentCause.getKey());

            FormItem accidentDescription = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.form_item_accident_description_edit_text);
            request.setAccidentCauseDescription(accidentDescription.getValue());

            FormItem accidentTimeDate = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, R.id.report_damage_bike_step2_time_date_item);
            // The stored date/time must be a decimal number string; otherwise parseLong throws on
            // the main thread.
            request.setAccidentTimestamp(Long.parseLong(accidentTimeDate.getValue()));

            FormItem claimant = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.form_item_other_vehicle_info_first_name_edit_text);
            // Other-party fields are optional. An empty string leaves the request field unset
            // rather than sending "", but the stored value must not be null.
            if (!claimant.getValue().isEmpty()) {
                request.setOtherVehicleFirstName(claimant.getValue());
            }
            FormItem claimantLastName = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.form_item_other_vehicle_info_last_name_edit_text);
            if (!claimantLastName.getValue().isEmpty()) {
                request.setOtherVehicleLastName(claimantLastName.getValue());
            }
            FormItem claimantAddress = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.form_item_other_vehicle_info_address_edit_text);
            if (!claimantAddress.getValue().isEmpty()) {
                request.setOtherVehicleAddress(claimantAddress.getValue());
            }
            FormItem otherVehicleRegistration = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.form_item_other_vehicle_info_registration_edit_text);
            if (!otherVehicleRegistration.getValue().isEmpty()) {
                request.setOtherRegistrationNumber(otherVehicleRegistration.getValue());
            }
            FormItem policePresent = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.report_damage_bike_step3_police_seen_view);
            request.setPolicePresent(Boolean.parseBoolean(policePresent.getValue()));
            if (request.isPolicePresent()) {
                FormItem policeStation = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.report_damage_bike_step3_police_station_edit_text);
                // The police station text is read only when police were present, and only if its
                // item and value exist.
                if (policeStation != null && policeStation.getValue() != null) {
                    request.setPoliceInspectionText(policeStation.getValue());
                }
            }

            // payment
            FormItem bankAccount = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.report_damage_bike_step3_bank_account);
            // A field left empty, or holding only the IBAN prefix, counts as no account, and then
            // the bank name is skipped too. Dashes and spaces are removed, so "AB12 34-56" is sent
            // as "AB123456".
            if (bankAccount != null && !bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
                request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
                FormItem bankAccountName = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 3, R.id.report_damage_bike_step3_bank_name_edit_text);
                if (bankAccountName != null && bankAccountName.getValue() != null) {
                    request.setBankAccountName(bankAccountName.getValue());
                }
            }

            // location
            OfficeSelectEvent officeSelectEvent = new Gson().fromJson(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, R.id.report_damage_bike_step4_office_text_view).getValue(), OfficeSelectEvent.class);
            // The step 4 office item stores an OfficeSelectEvent as JSON, which Gson parses back.
            // Its id becomes the claim centre code, and its office type is mapped to the valuation
            // and repair place.
            request.setClaimCenterCode(officeSelectEvent.getId());
            request.setValuationAndRepairPlace(UiUtils.toValuationPlace(officeSelectEvent.getOfficeTypeEnum()));

            FormItem vehicleDamageDescription = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, R.id.report_damage_bike_step4_damage_description_edit_text);
            if (!vehicleDamageDescription.getValue().isEmpty()) {
                request.setVehicleDamageDescription(vehicleDamageDescription.getValue());
            }

            FormItem termsAndMarketing = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, R.id.form_item_disclosure_marketing_toggle_view);
            request.setTermsAndMarketingAgreed(Boolean.parseBoolean(termsAndMarketing.getValue()));

            // photos
            FormItem item = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 4, R.id.gallery_view_id);
            // Always assigned, even when the gallery item is missing, so doInBackground and the
            // success callback can iterate it without a null check.
            imagePaths = new ArrayList<>();
            if (item != null) {
                for (FormGalleryImageItem galleryImageItem : item.getGalleryImageItems()) {
                    imagePaths.add(galleryImageItem.getPath());
                }
            }
        }
    }
}
