/*
 * Runs a four-step claim form for machine breakdown damage, then builds the claim request and
 * sends it. onCreate removes any leftover step fragments, shows loading and binds the views. After
 * a 50 ms delay it loads codes and user information, and on success it builds the pager of four
 * step fragments. The accept and cancel callbacks move between pages and switch the buttons to
 * Back/Send on the last page. Accepting on the last page starts SendClaimTask, which reads the
 * saved form values through RealmController and Base64-encodes the gallery images. It then sends
 * the request with LoaderManager and either opens the completed screen or shows an error.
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
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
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
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep4Fragment;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;

public class ReportDamageMachineActivity extends LocationTrackingActivity implements AcceptCancelListener, si.ralrorel.triglavskoda.ui.listeners.ClickListener {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * generated binding's unbind.
     */
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;
    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.report_form_overlay_view)
    View overlayView;
    /**
     * Key for every RealmController form lookup, for saveLastEditedReport, for the send call and
     * for the extra passed to the completed screen.
     */
    ReportTypeEnum reportType = ReportTypeEnum.MACHINE;
    private DamageFragmentPagerAdapter pagerAdapter;
    /**
     * Order matches the pager indexes 0 to 3, because onAccept looks up the current step with
     * fragments.get(viewPager.getCurrentItem()).
     */
    private List<Fragment> fragments;

    /**
     * Kept so onDestroy can unbind; it stays null if ButterKnife.bind throws in onCreate.
     */
    private Unbinder binding;

    private void exitWithSlide() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Resets policyDataPending to false. onClick sets it back to true before calling
     * checkLoadingFinished.
     */
    private void setupPages() {
        policyDataPending = false;
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);
        fragments = new ArrayList<>();
        fragments.add(ReportDamageMachineStep1Fragment.newInstance());
        fragments.add(ReportDamageMachineStep2Fragment.newInstance());
        fragments.add(ReportDamageMachineStep3Fragment.newInstance());
        fragments.add(ReportDamageMachineStep4Fragment.newInstance());

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 pages on each side keeps all four step fragments alive from any page, so
        // earlier steps are not destroyed while the user moves between them.
        viewPager.setOffscreenPageLimit(3);
        // The indicator is attached only after the adapter is set, because the indicator reads its
        // pages from the pager's adapter.
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onAccept() {
        // Moving forward or sending happens only when the current step's canNavigateBack() returns
        // true; otherwise accept does nothing.
        if (((BaseFragment) fragments.get(viewPager.getCurrentItem())).canNavigateBack()) {
            // With 4 pages, accept on index 3 (the last step) shows loading and starts the send
            // task instead of moving on.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showLoading();
                new SendClaimTask().execute();
            } else {
                // On index 2 the buttons switch to Back/Send before the pager moves to index 3, so
                // the last page always shows Send.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                    showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancel on the first step leaves the activity; on any later step it moves back one page.
        if (viewPager.getCurrentItem() == 0) {
            exitWithSlide();
        } else {
            // Leaving the last page restores Back/Next, undoing the Send label set in onAccept.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onLastPageRequested() {
        // Sets the pending flag before checkLoadingFinished is called, then sets the subtitle and
        // buttons for the first step and hides the overlay when it is bound.
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(R.string.form_type_machine));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the slide transition is then applied when
        // finishing.
        super.onBackPressed();
        exitWithSlide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName("Prijava škode iz strojelomnega zavarovanja");

        // Fragments restored by the FragmentManager after recreation are removed, so that
        // setupPages does not add its fresh instances next to old ones. Each fragment gets its own
        // transaction, which is committed even when nothing was removed.
        List<Fragment> frags = getSupportFragmentManager().getFragments();

        if (frags != null) {

            for (Fragment fragment : frags) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (fragment instanceof BaseFragment) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        }

        // Loading is shown before the layout is set and stays up while the codes and user
        // information load.
        showLoading();

        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();
        // A binding failure is swallowed, which leaves binding and the view fields null; the
        // viewPager null check below covers that case.
        try {
            binding = ButterKnife.bind(this);
        } catch (Exception ignored) {
        }

        // The Handler is created on the main thread, so the load starts on the main looper 50 ms
        // after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // Pages are built only when the pager is still bound, for example not
                        // after the views were unbound.
                        if(viewPager!=null){
                        setupPages();
                        }
                    }
                });
                // The location client is set up right after the load is started, without waiting
                // for onLoadSuccess.
                setupLocationClient();
            }
        }, 50);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) binding.unbind();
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
        // Each resume records this claim report type as the last edited report.
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, reportType);
        RealmController.get();
    }


    /**
     * onPreExecute runs on the UI thread, reads every form value and fills request and
     * contentPaths. doInBackground only encodes the image files, and onPostExecute attaches them
     * and sends.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {
        private InsertClaimProxyRequest request;
        private List<String> contentPaths;

        @Override
        protected List<Attachment> doInBackground(Void... voids) {
            List<Attachment> attachments = new ArrayList<>();

            // A path whose encoding returns null is skipped. For any other path the file name is
            // its last path segment, for example "/cache/img_1.jpg" gives "img_1.jpg".
            for (String item : contentPaths) {
                String content = PhotoUtils.encodeFileToBase64(item);
                if (content != null) {
                    Attachment attachment = new Attachment();
                    File file = new File(item);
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
            // Attachments are set only when at least one image was encoded; otherwise the
            // request's attachment list is left unset.
            if (!attachments.isEmpty()) request.setAttachments(attachments);
            LoaderManager.sendDamageData(ReportDamageMachineActivity.this, request, reportType, new OnSendClaimCallback() {
                @Override
                public void onSuccess(InsertClaimProxyResponse response) {
                    request = null;
                    // On success the sent image paths are handed to CacheClearTask to clear the
                    // cached files.
                    new CacheClearTask(ReportDamageMachineActivity.this).execute(contentPaths.toArray(new String[contentPaths.size()]));
                    Intent intent = new Intent(ReportDamageMachineActivity.this, ReportDamageCompletedActivity.class);
                    // Claim and report IDs are passed only when the response contains them.
                    if (response.getClaimId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", response.getClaimId());
                    }
                    if (response.getReportId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", response.getReportId());
                    }
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", reportType);
                    // NEW_TASK together with CLEAR_TASK makes the completed screen the only
                    // activity in a new task; finish is called only if the activity is not already
                    // finishing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    if (!isFinishing())
                        finish();
                }

                @Override
                public void onLoadFailure(FailureTypeEnum fte) {
                    hideLoading();
                    // NO_INTERNET shows its own error; every other failure type shows the generic
                    // request error.
                    switch (fte) {
                        case NO_INTERNET:
                            showNoInternetError();
                            break;
                        default:
                            showRequestError();
                            break;
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The second argument of getFormItem is the step number from 1 to 4, and the third is
            // the view id of the form field in that step.
            request = new InsertClaimProxyRequest();
            request.setReportSubTypeEnum(ClaimReportTypeEnum.MACHINE);

            ContactInformation contact = new ContactInformation();
            contact.setPhone(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contact.setEmail(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            // The communication type is stored as a string and converted with valueOf, so it must
            // match a CommunicationTypeEnum constant name exactly.
            contact.setSelected(CommunicationTypeEnum.valueOf(RealmController.get().getFormItem(reportType, 4, R.id.report_damage_machine_step4_communication_item).getCommunicationType()));
            request.setContact(contact);

            Identification identification = new Identification();
            FormItem formItemPolicy = RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_policy_dropdown);
            // The typed policy number and name are used when the dropdown key is null, empty or
            // the text of Integer.MAX_VALUE, or when the user is not signed in. Otherwise the
            // selected policy is used. In both cases the policy number is uppercased, for example
            // "ab123" becomes "AB123".
            if (formItemPolicy.getKey() == null || formItemPolicy.getKey().isEmpty() || formItemPolicy.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn()) {
                identification.setPolicyNumber(RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_name_edit_text).getValue());
            } else {
                identification.setPolicyNumber(formItemPolicy.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(formItemPolicy.getSelectedPolicy().getPolicyOwnerTitle());
            }
            request.setIdentification(identification);

            FormItem formItemDate = RealmController.get().getFormItem(reportType, 2, R.id.report_damage_machine_step2_date_item);
            // The date is stored as a decimal string of a long. It is parsed outside the try block
            // below, so a NumberFormatException would leave onPreExecute.
            request.setAccidentTimestamp(Long.parseLong(formItemDate.getValue()));

            FormItem formItemDescription = RealmController.get().getFormItem(reportType, 2, R.id.form_item_damage_description_edit_text);
            request.setAccidentCauseDescription(formItemDescription.getValue());

            FormItem formItemLocation = RealmController.get().getFormItem(reportType, 2, R.id.location_with_maps_location_edit);
            request.setAccidentLocationDescription(formItemLocation.getValue());
            if (formItemLocation.getSelectedPlace() != null) {
                // Location receives longitude first and latitude second; the coordinates and
                // country code are set only when a place was selected.
                request.setAccidentLocation(new Location(formItemLocation.getSelectedPlace().getLongitude(), formItemLocation.getSelectedPlace().getLatitude()));
                request.setAccidentLocationCountryCode(formItemLocation.getSelectedPlace().getCountryCode());
            }
            FormItem formItemDamagedItems = RealmController.get().getFormItem(reportType, 2, R.id.damage_item_list_view);
            // Each saved item is copied into a new DamagedItem with five fields, and the list is
            // attached only when it holds at least one item.
            if (formItemDamagedItems != null && formItemDamagedItems.getArrayDamagedItems() != null) {
                ArrayList<DamagedItem> damagedItems = new ArrayList<>();

                for (DamagedItem qItem : formItemDamagedItems.getArrayDamagedItems()) {
                    DamagedItem damagedItem = new DamagedItem();
                    damagedItem.setItemKindDesc(qItem.getItemKindDesc());
                    damagedItem.setItemTypeDesc(qItem.getItemTypeDesc());

                    damagedItem.setYearOfManufacture(qItem.getYearOfManufacture());
                    damagedItem.setDamageDescription(qItem.getDamageDescription());
                    damagedItem.setEstimatedClaimValueEnum(qItem.getEstimatedClaimValueEnum());
                    damagedItems.add(damagedItem);
                }
                if (damagedItems.size() > 0) {
                    request.setDamagedItems(damagedItems);
                }
            }

            FormItem formItemWarrantyToggle = RealmController.get().getFormItem(reportType, 2, R.id.report_damage_machine_step2_supplier_guarantee_toggle);
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a null or
            // any other value counts as false.
            request.setWarantyExists(Boolean.parseBoolean(formItemWarrantyToggle.getValue()));
            // The supplier text is read only when the warranty toggle is true.
            if (request.isWarantyExists()) {
                FormItem formItemWarranty = RealmController.get().getFormItem(reportType, 2, R.id.form_item_damage_machine_supplier_guarantee_edit_text);
                if (formItemWarranty != null && formItemWarranty.getValue() != null)
                    request.setWarantySupplier(formItemWarranty.getValue());
            }
            // Steps 3 and 4 are read inside a try block: any exception stops the remaining reads
            // silently and leaves the later request fields unset.
            try {
                FormItem formItemContractRepair = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_damage_machine_step3_contract_toggle);
                if (formItemContractRepair != null && formItemContractRepair.getValue() != null)
                    request.setMachineRepairByContracter(Boolean.parseBoolean(formItemContractRepair.getValue()));

                FormItem formItemSameAsInsured = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_machine_step3_insured_owner_damage_items);
                request.setOwnerSameAsInsuredPerson(Boolean.parseBoolean((formItemSameAsInsured.getValue())));
                // The owner's name is read only when the owner is not the insured person.
                if (!request.isOwnerSameAsInsuredPerson()) {
                    FormItem formItemOwnerName = RealmController.get().getFormItem(reportType, 3, R.id.form_item_damage_machine_step3_insured_owner_item_edit_text);
                    if (formItemOwnerName != null && formItemOwnerName.getValue() != null)
                        request.setOwnerSameAsInsuredPersonText(formItemOwnerName.getValue());
                }

                FormItem formItemOtherPolicyCoverage = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy);
                request.setDamagedItemForeignInsured(Boolean.parseBoolean((formItemOtherPolicyCoverage.getValue())));

                // Both texts about other insurance are read only when the item is marked as
                // insured on another policy.
                if (request.isDamagedItemForeignInsured()) {
                    FormItem formItemForeignInsured = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_machine_step3_foreign_insured_edit_text);
                    if (formItemForeignInsured != null && formItemForeignInsured.getValue() != null)
                        request.setDamagedItemForeignInsuredText(formItemForeignInsured.getValue());

                    FormItem formItemMultipleInsured = RealmController.get().getFormItem(reportType, 3, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text);
                    if (formItemMultipleInsured != null && formItemMultipleInsured.getValue() != null)
                        request.setDamagedItemMultipleInsuredText(formItemMultipleInsured.getValue());
                }

                FormItem formItemBankAccount = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_machine_step3_bank_account);
                // The account is skipped when it is empty or holds only the IBAN prefix. Dashes
                // and spaces are removed, for example "SI56 1234-5678" becomes "SI5612345678".
                if (formItemBankAccount != null && !formItemBankAccount.getValue().isEmpty() && !formItemBankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
                    request.setBankAccountNumber(formItemBankAccount.getValue().replace("-", "").replace(" ", "").trim());
                }

                FormItem formItemBankAccountName = RealmController.get().getFormItem(reportType, 3, R.id.report_damage_machine_step3_bank_name_edit_text);
                if (formItemBankAccountName != null && formItemBankAccountName.getValue() != null)
                    request.setBankAccountName(formItemBankAccountName.getValue());

                FormItem formItemTermsAndMarketing = RealmController.get().getFormItem(reportType, 4, R.id.form_item_disclosure_marketing_toggle_view);
                request.setTermsAndMarketingAgreed(Boolean.parseBoolean((formItemTermsAndMarketing.getValue())));

                FormItem formItemImages = RealmController.get().getFormItem(reportType, 4, R.id.gallery_view_id);
                // Rebuilt on each run from the gallery item paths in gallery order; the same list
                // is encoded in doInBackground and passed to CacheClearTask after success.
                contentPaths = new ArrayList<>();
                if (formItemImages != null) {
                    for (FormGalleryImageItem item : formItemImages.getGalleryImageItems()) {
                        contentPaths.add(item.getPath());
                    }
                }
            }catch (Exception ex){}
        }
    }
}
