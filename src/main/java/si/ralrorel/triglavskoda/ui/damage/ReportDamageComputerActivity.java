/*
 * Runs a four-step wizard for reporting damage to a computer and sends the finished claim.
 * onCreate removes leftover BaseFragment instances and binds the views, then after a short delay
 * loads codes and user data, building the pager only when that load succeeds. onAccept and
 * onCancel move the pager one page at a time and swap the button labels around the last page;
 * accepting on the last page starts SendClaimTask. That task builds the request on the UI thread
 * from form values stored in RealmController, Base64-encodes the gallery images in the background,
 * and then sends the request. On success it opens the completion screen.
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
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadCodesAndUserInformationCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendClaimCallback;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;

public class ReportDamageComputerActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener
{
    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;

    /**
     * Built in setupViewPager, which runs only after the launch data has loaded successfully.
     */
    private DamageFragmentPagerAdapter pagerAdapter;
    /**
     * Order matters: the index in this list equals the pager position, and onAccept casts the
     * entry at the current position to BaseFragment, so every step must extend it.
     */
    private List<Fragment> stepFragments;
    private Unbinder unbinder;

    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    public ReportDamageComputerActivity()
    {

    }

    /**
     * Advances only when the current step's canNavigateBack allows it. With four pages, position 3
     * (count - 1) sends the claim. Position 2 (count - 2) first relabels the buttons to Back/Send
     * and then moves to page 3. Lower positions just move forward one page.
     */
    @Override
    public void onAccept()
    {
        if(((BaseFragment)stepFragments.get(viewPager.getCurrentItem())).canNavigateBack())
        {
            if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1)
            {
                showLoading();
                new SendClaimTask().execute();
            }
            else
            {
                if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2)
                {
                    showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * Back on the first page leaves the wizard. Leaving the last page restores the Back/Next
     * labels, because Send only applies on page 3. Any other page steps back one position.
     */
    @Override
    public void onCancel()
    {
        if(viewPager.getCurrentItem() == 0)
        {
            exitWithSlideTransition();
        }
        else
        {
            if(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1)
            {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    private void exitWithSlideTransition()
    {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Sets policyDataPending before checkLoadingFinished so that the check sees the pending state.
     * It also resets the subtitle and Back/Next buttons and hides the overlay if it was bound.
     */
    @Override
    public void onLastPageRequested()
    {
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(R.string.form_type_computer));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        if(overlayView != null)
        {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * The super call handles the back press, and the slide-side transition is then applied when
     * the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        exitWithSlideTransition();
    }

    /**
     * Clears policyDataPending, then creates the four steps in display order. An offscreen limit
     * of 3 with four pages keeps every step alive from any position, so no step is torn down while
     * the user moves between them. The indicator is attached after setAdapter so it sees the
     * populated pager.
     */
    private void setupViewPager()
    {
        policyDataPending = false;
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);

        this.stepFragments = new ArrayList<>();
        stepFragments.add(ReportDamageComputerStep1Fragment.newInstance());
        stepFragments.add(ReportDamageComputerStep2Fragment.newInstance());
        stepFragments.add(ReportDamageComputerStep3Fragment.newInstance());
        stepFragments.add(ReportDamageComputerStep4Fragment.newInstance());

        pagerAdapter.setFragments(stepFragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up the views in the
     * inflated layout. If binding throws, the error is swallowed and unbinder stays null, which
     * onDestroy checks.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTrackingName("Prijava škode in zavarovanja Računalnikov");

        // The fragment manager can hand back fragments restored from an earlier instance. Removing
        // the BaseFragment ones stops them from sitting alongside the new steps that
        // setupViewPager creates. Each fragment gets its own transaction, and a transaction for a
        // non-BaseFragment commits with nothing in it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments != null)
        {
            for (Fragment f : fragments)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (f instanceof BaseFragment)
                    transaction.remove(f);

                transaction.commit();
            }
        }

        showLoading();
        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();

        try
        {
            unbinder = ButterKnife.bind(this);
        }
        catch (Exception e)
        {

        }

        // The work is posted with a 50 ms delay. setupLocationClient runs right after the load is
        // started, without waiting for the load to finish or succeed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                    @Override
                    public void onLoadSuccess()
                    {
                        // viewPager is null if ButterKnife binding failed, and in that case the
                        // pager is never built.
                        if(viewPager != null)
                            setupViewPager();
                    }
                });
                setupLocationClient();
            }
        }, 50);
    }

    /**
     * Clears the ButterKnife view fields. This is guarded because unbinder stays null when binding
     * threw in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        ((App)getApplication()).setLockScreenRequired(false);
    }

    /**
     * Records this computer claim as the last edited report every time the activity comes to the
     * foreground. The result of RealmController.get() is discarded.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, ReportTypeEnum.COMPUTER);
        RealmController.get();
    }

    /**
     * Its three phases share the two fields. onPreExecute runs on the UI thread and fills request
     * and imagePaths. doInBackground reads imagePaths to build the attachments. onPostExecute
     * attaches them to request and sends it.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>>
    {
        private InsertClaimProxyRequest request;
        private List<String> imagePaths;

        /**
         * Encodes each image path to Base64. Paths whose encoding returns null are skipped, so the
         * result can be shorter than imagePaths or empty. The file name is the last path segment,
         * for example "/cache/img1.jpg" gives "img1.jpg".
         */
        @Override
        protected List<Attachment> doInBackground(Void... voids)
        {
            List<Attachment> attachments = new ArrayList<>();
            for(String path : imagePaths)
            {
                String base64pdf = PhotoUtils.encodeFileToBase64(path);
                if(base64pdf != null)
                {
                    Attachment attachment = new Attachment();
                    attachment.setFileName(new File(path).getName());
                    attachment.setContent(base64pdf);
                    attachments.add(attachment);
                }
            }
            return attachments;
        }

        @Override
        protected void onPostExecute(List<Attachment> attachments)
        {
            super.onPostExecute(attachments);

            // Attachments are set only when at least one image was encoded; otherwise the
            // request's attachments are left untouched.
            if(!attachments.isEmpty())
            {
                request.setAttachments(attachments);
            }

            LoaderManager.sendDamageData(ReportDamageComputerActivity.this, request, ReportTypeEnum.COMPUTER, new OnSendClaimCallback()
            {
                // Loading is hidden and the pager stays on the last page. Pressing Send again
                // starts a new SendClaimTask, which rebuilds the request from the stored form
                // values. NO_INTERNET gets its own message, and every other failure type gets the
                // general request error.
                @Override
                public void onLoadFailure(FailureTypeEnum type)
                {
                    hideLoading();

                    switch (type)
                    {
                        case NO_INTERNET:
                            showNoInternetError();
                            break;
                        default:
                            showRequestError();
                            break;
                    }
                }

                // Passes the image paths to CacheClearTask. It then opens the completion screen,
                // adding the claim and report ids only when they are non-null. NEW_TASK |
                // CLEAR_TASK clears the existing task, so Back cannot return to the submitted
                // form.
                @Override
                public void onSuccess(InsertClaimProxyResponse claimResponse)
                {
                    request = null;
                    new CacheClearTask(ReportDamageComputerActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));
                    Intent intent = new Intent(ReportDamageComputerActivity.this, ReportDamageCompletedActivity.class);
                    if (claimResponse.getClaimId() != null)
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", claimResponse.getClaimId());
                    if (claimResponse.getReportId() != null)
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", claimResponse.getReportId());
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", ReportTypeEnum.COMPUTER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    if (!isFinishing()) finish();
                }
            });
        }

        /**
         * Reads every value by report type, step number (1–4) and the view id of the form item.
         * Because this runs before doInBackground, imagePaths is always set before the background
         * loop reads it.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            request = new InsertClaimProxyRequest();
            request.setReportSubTypeEnum(ClaimReportTypeEnum.COMPUTER);
            ContactInformation contactInformation = new ContactInformation();
            contactInformation.setPhone(RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contactInformation.setEmail(RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            contactInformation.setSelected(CommunicationTypeEnum.valueOf(RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 4, R.id.report_damage_computer_step4_communication_item).getCommunicationType()));
            request.setContact(contactInformation);
            Identification identification = new Identification();
            FormItem policyFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_identification_info_policy_dropdown);

            // The typed-in policy number and name are used when the dropdown key is null, empty or
            // equal to String.valueOf(Integer.MAX_VALUE), or when the user is not signed in.
            // Otherwise the policy selected in the dropdown supplies both values. Either way the
            // policy number is upper-cased.
            if(policyFormItem.getKey() == null || policyFormItem.getKey().isEmpty() || policyFormItem.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn())
            {
                identification.setPolicyNumber(RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 1, R.id.form_item_identification_info_name_edit_text).getValue());
            }
            else
            {
                identification.setPolicyNumber(policyFormItem.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyFormItem.getSelectedPolicy().getPolicyOwnerTitle());
            }

            request.setIdentification(identification);
            FormItem locationFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 2, R.id.location_with_maps_location_edit);
            // The location text is always sent. Coordinates and country code are added only when a
            // place was selected, and Location takes longitude first.
            request.setAccidentLocationDescription(locationFormItem.getValue());
            if (locationFormItem.getSelectedPlace() != null)
            {
                request.setAccidentLocation(new Location(locationFormItem.getSelectedPlace().getLongitude(), locationFormItem.getSelectedPlace().getLatitude()));
                request.setAccidentLocationCountryCode(locationFormItem.getSelectedPlace().getCountryCode());
            }
            FormItem accidentDateFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 2, R.id.report_damage_computer_step2_date_item);
            // The stored date value must be a decimal long string, because Long.parseLong throws
            // on anything else, including null.
            request.setAccidentTimestamp(Long.parseLong(accidentDateFormItem.getValue()));
            FormItem accidentCauseFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 2, R.id.form_item_damage_description_edit_text);
            request.setAccidentCauseDescription(accidentCauseFormItem.getValue());
            FormItem damageItemsFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 2, R.id.form_item_which_items_are_damaged_edit_text);
            request.setDamagedItemsText(damageItemsFormItem.getValue());
            FormItem claimValueFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 2, R.id.report_damage_computer_step2_damage_value_view);
            // Matches the stored value against each DamageValueEnum's toString. BELOW maps to
            // UP_TO_500, RANGE to FROM_500_TO_1500 and ABOVE to OVER_1500. Any other value leaves
            // the estimate unset.
            if (claimValueFormItem.getValue().equals(DamageValueEnum.BELOW.toString()))
                request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.UP_TO_500);
            else if (claimValueFormItem.getValue().equals(DamageValueEnum.RANGE.toString()))
                request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.FROM_500_TO_1500);
            else if (claimValueFormItem.getValue().equals(DamageValueEnum.ABOVE.toString()))
                request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.OVER_1500);
            FormItem ownerDamagedFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_insured_owner_damage_items));
            // Boolean.parseBoolean returns true only for "true", ignoring case, and returns false
            // for null or any other text. So the owner's name is read whenever the stored value is
            // not "true".
            request.setOwnerSameAsInsuredPerson(Boolean.parseBoolean(ownerDamagedFormItem.getValue()));
            if (!request.isOwnerSameAsInsuredPerson())
            {
                FormItem ownerNameFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.form_item_accident_insured_owner_damage_item_edit_text));
                if (ownerNameFormItem != null && ownerNameFormItem.getValue() != null)
                    request.setOwnerSameAsInsuredPersonText(ownerNameFormItem.getValue());
            }
            FormItem multipleInsuredPoliciesFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_is_damage_item_insured_on_other_policy));
            request.setDamagedItemForeignInsured(Boolean.parseBoolean(multipleInsuredPoliciesFormItem.getValue()));
            // Both the multiple-policy text and the foreign-insurer text are read only when the
            // toggle parsed as true, and each is copied only if it is present.
            if (request.isDamagedItemForeignInsured())
            {
                FormItem multipleInsuredPoliciesTextFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text));
                if (multipleInsuredPoliciesTextFormItem != null && multipleInsuredPoliciesTextFormItem.getValue() != null)
                    request.setDamagedItemMultipleInsuredText(multipleInsuredPoliciesTextFormItem.getValue());
                FormItem foreignInsuredFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_foreign_insured_edit_text));
                if (foreignInsuredFormItem != null && foreignInsuredFormItem.getValue() != null)
                    request.setDamagedItemForeignInsuredText(foreignInsuredFormItem.getValue());
            }
            FormItem bankAccountFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_bank_account));
            // The account is skipped when it is empty or holds only the IBAN prefix. Otherwise
            // dashes and spaces are stripped, so "AB12 3456-78" becomes "AB12345678".
            if (bankAccountFormItem != null && !bankAccountFormItem.getValue().isEmpty() && !bankAccountFormItem.getValue().equals(BankAccountInputView.ibanPrefix))
                request.setBankAccountNumber(bankAccountFormItem.getValue().replace("-", "").replace(" ", "").trim());
            FormItem bankAccountNameFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_bank_name_edit_text));
            if (bankAccountNameFormItem != null && bankAccountNameFormItem.getValue() != null)
                request.setBankAccountName(bankAccountNameFormItem.getValue());
            FormItem vatReimbursementFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_vat_recovery));
            request.setVatReimbursement(Boolean.parseBoolean(vatReimbursementFormItem.getValue()));
            // The VAT percentage is parsed as a double only when VAT recovery parsed as true. Text
            // that is not a number makes Double.parseDouble throw.
            if (request.isVatReimbursement())
            {
                FormItem vatReimbursementValueFormItem = (RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 3, R.id.report_damage_computer_step3_vat_recovery_edit_text));
                if (vatReimbursementValueFormItem != null && vatReimbursementValueFormItem.getValue() != null)
                    request.setVatReimbursementPrc(Double.parseDouble(vatReimbursementValueFormItem.getValue()));
            }
            FormItem agreedWithTermsFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 4, R.id.form_item_disclosure_marketing_toggle_view);
            request.setTermsAndMarketingAgreed(Boolean.parseBoolean(agreedWithTermsFormItem.getValue()));
            FormItem imagesFormItem = RealmController.get().getFormItem(ReportTypeEnum.COMPUTER, 4, R.id.gallery_view_id);
            // Starts as an empty list, so doInBackground always has a list to iterate even when no
            // gallery form item exists.
            imagePaths = new ArrayList<>();
            if (imagesFormItem != null)
            {
                for (FormGalleryImageItem formImageItem : imagesFormItem.getGalleryImageItems())
                {
                    imagePaths.add(formImageItem.getPath());
                }
            }
        }
    }
}
