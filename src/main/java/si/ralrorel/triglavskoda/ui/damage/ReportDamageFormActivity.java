/*
 * Drives a multi-step claim form on a non-swipeable view pager and then sends it as one claim.
 * onCreate drops restored step fragments, shows loading and binds the views. After 50 ms it loads
 * codes and user information, and on success setupViewPager builds the subclass's steps. onAccept
 * and onCancel move between pages and swap the button labels near the end, and accept on the last
 * page starts SendClaimTask. That task reads the stored form items through item and
 * fillClaimFields on the UI thread, encodes the photos in the background, sends the request and
 * opens the completed screen on success.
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
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.adapter.DamageFragmentPagerAdapter;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;

/**
 * A claim report form in steps on a view pager (house, glass, burglary, accident insurance and
 * treatment abroad): the subclass names its steps, types and the request fields of its kind.
 */
public abstract class ReportDamageFormActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * unbind in onDestroy, so late callbacks must check them for null.
     */
    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;
    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    /**
     * Kept from onCreate so onDestroy can release the bindings exactly once.
     */
    private Unbinder unbinder;
    /**
     * Null until the codes and user information have loaded and setupViewPager has run.
     */
    DamageFragmentPagerAdapter pagerAdapter;
    /**
     * onAccept casts the current entry to BaseFragment, so every step a subclass returns has to be
     * a BaseFragment or accepting on that page throws ClassCastException.
     */
    List<Fragment> fragments;

    /** The step fragments, in order. */
    protected abstract List<Fragment> createSteps();

    /** The type the form's items are stored under. */
    protected abstract ReportTypeEnum reportType();

    /** The claim type sent to the server. */
    protected abstract ClaimReportTypeEnum claimReportType();

    /**
     * String resource set as the subtitle when onLastPageRequested runs.
     */
    protected abstract int subtitleResId();

    /**
     * Passed to setTrackingName at the start of onCreate.
     */
    protected abstract String trackingName();

    /** The view id of the last step's communication choice. */
    protected abstract int communicationViewId();

    /** The step that holds the communication choice, the terms and the photos. */
    protected int lastStep() {
        // Step numbers given to item count from 1 (contact fields are read from step 1), so 4 is
        // the fourth fragment of the four-step forms.
        return 4;
    }

    /** The type the claim is sent and its completed screen shown under. */
    protected ReportTypeEnum sentReportType() {
        // Defaults to the storage type; a subclass overrides it only when the claim must be sent
        // and shown under another type.
        return reportType();
    }

    /** Fills the request's fields of this kind of claim from the stored form items. */
    protected abstract void fillClaimFields(InsertClaimProxyRequest request);

    /** The stored item, or an empty one for a view that was never shown (hidden views are not stored). */
    protected FormItem item(int step, int viewId) {
        // Items are keyed by the form's report type, the step number and the view id, so the same
        // view id can appear in different steps without clashing.
        FormItem formItem = RealmController.get().getFormItem(reportType(), step, viewId);
        // Returning a blank item instead of null lets the builders chain getValue and getKey
        // without null checks.
        return formItem != null ? formItem : new FormItem();
    }

    private void closeWithSlideTransition() {
        // Every way out of the form except a successful send finishes with the sideways slide.
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    private void setupViewPager() {
        // Reset here and set again in onLastPageRequested, which then calls checkLoadingFinished.
        policyDataPending = false;
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);

        fragments = createSteps();

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to three pages on each side of the current one, so with four steps
        // none of them is destroyed while the user pages through.
        viewPager.setOffscreenPageLimit(3);

        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onAccept() {
        // Accept does nothing while the current step's canNavigateBack returns false, so a step
        // can keep the user on its page.
        if (!((BaseFragment) fragments.get(viewPager.getCurrentItem())).canNavigateBack()) {
            return;
        }
        // On the last page, for example index 3 of 4 pages, accept sends the claim instead of
        // paging.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            showLoading();
            new SendClaimTask().execute();
        } else {
            // Moving from the second-to-last page, for example index 2 of 4, to the last one
            // relabels the right button to send.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onCancel() {
        // Cancel on the first page closes the form, and on any other page it steps back one page.
        if (viewPager.getCurrentItem() == 0) {
            closeWithSlideTransition();
        } else {
            // Leaving the last page restores the next label that onAccept replaced with send.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onLastPageRequested() {
        // Marks the policy data as pending before checkLoadingFinished runs, then sets the
        // subtitle and buttons and hides the overlay if the view is still bound.
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle(getString(subtitleResId()));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        if (overlayView != null) overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so that the slide transition is applied to the
        // finish.
        closeWithSlideTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTrackingName(trackingName());

        // Step fragments restored by the system are dropped; setupViewPager builds new ones.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // One transaction is opened and committed per restored fragment, and only BaseFragment
        // steps are removed, so setupViewPager starts from fresh fragments.
        for (Fragment fragment : fragmentList) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment instanceof BaseFragment) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }

        showLoading();

        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();
        // Binding must happen before the delayed callback, because setupViewPager uses viewPager
        // and pageIndicator.
        unbinder = ButterKnife.bind(this);

        // Posting with a 50 ms delay lets onCreate return and the layout show before loading and
        // the location client start.
        new Handler().postDelayed(() -> {
            loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                @Override
                public void onLoadSuccess() {
                    // The activity may already have been destroyed and unbound when loading
                    // succeeds, so the pager is built only while the view is still bound.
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
            // The binding's unbind throws IllegalStateException on a second call, which is why it
            // is guarded here and called only from onDestroy.
            unbinder.unbind();
        }
    }

    /**
     * Returning to this activity from the stopped state clears the app's lock-screen requirement.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        ((App) getApplication()).setLockScreenRequired(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume records this form type as the last edited claim report.
        saveLastEditedReport(ReportTypeApiEnum.CLAIM, reportType());
    }

    /**
     * Builds the claim from the stored form items, encodes the photos off the UI thread and sends
     * the claim.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {

        /**
         * All three fields are set in onPreExecute before doInBackground reads them; the request
         * is cleared once the send succeeds.
         */
        private InsertClaimProxyRequest request;
        private List<String> imagePaths;
        private ReportTypeEnum sentType;

        @Override
        protected List<Attachment> doInBackground(Void... voids) {
            // A photo whose encoding returns null is skipped, and each attachment is named after
            // the file's last path part, so a path ending in photos/IMG_1.jpg gives IMG_1.jpg.
            List<Attachment> attachments = new ArrayList<>();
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

            // Attachments are set only when at least one photo was encoded, so a claim without
            // photos leaves the field unset.
            if (!attachments.isEmpty()) {
                request.setAttachments(attachments);
            }

            LoaderManager.sendDamageData(ReportDamageFormActivity.this, request, sentType, new OnSendClaimCallback() {
                @Override
                public void onSuccess(InsertClaimProxyResponse response) {
                    // On success the photo paths are handed to CacheClearTask before the completed
                    // screen opens.
                    request = null;
                    new CacheClearTask(ReportDamageFormActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));

                    Intent intent = new Intent(ReportDamageFormActivity.this, ReportDamageCompletedActivity.class);
                    // The claim and report ids are added only when the response carries them,
                    // while the form type extra is always added.
                    if (response.getClaimId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", response.getClaimId());
                    }
                    if (response.getReportId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", response.getReportId());
                    }
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", sentType);
                    // NEW_TASK together with CLEAR_TASK clears the back stack, so back on the
                    // completed screen cannot return to this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    if (!isFinishing()) finish();
                }

                @Override
                public void onLoadFailure(FailureTypeEnum fte) {
                    // On failure the form stays open with its stored items, so accepting on the
                    // last page again starts a new SendClaimTask.
                    hideLoading();
                    if (fte == FailureTypeEnum.NO_INTERNET) {
                        showNoInternetError();
                    } else {
                        showRequestError();
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // All form items are read here on the UI thread, so doInBackground only works on file
            // paths.
            sentType = sentReportType();
            request = new InsertClaimProxyRequest();
            request.setReportSubTypeEnum(claimReportType());

            // contact
            ContactInformation contact = new ContactInformation();
            contact.setPhone(item(1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contact.setEmail(item(1, R.id.form_item_contact_info_email_edit_text).getValue());
            // The stored communication type must be the name of a CommunicationTypeEnum constant,
            // otherwise valueOf throws.
            contact.setSelected(CommunicationTypeEnum.valueOf(item(lastStep(), communicationViewId()).getCommunicationType()));
            request.setContact(contact);

            // identification: typed number and name unless a policy of the signed-in user is chosen
            Identification identification = new Identification();
            FormItem policyDropdown = item(1, R.id.form_item_identification_info_policy_dropdown);
            // The typed policy number and name are used when no dropdown key is stored, when the
            // key is empty or equals String.valueOf(Integer.MAX_VALUE), or when no user is signed
            // in; for example, a signed-in user whose stored key is 123 is identified by the
            // selected policy.
            if (policyDropdown.getKey() == null || policyDropdown.getKey().isEmpty() || policyDropdown.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn()) {
                // The policy number is sent in upper case, so ab12 becomes AB12.
                identification.setPolicyNumber(item(1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(item(1, R.id.form_item_identification_info_name_edit_text).getValue());
            } else {
                identification.setPolicyNumber(policyDropdown.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyDropdown.getSelectedPolicy().getPolicyOwnerTitle());
            }
            request.setIdentification(identification);

            // Kind-specific fields are filled after the common contact and identification data and
            // before the terms flag and the photos.
            fillClaimFields(request);

            // Boolean.parseBoolean gives true only for the text true in any case, so a missing
            // toggle counts as not agreed.
            request.setTermsAndMarketingAgreed(Boolean.parseBoolean(item(lastStep(), R.id.form_item_disclosure_marketing_toggle_view).getValue()));

            // photos
            imagePaths = new ArrayList<>();
            // Only the paths are collected here, and the files are read later in doInBackground.
            for (FormGalleryImageItem galleryImageItem : item(lastStep(), R.id.gallery_view_id).getGalleryImageItems()) {
                imagePaths.add(galleryImageItem.getPath());
            }
        }
    }
}
