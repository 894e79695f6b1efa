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
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.ReportDamageCarStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.ClickListener;
import si.ralrorel.triglavskoda.ui.listeners.ReportTypeListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.PhotoUtils;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Car damage report. Step 1 (stored under DAMAGE_CAR) chooses between a comprehensive (kasko)
 * report with steps 2-4 (DAMAGE_CAR_KASKO) and a hail report with steps 2-3 (DAMAGE_CAR_HAIL); the
 * choice is kept in the DAMAGE_CAR report and swaps the pages.
 */
public class ReportDamageCarActivity extends LocationTrackingActivity implements AcceptCancelListener, ClickListener, ReportTypeListener {

    @BindView(R.id.report_form_view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    IconPageIndicator pageIndicator;
    @BindView(R.id.report_form_overlay_view)
    View overlayView;

    private Unbinder unbinder;
    private DamageFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private CarReportTypeEnum carReportType;

    private void closeWithSlideTransition() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    private ReportTypeEnum getSpecificReportType() {
        return carReportType == CarReportTypeEnum.HAIL ? ReportTypeEnum.DAMAGE_CAR_HAIL : ReportTypeEnum.DAMAGE_CAR_KASKO;
    }

    private void setupViewPager() {
        policyDataPending = false;
        pagerAdapter = new DamageFragmentPagerAdapter(getSupportFragmentManager(), this);

        carReportType = CarReportTypeEnum.valueOf(RealmController.get().getReport(ReportTypeEnum.DAMAGE_CAR).getCarReportTypeEnum());

        fragments = new ArrayList<>();
        fragments.add(ReportDamageCarStep1Fragment.newInstance(getSpecificReportType()));
        if (carReportType == CarReportTypeEnum.HAIL) {
            fragments.add(ReportDamageCarHailStep2Fragment.newInstance());
            fragments.add(ReportDamageCarHailStep3Fragment.newInstance());
        } else {
            fragments.add(ReportDamageCarKaskoStep2Fragment.newInstance());
            fragments.add(ReportDamageCarKaskoStep3Fragment.newInstance());
            fragments.add(ReportDamageCarKaskoStep4Fragment.newInstance());
        }

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every step fragment alive from any position.
        viewPager.setOffscreenPageLimit(3);

        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onReportTypeSelected(CarReportTypeEnum type) {
        if (type == carReportType || pagerAdapter == null) {
            return;
        }
        carReportType = type;
        RealmController.get().setReportCarType(ReportTypeEnum.DAMAGE_CAR, type.name());

        // The adapter keeps its own copy of the list, so this activity's list is changed the same
        // way; onAccept indexes it.
        if (type == CarReportTypeEnum.HAIL) {
            ReportDamageCarHailStep2Fragment step2 = ReportDamageCarHailStep2Fragment.newInstance();
            ReportDamageCarHailStep3Fragment step3 = ReportDamageCarHailStep3Fragment.newInstance();
            pagerAdapter.replaceHailFragments(step2, step3);
            fragments.set(1, step2);
            fragments.set(2, step3);
            fragments.remove(3);
        } else {
            ReportDamageCarKaskoStep2Fragment step2 = ReportDamageCarKaskoStep2Fragment.newInstance();
            ReportDamageCarKaskoStep3Fragment step3 = ReportDamageCarKaskoStep3Fragment.newInstance();
            ReportDamageCarKaskoStep4Fragment step4 = ReportDamageCarKaskoStep4Fragment.newInstance();
            pagerAdapter.replaceKaskoFragments(step2, step3, step4);
            fragments.set(1, step2);
            fragments.set(2, step3);
            fragments.add(step4);
        }
        pageIndicator.notifyDataSetChanged();

        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
        } else {
            showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        }
    }

    @Override
    public void onAccept() {
        boolean canContinue = ((BaseFragment) fragments.get(viewPager.getCurrentItem())).canNavigateBack();
        if (!canContinue) {
            return;
        }
        // On the last page the accept button sends the claim instead of moving on.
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

    @Override
    public void onCancel2() {
        if (viewPager.getCurrentItem() == 0) {
            closeWithSlideTransition();
        } else {
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onClick2() {
        policyDataPending = true;
        checkLoadingFinished();
        setSubtitle2(getString(R.string.form_type_car));
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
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

        setTrackingName("Prijava \u0161kode Vozilo");

        // Step fragments left by an earlier instance are removed; the pager builds new ones.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (fragment instanceof BaseFragment) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        }

        showLoading();

        setContentView(R.layout.activity_report_form);
        setTitleResId(R.string.dashboard_damage_report);
        hideToolbarShadow();
        unbinder = ButterKnife.bind(this);

        new Handler().postDelayed(() -> {
            loadAllForLaunch(new OnLoadCodesAndUserInformationCallback() {
                @Override
                public void onLoadSuccess() {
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

        saveLastEditedReport(ReportTypeApiEnum.CLAIM, ReportTypeEnum.DAMAGE_CAR);
    }

    /**
     * Builds the claim request from the saved form items of the chosen car report type, encodes
     * the gallery images off the UI thread, then sends everything.
     */
    private class SendClaimTask extends AsyncTask<Void, Void, List<Attachment>> {

        private InsertClaimProxyRequest request;
        private List<String> imagePaths;
        private ReportTypeEnum specificType;

        @Override
        protected List<Attachment> doInBackground(Void... voids) {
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

            if (!attachments.isEmpty()) {
                request.setAttachments(attachments);
            }

            LoaderManager.sendDamageData(ReportDamageCarActivity.this, request, specificType, new OnSendClaimCallback() {
                @Override
                public void onSuccess(InsertClaimProxyResponse response) {
                    request = null;
                    new CacheClearTask(ReportDamageCarActivity.this).execute(imagePaths.toArray(new String[imagePaths.size()]));

                    Intent intent = new Intent(ReportDamageCarActivity.this, ReportDamageCompletedActivity.class);
                    if (response.getClaimId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", response.getClaimId());
                    }
                    if (response.getReportId() != null) {
                        intent.putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", response.getReportId());
                    }
                    intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", specificType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    if (!isFinishing()) finish();
                }

                @Override
                public void onLoadFailure(FailureTypeEnum fte) {
                    hideLoading();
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

        /**
         * The stored item, or a blank one when the view never stored a value.
         */
        private FormItem item(ReportTypeEnum type, int step, int viewId) {
            FormItem formItem = RealmController.get().getFormItem(type, step, viewId);
            return formItem != null ? formItem : new FormItem();
        }

        private String nonEmpty(FormItem formItem) {
            return formItem.getValue() != null && !formItem.getValue().isEmpty() ? formItem.getValue() : null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            boolean hail = carReportType == CarReportTypeEnum.HAIL;
            specificType = getSpecificReportType();
            // Hail has three steps: time, location and office on 2, contact choice and photos on 3.
            int lastStep = hail ? 3 : 4;
            int officeStep = hail ? 2 : 4;

            request = new InsertClaimProxyRequest();
            request.setReportSubTypeEnum(ClaimReportTypeEnum.CAR);
            request.setReportInsuranceTypeEnum(hail ? ClaimReportSubTypeEnum.CAR_HAIL : ClaimReportSubTypeEnum.CAR_KASKO);

            // contact
            ContactInformation contact = new ContactInformation();
            contact.setPhone(item(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_phone_edit_text).getValue());
            contact.setEmail(item(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_contact_info_email_edit_text).getValue());
            contact.setSelected(CommunicationTypeEnum.valueOf(item(specificType, lastStep,
                    hail ? R.id.report_damage_car_hail_step3_communication_item : R.id.report_damage_car_kasko_step4_communication_item).getCommunicationType()));
            request.setContact(contact);

            // identification: the typed policy number and name unless a listed policy was chosen
            Identification identification = new Identification();
            final FormItem policyNumberDropdown = item(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_policy_dropdown);
            if (policyNumberDropdown.getKey() == null || policyNumberDropdown.getKey().isEmpty() || policyNumberDropdown.getKey().equals(String.valueOf(Integer.MAX_VALUE)) || !RealmController.get().isUserSignedIn()) {
                identification.setPolicyNumber(item(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_policy_id_edit_text).getValue().toUpperCase());
                identification.setInsuredPersonTitle(item(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_name_edit_text).getValue());
            } else {
                identification.setPolicyNumber(policyNumberDropdown.getSelectedPolicy().getPolicyNumber().toUpperCase());
                identification.setInsuredPersonTitle(policyNumberDropdown.getSelectedPolicy().getPolicyOwnerTitle());
            }
            request.setIdentification(identification);

            // accident time and location
            FormItem timeDate = item(specificType, 2, hail ? R.id.report_damage_car_hail_step2_time_date_item : R.id.report_damage_car_kasko_step2_time_date_item);
            request.setAccidentTimestamp(Long.parseLong(timeDate.getValue()));

            FormItem accidentLocation = item(specificType, 2, R.id.location_with_maps_location_edit);
            request.setAccidentLocationDescription(accidentLocation.getValue());
            if (accidentLocation.getSelectedPlace() != null) {
                request.setAccidentLocation(new Location(accidentLocation.getSelectedPlace().getLongitude(), accidentLocation.getSelectedPlace().getLatitude()));
                request.setAccidentLocationCountryCode(accidentLocation.getSelectedPlace().getCountryCode());
            }

            if (!hail) {
                request.setDriverPresent(Boolean.parseBoolean(item(specificType, 2, R.id.report_damage_car_kasko_step2_driver_involved_view).getValue()));
                request.setDriverSameAsInsuredPerson(Boolean.parseBoolean(item(specificType, 2, R.id.report_damage_car_kasko_step2_driver_same_toggle).getValue()));
                if (!request.isDriverSameAsInsuredPerson()) {
                    request.setDriverFirstName(item(specificType, 2, R.id.report_damage_car_kasko_step2_first_name_edit_text).getValue());
                    request.setDriverLastName(item(specificType, 2, R.id.report_damage_car_kasko_step2_last_name_edit_text).getValue());
                    request.setDriverAddress(item(specificType, 2, R.id.report_damage_car_kasko_step2_address_edit_text).getValue());
                }
                request.setAccidentCause(item(specificType, 2, R.id.report_damage_car_kasko_step2_accident_cause_dropdown).getKey());
                request.setAccidentCauseDescription(item(specificType, 2, R.id.form_item_accident_description_edit_text).getValue());

                // step 3: damage history, injured people, other vehicle, police
                request.setVehicleAlreadyDamaged(Boolean.parseBoolean(item(specificType, 3, R.id.report_damage_car_kasko_step3_damage_history_toggle).getValue()));
                String peopleCount = item(specificType, 3, R.id.report_damage_car_kasko_step3_people_count_dropdown).getKey();
                if (peopleCount != null && !peopleCount.isEmpty() && !peopleCount.equals(String.valueOf(Integer.MIN_VALUE))) {
                    request.setNumberOfWoundedPeople(Integer.parseInt(peopleCount));
                }
                request.setOtherVehicleFirstName(nonEmpty(item(specificType, 3, R.id.form_item_other_vehicle_info_first_name_edit_text)));
                request.setOtherVehicleLastName(nonEmpty(item(specificType, 3, R.id.form_item_other_vehicle_info_last_name_edit_text)));
                request.setOtherVehicleAddress(nonEmpty(item(specificType, 3, R.id.form_item_other_vehicle_info_address_edit_text)));
                request.setOtherRegistrationNumber(nonEmpty(item(specificType, 3, R.id.form_item_other_vehicle_info_registration_edit_text)));
                request.setPolicePresent(Boolean.parseBoolean(item(specificType, 3, R.id.report_damage_car_kasko_step3_police_seen_toggle).getValue()));
                if (request.isPolicePresent()) {
                    request.setPoliceInspectionText(nonEmpty(item(specificType, 3, R.id.report_damage_car_kasko_step3_police_station_edit_text)));
                }

                request.setVehicleDamageDescription(nonEmpty(item(specificType, 4, R.id.report_damage_car_kasko_step4_damage_description_edit_text)));
            }

            // office chosen for the damage evaluation, and whether contact data may be shared
            // with a contract service
            OfficeSelectEvent officeSelectEvent = new Gson().fromJson(item(specificType, officeStep,
                    hail ? R.id.report_damage_car_hail_step2_office_view : R.id.report_damage_car_kasko_step4_office_text_view).getValue(), OfficeSelectEvent.class);
            if (officeSelectEvent != null) {
                request.setClaimCenterCode(officeSelectEvent.getId());
                request.setValuationAndRepairPlace(UiUtils.toValuationPlace(officeSelectEvent.getOfficeTypeEnum()));
            }
            request.setInsuredPersonAllowSendContactInfo(Boolean.parseBoolean(item(specificType, officeStep,
                    hail ? R.id.report_damage_car_hail_step2_data_sharing_toggle : R.id.report_damage_car_kasko_step4_data_sharing_toggle).getValue()));

            request.setTermsAndMarketingAgreed(Boolean.parseBoolean(item(specificType, lastStep, R.id.form_item_disclosure_marketing_toggle_view).getValue()));

            // photos
            FormItem galleryItem = item(specificType, lastStep, R.id.gallery_view_id);
            imagePaths = new ArrayList<>();
            if (galleryItem.getGalleryImageItems() != null) {
                for (FormGalleryImageItem galleryImageItem : galleryItem.getGalleryImageItems()) {
                    imagePaths.add(galleryImageItem.getPath());
                }
            }
        }
    }
}
