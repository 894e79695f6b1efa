package si.ralrorel.triglavskoda.ui.assistance;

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

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyRequest;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormGalleryImageItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadCodesAndUserInformationCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendAssistanceCallback;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.assistance.fragment.AssistanceStep1Fragment;
import si.ralrorel.triglavskoda.ui.assistance.fragment.AssistanceStep2Fragment;
import si.ralrorel.triglavskoda.ui.assistance.fragment.AssistanceStep3Fragment;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Three-step assistance form shown in a pager. Accept on the last step sends the report. The
 * activity handles accept and cancel for both navigation buttons.
 */
public class AssistanceFormActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener {
    /**
     * Unbinder returned by ButterKnife when binding this activity's views.
     */
    private Unbinder unbinder;

    /**
     * List of fragments that represent each step in the assistance form.
     */
    private List<Fragment> pageFragments;

    /**
     * Report type passed in by the intent.
     */
    private ReportTypeEnum reportType;

    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;

    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;

    /**
     * Switches the buttons to Back/Next, sets the title and tracking name from reportType, and
     * hides the overlay.
     */
    @Override
    public void onLastPageRequested() {
        // This flag is set here and cleared in setupPager, so the order in which these two run
        // decides its final value.
        policyDataPending = true;
        checkLoadingFinished();

        // Setup UI with new tracking name
        this.showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        String assistanceText = getString(R.string.dashboard_assistance);
        String reportTypeText = UiUtils.getReportTypeLabel(this, reportType);
        setTitleText(reportTypeText);

        setTrackingNameAndTrack(assistanceText + " " + reportTypeText);
        // overlayView is null after unbind, so a callback arriving after onDestroy skips this.
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * With three pages, accept on index 2 sends the report, and accept on index 1 switches the
     * label to send before moving to index 2.
     */
    @Override
    public void onAccept() {
        //check whether user is allowed to go forward
        if (((BaseFragment) pageFragments.get(viewPager.getCurrentItem())).canNavigateBack()) {
            // If this was final step, we can start sending the data.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                // On success the activity moves on; only the failure callback hides the loading
                // indicator again.
                showLoading();
                new SendAssistanceTask().execute();
            } else {
                //if this is the second from last page, update the next button text
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                    this.showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
                }
                //set the current item to next one
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * Cancel on index 0 leaves the form. On the last index it restores the Next label before
     * stepping back one page.
     */
    @Override
    public void onCancel() {
        if (viewPager.getCurrentItem() == 0) {
            goBack();
        } else {
            //if this is final page
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                //update next button text
                this.showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            //navigate back to the previous form step
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Finishes the activity with a side slide transition.
     */
    private void goBack(){
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clean up the fragment manager
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
                if (fragment instanceof BaseFragment) {
                    trans.remove(fragment);
                }
                trans.commit();
            }
        }

        showLoading();
        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_assistance);
        hideToolbarShadow();
        unbinder = ButterKnife.bind(this);

        // try to parse the report form type from the intent
        if (getIntent() != null) {
            // reportType stays null if the extra is missing. It must be set before sending,
            // because switching on a null enum in onPreExecute throws.
            reportType = (ReportTypeEnum) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType");
        }

        // Loading of codes and user info starts 50 ms later on the main thread, after the layout
        // and bindings are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCodesAndUserInfo(new OnLoadCodesAndUserInformationCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // viewPager is null after unbind, so a late callback does not build the
                        // pager on a destroyed activity.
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

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored on every resume, together with the current report type.
        saveLastEditedReport(ReportTypeApiEnum.ASSISTANCE, reportType);
    }

    /**
     * Initializes the {@link androidx.viewpager.widget.ViewPager} with {@link DamageFragmentPagerAdapter}
     */
    private void setupPager() {
        policyDataPending = false;
        // The ViewPager is used to navigate back&forth between form steps
        final DamageFragmentPagerAdapter adapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);

        // Add fragments
        pageFragments = new ArrayList<>();
        // The order here defines steps 1 to 3, which onPreExecute uses as the step number when
        // reading form items.
        pageFragments.add(AssistanceStep1Fragment.newInstance(reportType));
        pageFragments.add(AssistanceStep2Fragment.newInstance(reportType));
        pageFragments.add(AssistanceStep3Fragment.newInstance(reportType));

        adapter.setFragments(pageFragments);

        // Attach adapter to ViewPager
        viewPager.setAdapter(adapter);

        // Set the offscreen limit (number of pages hidden "behind" the current one)
        viewPager.setOffscreenPageLimit(2);

        // Attach ViewPager to the indicator
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * View that overlays the form until it is hidden in {@link AssistanceFormActivity#onLastPageRequested()}.
     */
    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    /**
     * Task used to send the assistance data to the API.
     */
    private class SendAssistanceTask extends AsyncTask<Void, Void, List<Attachment>> {

        /**
         * Reference to the {@link InsertAssistanceProxyRequest} which will be populated with all
         * of the data entered into all the form steps.
         */
        private InsertAssistanceProxyRequest request;

        /**
         * List of image paths that needs to be converted to Base64 and attached to the API request.
         */
        private List<String> imagePaths;

        /**
         * Runs off the main thread and only reads files. A file whose encoding returns null is
         * skipped, so there can be fewer attachments than imagePaths.
         */
        @Override
        protected List<Attachment> doInBackground(Void... params) {
            //create list of attachments
            final List<Attachment> attachments = new ArrayList<>();
            //collect all attachments
            for (String path : imagePaths) {
                //encode files in base64
                final String bas64fileContent = PhotoUtils.encodeFileToBase64(path);
                //if file was encoded successfully
                if (bas64fileContent != null) {
                    //create attachment
                    final Attachment attachment = new Attachment();
                    //set attachment file name
                    attachment.setFileName((new File(path)).getName());
                    //set base64 encoded image file
                    attachment.setContent(bas64fileContent);
                    //add attachment to attachment list
                    attachments.add(attachment);
                }
            }
            //return attachment list
            return attachments;
        }

        /**
         * Runs on the main thread. An empty attachment list leaves the request's attachments
         * unset.
         */
        @Override
        protected void onPostExecute(List<Attachment> attachments) {
            super.onPostExecute(attachments);

            //if there is at least one attachment
            if (!attachments.isEmpty()) {
                //add attachments to request
                request.setAttachments(attachments);
            }
            LoaderManager.sendAssistanceData(AssistanceFormActivity.this, request, reportType, new OnSendAssistanceCallback() {
                @Override
                public void onLoadFailure(FailureTypeEnum f) {
                    // Once the activity is finishing, a failure shows no dialog.
                    if (!isFinishing()) {
                        hideLoading();
                        switch (f) {
                            case NO_INTERNET:
                                showErrorDialogNoCancel(FailureTypeEnum.NO_INTERNET.getErrorMessageResId());
                                break;
                            default:
                                showErrorDialogNoCancel(R.string.general_assistance_response_error);
                                break;
                        }
                    }
                }

                @Override
                public void onSuccess(Integer id) {
                    request = null;
                    // Image paths reach CacheClearTask only after a successful send, so a failed
                    // send leaves them in place.
                    new CacheClearTask(AssistanceFormActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));

                    final Intent intent = new Intent(AssistanceFormActivity.this, AssistanceCompletedActivity.class);
                    // Clearing the task means back from the completion screen cannot reopen the
                    // form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", reportType);
                    // AssistanceCompletedActivity reads this with getIntExtra and a default of -1.
                    intent.putExtra("si.ralrorel.triglavskoda.ReportId", id);

                    startActivity(intent);

                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }

        /**
         * Runs on the main thread before doInBackground. All form data is read here, and the
         * background step only touches file paths.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.request = new InsertAssistanceProxyRequest();

            ClaimReportTypeEnum subReportType = null;
            // In case we can successfully parse the reportType into one of the supported sub report types,
            // set it to the parsed value.
            switch (reportType) {
                case ASSISTANCE_CAR:
                    subReportType = ClaimReportTypeEnum.CAR;
                    break;
                case ASSISTANCE_BIKE:
                    subReportType = ClaimReportTypeEnum.BICYCLE;
                    break;
                case ASSISTANCE_HOME:
                    subReportType = ClaimReportTypeEnum.HOME;
                    break;
            }
            request.setReportSubTypeEnum(subReportType);

            //collect form items from first form step
            final ContactInformation contactInformation = new ContactInformation();
            //collect form phone
            contactInformation.setPhone(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            //collect form email
            contactInformation.setEmail(RealmController.get().getFormItem(reportType, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            //set request contact information
            request.setContactInformation(contactInformation);

            //collect selected policy
            final FormItem formPolicyItem = RealmController.get().getFormItem(reportType, 1, R.id.form_item_identification_info_policy_dropdown);
            if (formPolicyItem.getSelectedPolicy() != null) {
                request.setPolicyNumber(formPolicyItem.getSelectedPolicy().getPolicyNumber());
                request.setPolicyOwnerTitle(formPolicyItem.getSelectedPolicy().getPolicyOwnerTitle());
            }

            //collect form items from second form step
            final FormItem dropdownFormItem = RealmController.get().getFormItem(reportType, 2, R.id.assistance_step2_accident_cause_dropdown);
            // The dropdown key must be a decimal integer, since parseInt throws otherwise.
            request.setAccidentCause(Integer.parseInt(dropdownFormItem.getKey()));
            // The free-text cause is sent only when the selected code is a redirect code.
            if (UiUtils.isRedirectCode(String.valueOf(request.getAccidentCause()))) {
                final FormItem editTextFormItem = RealmController.get().getFormItem(reportType, 2, R.id.assistance_step2_accident_cause_edit_text);
                request.setAccidentCauseDescription(editTextFormItem.getValue());
            }

            final FormItem locationFormItem = RealmController.get().getFormItem(reportType, 2, R.id.location_with_maps_location_edit);
            request.setLocationDescription(locationFormItem.getValue());

            // Coordinates and country code are sent only when a place was picked; the typed
            // location description is always sent.
            if (locationFormItem.getSelectedPlace() != null) {
                // The Location constructor takes longitude first, then latitude.
                request.setAccidentLocation(new si.ralrorel.triglavskoda.data.api.model.Location(locationFormItem.getSelectedPlace().getLongitude(), locationFormItem.getSelectedPlace().getLatitude()));
                request.setLocationCountryCode(locationFormItem.getSelectedPlace().getCountryCode());
            }

            //collect form items from third form step
            //get last step gallery form item
            final FormItem galleryFormItem = RealmController.get().getFormItem(reportType, 3, R.id.gallery_view_id);

            //create new list for image paths for request
            imagePaths = new ArrayList<>();

            //if gallery item is not null
            if (galleryFormItem != null) {
                //collect all image paths from gallery form item
                for (FormGalleryImageItem galleryImageItem : galleryFormItem.getGalleryImageItems()) {
                    imagePaths.add(galleryImageItem.getPath());
                }
            }
        }
    }
}
