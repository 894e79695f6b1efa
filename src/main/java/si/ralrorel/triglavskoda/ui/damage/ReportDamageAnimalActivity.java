/*
 * Runs a four-step form for reporting damage to an animal and submits the collected answers as a
 * claim. onCreate removes leftover step fragments, binds views and, after a short delay, loads
 * codes and user data; when loading succeeds, setupPager builds the four step fragments on a
 * non-swipeable pager. onAccept and onCancel move between steps and swap the navigation button
 * labels. On the last step, a SendClaimTask reads the answers stored in Realm by report type, step
 * number and view id, base64-encodes the gallery images off the UI thread, and sends the request.
 * On success it clears the cached images and opens the completion screen. An ANIMAL_SOCIAL intent
 * extra switches the report type and sets readOnly.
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
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.Identification;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormGalleryImageItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportSubTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadCodesAndUserInformationCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendClaimCallback;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;

/**
 * Serves as the listener for its own two navigation buttons and is also handed to the pager
 * adapter as a listener.
 */
public class ReportDamageAnimalActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener {

    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;

    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    private DamageFragmentPagerAdapter stepAdapter;

    /**
     * Keys every Realm lookup in SendClaimTask and the last-edited report saved in onResume;
     * onCreate may switch it to ANIMAL_SOCIAL.
     */
    ReportTypeEnum reportType = ReportTypeEnum.ANIMAL;
    /**
     * True only when the intent asks for ANIMAL_SOCIAL. It is passed to each step fragment, picks
     * the subtitle, and adds the ANIMAL_SOCIAL insurance type to the request.
     */
    boolean readOnly = false;
    private Unbinder unbinder;
    /**
     * Kept in step order so onAccept can fetch the visible step by pager position.
     */
    private List<Fragment> stepFragments;

