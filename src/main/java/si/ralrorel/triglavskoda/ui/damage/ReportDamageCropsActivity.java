/*
 * Runs a four-step crops damage claim form in a pager that cannot be swiped, then builds the claim
 * and sends it. onCreate removes leftover BaseFragment instances, binds the views and, after a 50
 * ms delay, loads codes and user information; setupPager runs only once that load succeeds.
 * onAccept and onCancel move one page at a time and switch the button labels. On the last page,
 * SendClaimTask reads the stored form items through RealmController on the main thread,
 * Base64-encodes the gallery files in the background, and sends the request through LoaderManager.
 * On success it opens ReportDamageCompletedActivity in a cleared task.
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

import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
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
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;

/**
 * Activity to handle report form for damage insurance crops report.
 *
 */
public class ReportDamageCropsActivity extends LocationTrackingActivity implements
        AcceptCancelListener, ClickListener {

    // View pager which handles fragments of current form flow
    @BindView(R.id.report_form_view_pager) NonSwipeableViewPager viewPager;
    // View pager page indicator
    @BindView(R.id.view_pager_indicator) IconPageIndicator pageIndicator;
    // Overlay view, hidden once the form data is loaded
    @BindView(R.id.report_form_overlay_view) View overlayView;

    // Unbinder for view binding
    private Unbinder unbinder;
    // List of fragments, accessible by integer position in this list
    private List<Fragment> fragments;
    // Adapter of viewPager
    private DamageFragmentPagerAdapter pagerAdapter;

    /**
     * Key for every RealmController.getFormItem lookup. It is also passed to sendDamageData and
     * saveLastEditedReport, and sent as an extra to the completion screen.
     */
    ReportTypeEnum formType = ReportTypeEnum.CROPS;

    /**
     * Used both when cancelling from the first page and after a back press.
     */
    private void finishWithSlide() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    private void setupPager() {
        // Cleared before the pager is built. onClick sets it to true again.
        policyDataPending = false;
        // Called only from the load-success callback, and only when viewPager was bound.
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);
        fragments = new ArrayList<>();
        // Positions in this list are the indexes that onAccept and onCancel compare against the
        // adapter count, so 0 is the first step and 3 is the last.
        fragments.add(ReportDamageCropsStep1Fragment.newInstance());
        fragments.add(ReportDamageCropsStep2Fragment.newInstance());
        fragments.add(ReportDamageCropsStep3Fragment.newInstance());
        fragments.add(ReportDamageCropsStep4Fragment.newInstance());

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every step fragment alive, so none is destroyed and
        // rebuilt while the user moves between steps.
        viewPager.setOffscreenPageLimit(3);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Builds the claim request from the form, encodes the attached images and sends it
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {
        /**
         * Filled in onPreExecute from the gallery form item. It is read in doInBackground and,
         * after a successful send, handed to CacheClearTask.
         */
        private List<String> attachmentPaths;
        /**
         * Built on the main thread in onPreExecute, given attachments in onPostExecute, and set to
         * null on success.
         */
        private InsertClaimProxyRequest claimRequest;

        /**
         * Runs off the main thread. Any path for which encodeFileToBase64 returns null is left
         * out, so the list can be shorter than attachmentPaths or empty. The file name is the last
         * path segment, e.g. "/a/b/img1.jpg" gives "img1.jpg".
         */
        @Override
        protected List<Attachment> doInBackground(Void... voids) {
            List<Attachment> attachments = new ArrayList<>();
            for (String path : attachmentPaths) {
                String content = PhotoUtils.encodeFileToBase64(path);
                if (content != null) {
                    Attachment attachment = new Attachment();
                    File file = new File(path);
                    attachment.setFileName(file.getName());
                    attachment.setContent(content);
                    attachments.add(attachment);
                }
            }
            return attachments;
        }

        @Override
        protected void onPostExecute(List<Attachment> attachments) {
            super.onPostExecute(attachments);
            // With no encoded files, setAttachments is not called at all.
            if (!attachments.isEmpty()) {
                claimRequest.setAttachments(attachments);
            }
            LoaderManager.sendDamageData(ReportDamageCropsActivity.this, claimRequest,
                    formType, new OnSendClaimCallback() {
                        @Override
                        public void onLoadFailure(FailureTypeEnum type) {
                            hideLoading();
                            switch (type) {
                                case NO_INTERNET:
                                    showNoInternetError();
                                    break;
                                default:
                                    showRequestError();
                                    break;
                            }
                        }

                        @Override
                        public void onSuccess(InsertClaimProxyResponse response) {
                            claimRequest = null;
                            // The paths are copied into an array of exactly their count, because
                            // the task takes varargs.
                            new CacheClearTask(ReportDamageCropsActivity.this).execute(
                                    attachmentPaths.toArray(
                                            new String[attachmentPaths.size()]));
                            Intent intent = new Intent(ReportDamageCropsActivity.this,
                                    ReportDamageCompletedActivity.class);
                            // The claim and report ids are added only when the response carries
                            // them, so the completion screen may receive either, both or neither.
                            if (response.getClaimId() != null) {
                                intent.putExtra("si.ralrorel.triglavskoda.ui.damage"
                                        + ".ClaimId", response.getClaimId());
                            }
                            if (response.getReportId() != null) {
                                intent.putExtra("si.ralrorel.triglavskoda.ui.damage"
                                        + ".ReportId", response.getReportId());
                            }
                            intent.putExtra("si.ralrorel.triglavskoda" + ".ReportFormType",
                                    formType);
                            // NEW_TASK together with CLEAR_TASK removes this activity and the rest
                            // of the back stack, so back from the completion screen does not
                            // return to the sent form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                    .FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    });
        }

        /**
         * Runs on the main thread before doInBackground and collects all field values. The second
         * argument to getFormItem is the step number, from 1 to 4.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            claimRequest = new InsertClaimProxyRequest();
            claimRequest.setReportSubTypeEnum(ClaimReportTypeEnum.CROPS);
            ContactInformation contactInformation = new ContactInformation();
            contactInformation.setPhone(RealmController.get().getFormItem(formType,
                    1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contactInformation.setEmail(RealmController.get().getFormItem(formType,
                    1, R.id.form_item_contact_info_email_edit_text).getValue());
            // valueOf needs the stored string to match a CommunicationTypeEnum constant name
            // exactly; any other value, or null, throws.
            CommunicationTypeEnum t = CommunicationTypeEnum.valueOf(
                    RealmController.get().getFormItem(formType, 4, R.id.report_damage_crops_step4_communication_item)
                            .getCommunicationType());
            contactInformation.setSelected(t);
            claimRequest.setContact(contactInformation);

            Identification identification = new Identification();
            FormItem policyDropdownItem = RealmController.get().getFormItem(formType, 1,
                    R.id.form_item_identification_info_policy_dropdown);

            // The dropdown policy is used only when the user is signed in and the key is non-null,
            // non-empty and not "2147483647" (Integer.MAX_VALUE as text). Otherwise the manually
            // typed policy id and name are used. The policy number is uppercased in both branches,
            // e.g. "ab123" becomes "AB123".
            if (policyDropdownItem.getKey() != null &&
                    !policyDropdownItem.getKey().isEmpty() &&
                    !policyDropdownItem.getKey().equals(String.valueOf(Integer.MAX_VALUE)) &&
                    RealmController.get().isUserSignedIn()) {
                identification.setPolicyNumber(policyDropdownItem.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyDropdownItem.getSelectedPolicy().getPolicyOwnerTitle());
            } else {
                identification.setPolicyNumber(RealmController.get().getFormItem(formType, 1,
                        R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(RealmController.get().getFormItem(formType, 1,
                        R.id.form_item_identification_info_name_edit_text).getValue());
            }
            claimRequest.setIdentification(identification);

            //DATE FIELD
            FormItem dateItem = RealmController.get().getFormItem(formType, 2,
                    R.id.report_damage_crops_step2_date_item);
            // The stored date must be a decimal long string; anything else makes parseLong throw
            // NumberFormatException.
            claimRequest.setAccidentTimestamp(Long.parseLong(dateItem.getValue()));

            //LOCATION FIELD
            FormItem locationItem = RealmController.get().getFormItem(formType, 2,
                    R.id.location_with_maps_location_edit);
            // The free-text location is always sent, even when no place was picked.
            claimRequest.setAccidentLocationDescription(locationItem.getValue());
            // Coordinates and country code are set only when a selected place is stored.
            // Longitude is the first argument.
            if (locationItem.getSelectedPlace() != null) {
                claimRequest.setAccidentLocation(new si.ralrorel.triglavskoda.data.api.model.
                        Location(locationItem.getSelectedPlace().getLongitude(),
                        locationItem.getSelectedPlace().getLatitude()));
                claimRequest.setAccidentLocationCountryCode(locationItem.getSelectedPlace().getCountryCode());
            }

            // DAMAGE DESCRIPTION FIELD
            FormItem accidentCauseDescription = RealmController.get().getFormItem(formType, 2,
                    R.id.form_item_damage_description_edit_text);
            // Optional fields are set only when both the item and its value are non-null;
            // otherwise the request leaves them unset.
            if (accidentCauseDescription != null && accidentCauseDescription.getValue() != null) {
                claimRequest.setAccidentCauseDescription(accidentCauseDescription.getValue());
            }

            // DAMAGED CROPS
            FormItem damagedCrops = RealmController.get().getFormItem(formType, 2,
                    R.id.form_item_damaged_crops_edit_text);
            if (damagedCrops != null && damagedCrops.getValue() != null) {
                claimRequest.setCropsDamageDesc(damagedCrops.getValue());
            }

            //BANK ACCOUNT FIELD
            FormItem bankAccount = RealmController.get().getFormItem(formType, 3,
                    R.id.report_damage_crops_step3_bank_account);
            // The account is sent only when it is not empty and not just the IBAN prefix. Dashes
            // and spaces are removed, e.g. "SI56 1234-5678" becomes "SI5612345678".
            if (bankAccount != null && !bankAccount.getValue().isEmpty() &&
                    !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
                claimRequest.setBankAccountNumber(bankAccount.getValue()
                        .replace("-", "").replace(" ", "").trim());
            }

            //BANK ACCOUNT NAME FIELD
            FormItem bankName = RealmController.get().getFormItem(formType, 3,
                    R.id.report_damage_crops_step3_bank_name_edit_text);
            if (bankName != null && bankName.getValue() != null) {
                claimRequest.setBankAccountName(bankName.getValue());
            }

            /* Pass the user's actual decision on agreeing to marketing */
            FormItem agreeAllItem = RealmController.get().getFormItem(formType, 4,
                    R.id.form_item_disclosure_marketing_toggle_view);
            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // gives false.
            claimRequest.setTermsAndMarketingAgreed(Boolean.parseBoolean(agreeAllItem.getValue()));

            FormItem galleryItem = RealmController.get().getFormItem(formType, 4,
                    R.id.gallery_view_id);
            // Without a gallery item the list stays empty, so no attachments are encoded or sent.
            attachmentPaths = new ArrayList<>();
            if (galleryItem != null) {
                for (FormGalleryImageItem item : galleryItem.getGalleryImageItems()) {
                    attachmentPaths.add(item.getPath());
                }
            }
        }
    }

    /**
     * The current fragment's canNavigateBack result gates both moving forward and sending. With
     * four pages: from index 2 the buttons become back/send and the pager moves to 3; from index 3
     * loading is shown and SendClaimTask starts.
     */
    @Override
    public void onAccept() {
        if (((BaseFragment) fragments.get(viewPager.getCurrentItem())).canNavigateBack()) {
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showLoading();
                new SendClaimTask().execute();
            } else {
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                    showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * From page 0 the activity closes. From the last page the labels go back to back/next before
     * the move, because the send label only fits the last page.
     */
    @Override
    public void onCancel() {
        if (viewPager.getCurrentItem() == 0) {
            finishWithSlide();
        } else {
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Sets policyDataPending before calling checkLoadingFinished. It then shows the subtitle and
     * the back/next buttons, and removes the overlay.
     */
    @Override
    public void onLastPageRequested() {
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(R.string.form_type_crops));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        // overlayView is null when binding failed in onCreate.
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithSlide();
    }

    /**
     * Fragments restored by the fragment manager are removed first, so that setupPager's new
     * instances are the only pages. Loading starts 50 ms after setContentView, and
     * setupLocationClient is called right after the load starts, without waiting for its result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName("Prijava škode iz zavarovanja posevkov in plodov");
        // This local list shadows the fragments field; it holds only what the fragment manager
        // restored.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                // One transaction is opened and committed per fragment, even when nothing is
                // removed from it.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (f instanceof BaseFragment) {
                    ft.remove(f);
                }
                ft.commit();
            }
        }
        showLoading();
        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();
        try {
            // If binding throws, unbinder and the bound views stay null. onDestroy and the load
            // callback both check for that.
            unbinder = ButterKnife.bind(this);
        } catch (Exception e) {
            // Binding failure is ignored
        }

        // A Handler created without a looper uses the current thread's looper, here the main
        // thread, so the delayed work runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // viewPager is null when binding failed; the pager is then never built.
                        if (viewPager != null) {
                            setupPager();
                        }
                    }
                });
                setupLocationClient();
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when binding threw in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Runs each time the stopped activity comes back, clearing the App's lock-screen flag.
        super.onRestart();
        ((App) getApplication()).setLockScreenRequired(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records this crops form as the last edited claim report.
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, formType);
        RealmController.get();
    }
}