    private void finishWithTransition() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Runs only from the onLoadSuccess callback, and only if the pager was bound.
     */
    private void setupPager() {

        // The form counts as not loaded until onClick sets policyDataPending back to true.
        policyDataPending = false;

        stepAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);
        stepFragments = new ArrayList<>();
        stepFragments.add(ReportDamageAnimalStep1Fragment.newInstance(readOnly));
        stepFragments.add(ReportDamageAnimalStep2Fragment.newInstance(readOnly));
        stepFragments.add(ReportDamageAnimalStep3Fragment.newInstance(readOnly));
        stepFragments.add(ReportDamageAnimalStep4Fragment.newInstance(readOnly));
        stepAdapter.setFragments(stepFragments);
        viewPager.setAdapter(stepAdapter);
        // A limit of 3 with four pages keeps every step attached, so answers on steps the user has
        // left stay in their fragments.
        viewPager.setOffscreenPageLimit(3);
        // The indicator is attached only after the adapter is set, because it reads the pager's
        // adapter to draw its icons.
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onAccept() {
        BaseFragment currentStep = (BaseFragment) stepFragments.get(viewPager.getCurrentItem());
        // A false result keeps the user on the current step; it is the only check before advancing
        // or submitting.
        if (!currentStep.canNavigateBack()) {
            return;
        }

        // With four pages, index 3 submits. Index 2 first relabels the buttons to Back/Send and
        // then advances to the last page.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            showLoading();
            // The loading indicator is hidden by the failure callback; on success the activity
            // finishes instead.
            new SendClaimTask().execute();
        } else {
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onCancel() {
        // From index 0 the form closes. From the last index (3) the Back/Next labels are restored
        // before stepping back to index 2.
        if (viewPager.getCurrentItem() == 0) {
            finishWithTransition();
        } else {
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onLastPageRequested() {
        // The flag is set before checkLoadingFinished runs, so that check sees the form as loaded.
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(readOnly ? R.string.form_type_animal_social : R.string.form_type_animal));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);

        // The null check covers the case where binding failed in onCreate and left the field
        // unset.
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName("Prijava škode iz zavarovanja gospodarske živali in konji");
        // The chooser's pet ("social") option opens this form with ANIMAL_SOCIAL.
        if (getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ReportFormType") == ReportTypeEnum.ANIMAL_SOCIAL) {
            reportType = ReportTypeEnum.ANIMAL_SOCIAL;
            readOnly = true;
        }
        // clean already instantiated fragments from fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (fragment instanceof BaseFragment) {
                    ft.remove(fragment);
                }
                ft.commit();
            }
        }

        // Loading is shown before the layout is set and stays shown until the delayed load and
        // checkLoadingFinished proceed.
        showLoading();
        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);

        hideToolbarShadow();

        try {
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            // binding failures are ignored; the views are checked for null before use
        }

        // load default values we need for form and populate form

        Handler handler = new Handler();
        // After a 50 ms delay, setupLocationClient is called as soon as loadAllForLaunch returns,
        // without waiting for onLoadSuccess.
        handler.postDelayed(new Runnable() {
            public void run() {
                loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                    @Override
                    public void onLoadSuccess() {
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
        // unbinder stays null when ButterKnife.bind threw above, so there is nothing to release in
        // that case.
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
        super.onRestart();
        ((App) getApplication()).setLockScreenRequired(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this report type as the last edited claim each time the activity returns to the
        // foreground.
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, reportType);

        RealmController.get();
    }

    /**
     * onPreExecute runs on the UI thread and fills request and imagePaths from Realm.
     * doInBackground only encodes the files listed in imagePaths. onPostExecute, back on the UI
     * thread, sends the request.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {
        private InsertClaimProxyRequest request;
        private List<String> imagePaths;

        @Override
        protected List<Attachment> doInBackground(Void... voids) {
            List<Attachment> attachments = new ArrayList<>();
            for (String imagePath : imagePaths) {
                String encodedImage = PhotoUtils.encodeFileToBase64(imagePath);
                // A file that fails to encode is skipped without error. Each attachment is named
                // by the file's base name, so "/cache/a/IMG_1.jpg" becomes "IMG_1.jpg".
                if (encodedImage != null) {
                    final Attachment attachment = new Attachment();
                    attachment.setFileName(new File(imagePath).getName());
                    attachment.setContent(encodedImage);
                    attachments.add(attachment);
                }
            }
            return attachments;
        }

        @Override
        protected void onPostExecute(List<Attachment> attachments) {
            super.onPostExecute(attachments);

            // With no encodable images, the request's attachments are left unset rather than set
            // to an empty list.
            if (!attachments.isEmpty()) {
                request.setAttachments(attachments);
            }

            LoaderManager.sendDamageData(ReportDamageAnimalActivity.this, request, reportType, new OnSendClaimCallback() {
                @Override
                public void onLoadFailure(FailureTypeEnum fte) {
                    hideLoading();
                    // Only NO_INTERNET gets its own message; every other failure type shows the
                    // generic request error.
                    switch (fte) {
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
                    // request is cleared, but imagePaths is still needed on the next line.
                    request = null;

                    // Cached image files are handed for deletion only after a successful send, so
                    // a failed attempt keeps them for another try.
                    new CacheClearTask(ReportDamageAnimalActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));

                    Intent intent = new Intent(ReportDamageAnimalActivity.this, ReportDamageCompletedActivity.class);
                    if (response.getClaimId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", response.getClaimId());
                    }
                    if (response.getReportId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", response.getReportId());
                    }
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", reportType);
                    // CLEAR_TASK together with NEW_TASK makes the completion screen the only
                    // activity in a fresh task, so Back cannot return to this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            request = new InsertClaimProxyRequest();

            request.setReportSubTypeEnum(ClaimReportTypeEnum.ANIMAL);
            // The insurance sub type is added only in readOnly (ANIMAL_SOCIAL) mode; plain ANIMAL
            // claims leave it unset.
            if (readOnly) request.setReportInsuranceTypeEnum(ClaimReportSubTypeEnum.ANIMAL_SOCIAL);

            // contact information page
            ContactInformation contactInformation = new ContactInformation();
            contactInformation.setPhone(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contactInformation.setEmail(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            // valueOf throws if the stored communication type is null or does not match a
            // CommunicationTypeEnum constant name.
            contactInformation.setSelected(CommunicationTypeEnum.valueOf(RealmController.get().getFormItem(reportType, 4, R.id.report_damage_animal_step4_communication_item).getCommunicationType()));
            request.setContact(contactInformation);
            // identification
            Identification identification = new Identification();
            FormItem policyItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_policy_dropdown);

            // The typed policy number and name are used when no policy is selected: the key is
            // null, empty, or the Integer.MAX_VALUE string "2147483647", or the user is not signed
            // in. Otherwise the selected policy supplies both. The policy number is upper-cased
            // either way.
            if (policyItem.getKey() == null || policyItem.getKey().isEmpty()
                    || policyItem.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn()) {
                identification.setPolicyNumber(RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_name_edit_text).getValue());
            } else {
                identification.setPolicyNumber(policyItem.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyItem.getSelectedPolicy().getPolicyOwnerTitle());
            }

            request.setIdentification(identification);
            // step 2
            FormItem accidentDateItem = RealmController.get().getFormItem(reportType, 2, R.id.report_damage_animal_step2_date_item);
            // parseLong throws NumberFormatException if the stored date value is empty or not
            // numeric, which aborts building the request.
            request.setAccidentTimestamp(Long.parseLong(accidentDateItem.getValue()));

            FormItem accidentLocationItem = RealmController.get().getFormItem(reportType, 2, R.id.location_with_maps_location_edit);
            request.setAccidentLocationDescription(accidentLocationItem.getValue());

            // Coordinates and country code are read only when a selected place is stored.
            if (accidentLocationItem.getSelectedPlace() != null) {
                // The Location constructor takes longitude first, then latitude.
                request.setAccidentLocation(new Location(accidentLocationItem.getSelectedPlace().getLongitude(),
                        accidentLocationItem.getSelectedPlace().getLatitude()));
                request.setAccidentLocationCountryCode(accidentLocationItem.getSelectedPlace().getCountryCode());
            }

            FormItem accidentDescriptionItem = RealmController.get().getFormItem(reportType, 2, R.id.form_item_damage_animal_step3_damage_description_edit_text);
            // Unlike the items read earlier, these lookups tolerate both a missing item and a null
            // value, and simply leave the field unset.
            if (accidentDescriptionItem != null && accidentDescriptionItem.getValue() != null) {
                request.setAccidentCauseDescription(accidentDescriptionItem.getValue());
            }

            FormItem animalType = RealmController.get().getFormItem(reportType, 2, R.id.form_item_damage_animal_step3_type_edit_text);
            if (animalType != null && animalType.getValue() != null) {
                request.setAnimalKindDescription(animalType.getValue());
            }

            FormItem animalEarNumberItem = RealmController.get().getFormItem(reportType, 2, R.id.form_item_damage_animal_step3_animal_number_edit_text);
            if (animalEarNumberItem != null && animalEarNumberItem.getValue() != null) {
                request.setAnimalEarNumber(animalEarNumberItem.getValue());
            }

            // step 3
            FormItem damageCauseTitlePage = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_animal_step3_accident_type_dropdown);
            // An empty key, or the Integer.MIN_VALUE string "-2147483648", means no cause was
            // chosen, and an empty description is sent.
            if (damageCauseTitlePage.getKey() == null || damageCauseTitlePage.getKey().isEmpty()
                    || damageCauseTitlePage.getKey().equals(String.valueOf(Integer.MIN_VALUE))) {
                request.setAnimalClaimCauseDesc("");
            } else {
                try {
                    request.setAnimalClaimCauseDesc(damageCauseTitlePage.getKey());
                } catch (Exception ex) {
                }
            }

            FormItem damageCauseDescriptionPage = RealmController.get().getFormItem(reportType, 3, R.id.form_item_damage_description_edit_text);
            if (damageCauseDescriptionPage != null && damageCauseDescriptionPage.getValue() != null) {
                request.setAnimalCauseCircumstancesDesc(damageCauseDescriptionPage.getValue());
            }

            FormItem bankAccountItem = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_animal_step3_bank_account);
            // The account is sent only if it holds more than the IBAN prefix. Dashes and spaces
            // are stripped, so "SI56 1234-5678" becomes "SI5612345678". The bank name is added
            // only together with an account.
            if (bankAccountItem != null && !bankAccountItem.getValue().isEmpty()
                    && !bankAccountItem.getValue().equals(BankAccountInputView.ibanPrefix)) {
                request.setBankAccountNumber(bankAccountItem.getValue().replace("-", "").replace(" ", "").trim());

                FormItem bankNameItem = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_animal_step3_bank_name_edit_text);
                if (bankNameItem != null && bankNameItem.getValue() != null) {
                    request.setBankAccountName(bankNameItem.getValue());
                }
            }

            FormItem marketingTOS = RealmController.get().getFormItem(reportType, 4, R.id.form_item_disclosure_marketing_toggle_view);
            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // gives false.
            request.setTermsAndMarketingAgreed(Boolean.parseBoolean(marketingTOS.getValue()));

            FormItem imageItem = RealmController.get().getFormItem(reportType, 4, R.id.gallery_view_id);

            // imagePaths is always created as a list, even an empty one, so the loop in
            // doInBackground and toArray in onSuccess can use it without null checks.
            imagePaths = new ArrayList<>();
            if (imageItem != null) {
                for (FormGalleryImageItem imageGalleryItem : imageItem.getGalleryImageItems()) {
                    imagePaths.add(imageGalleryItem.getPath());
                }
            }
        }
    }
}
