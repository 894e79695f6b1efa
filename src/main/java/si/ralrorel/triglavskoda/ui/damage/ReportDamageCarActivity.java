/*
 * Runs a car claim whose later pages depend on the car report type kept in the DAMAGE_CAR record.
 * createSteps reads that type once to build either the hail or the kasko pages, and
 * onReportTypeSelected stores a new choice and swaps the pages in place. item, lastStep,
 * communicationViewId, sentReportType and fillClaimFields all branch on the same field, so it must
 * be set before any of them runs. fillClaimFields fills the common time, location and office
 * fields for both types, and the driver, cause, injury, other-vehicle, police and damage fields
 * only for kasko.
 */
package si.ralrorel.triglavskoda.ui.damage;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportSubTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.ReportDamageCarStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.ReportTypeListener;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Car damage report. Step 1 (stored under DAMAGE_CAR) chooses between a comprehensive (kasko)
 * report with steps 2-4 (DAMAGE_CAR_KASKO) and a hail report with steps 2-3 (DAMAGE_CAR_HAIL); the
 * choice is kept in the DAMAGE_CAR report and swaps the pages.
 */
public class ReportDamageCarActivity extends ReportDamageFormActivity implements ReportTypeListener {

    /**
     * Set in createSteps; while it is null, isHail is false, so every branch falls back to kasko.
     */
    private CarReportTypeEnum carReportType;

    private boolean isHail() {
        return carReportType == CarReportTypeEnum.HAIL;
    }

    private ReportTypeEnum getSpecificReportType() {
        return isHail() ? ReportTypeEnum.DAMAGE_CAR_HAIL : ReportTypeEnum.DAMAGE_CAR_KASKO;
    }

    @Override
    protected List<Fragment> createSteps() {
        // Enum valueOf throws on a null or unknown name, so the DAMAGE_CAR report must already
        // hold a valid car type when the pages are built.
        carReportType = CarReportTypeEnum.valueOf(RealmController.get().getReport(ReportTypeEnum.DAMAGE_CAR).getCarReportTypeEnum());

        List<Fragment> steps = new ArrayList<>();
        steps.add(ReportDamageCarStep1Fragment.newInstance(getSpecificReportType()));
        if (isHail()) {
            steps.add(ReportDamageCarHailStep2Fragment.newInstance());
            steps.add(ReportDamageCarHailStep3Fragment.newInstance());
        } else {
            steps.add(ReportDamageCarKaskoStep2Fragment.newInstance());
            steps.add(ReportDamageCarKaskoStep3Fragment.newInstance());
            steps.add(ReportDamageCarKaskoStep4Fragment.newInstance());
        }
        return steps;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.DAMAGE_CAR;
    }

    /**
     * Only the type of the sent report follows the choice; reportType stays DAMAGE_CAR for the
     * shared record.
     */
    @Override
    protected ReportTypeEnum sentReportType() {
        return getSpecificReportType();
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.CAR;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_car;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Vozilo";
    }

    // Hail has three steps: time, location and office on 2, contact choice and photos on 3.
    @Override
    protected int lastStep() {
        // Kasko has four steps, the last one holding the damage description, the office and the
        // data-sharing toggle.
        return isHail() ? 3 : 4;
    }

    @Override
    protected int communicationViewId() {
        return isHail() ? R.id.report_damage_car_hail_step3_communication_item : R.id.report_damage_car_kasko_step4_communication_item;
    }

    /** Step 1 is stored under DAMAGE_CAR, the later steps under the chosen car report type. */
    @Override
    protected FormItem item(int step, int viewId) {
        // Example: with kasko chosen, item(1, id) looks in DAMAGE_CAR and item(3, id) looks in
        // DAMAGE_CAR_KASKO.
        FormItem formItem = RealmController.get().getFormItem(step == 1 ? ReportTypeEnum.DAMAGE_CAR : getSpecificReportType(), step, viewId);
        // A missing item gives an empty FormItem rather than null, so callers can chain getValue
        // and getKey directly.
        return formItem != null ? formItem : new FormItem();
    }

    private String nonEmpty(FormItem formItem) {
        // Turns an unset or empty answer into null, so optional fields reach the request as absent
        // rather than as empty text.
        return formItem.getValue() != null && !formItem.getValue().isEmpty() ? formItem.getValue() : null;
    }

    @Override
    public void onReportTypeSelected(CarReportTypeEnum type) {
        // Repeating the current type does nothing, and nothing is swapped before the pager adapter
        // exists.
        if (type == carReportType || pagerAdapter == null) {
            return;
        }
        carReportType = type;
        // The new type is saved first, so createSteps rebuilds the same pages if the activity is
        // recreated.
        RealmController.get().setReportCarType(ReportTypeEnum.DAMAGE_CAR, type.name());

        // The adapter keeps its own copy of the list, so this activity's list is changed the same
        // way; onAccept indexes it.
        if (type == CarReportTypeEnum.HAIL) {
            ReportDamageCarHailStep2Fragment step2 = ReportDamageCarHailStep2Fragment.newInstance();
            ReportDamageCarHailStep3Fragment step3 = ReportDamageCarHailStep3Fragment.newInstance();
            pagerAdapter.replaceHailFragments(step2, step3);
            // Because of the guard above, the list holds the kasko pages here. Example: [s1, k2,
            // k3, k4] becomes [s1, h2, h3, k4] after these two sets, then [s1, h2, h3] after
            // removing index 3.
            fragments.set(1, step2);
            fragments.set(2, step3);
            fragments.remove(3);
        } else {
            ReportDamageCarKaskoStep2Fragment step2 = ReportDamageCarKaskoStep2Fragment.newInstance();
            ReportDamageCarKaskoStep3Fragment step3 = ReportDamageCarKaskoStep3Fragment.newInstance();
            ReportDamageCarKaskoStep4Fragment step4 = ReportDamageCarKaskoStep4Fragment.newInstance();
            pagerAdapter.replaceKaskoFragments(step2, step3, step4);
            // The list holds the hail pages here: [s1, h2, h3] becomes [s1, k2, k3], and step 4 is
            // appended as the fourth page.
            fragments.set(1, step2);
            fragments.set(2, step3);
            fragments.add(step4);
        }
        // The indicator must redraw because the page count changed between three and four.
        pageIndicator.notifyDataSetChanged();

        // After the swap, the current page may have become the last one. Example: on index 2 when
        // switching to hail, the count is 3, so 2 equals 3 - 1 and the button becomes Send.
        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            showTwoNavigationButtons(R.string.general_back, R.string.general_send, this);
        } else {
            showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        }
    }

    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        boolean hail = isHail();
        // The office and data-sharing answers are on step 2 for hail and on step 4 for kasko.
        int officeStep = hail ? 2 : 4;

        request.setReportInsuranceTypeEnum(hail ? ClaimReportSubTypeEnum.CAR_HAIL : ClaimReportSubTypeEnum.CAR_KASKO);

        // accident time and location
        FormItem timeDate = item(2, hail ? R.id.report_damage_car_hail_step2_time_date_item : R.id.report_damage_car_kasko_step2_time_date_item);
        // Both types store the accident time as a number, and an empty value makes this parse
        // throw.
        request.setAccidentTimestamp(Long.parseLong(timeDate.getValue()));

        FormItem accidentLocation = item(2, R.id.location_with_maps_location_edit);
        request.setAccidentLocationDescription(accidentLocation.getValue());
        if (accidentLocation.getSelectedPlace() != null) {
            request.setAccidentLocation(new Location(accidentLocation.getSelectedPlace().getLongitude(), accidentLocation.getSelectedPlace().getLatitude()));
            request.setAccidentLocationCountryCode(accidentLocation.getSelectedPlace().getCountryCode());
        }

        // Hail reports send only time, location, office and data sharing; everything in this block
        // is kasko-only.
        if (!hail) {
            request.setDriverPresent(Boolean.parseBoolean(item(2, R.id.report_damage_car_kasko_step2_driver_involved_view).getValue()));
            request.setDriverSameAsInsuredPerson(Boolean.parseBoolean(item(2, R.id.report_damage_car_kasko_step2_driver_same_toggle).getValue()));
            if (!request.isDriverSameAsInsuredPerson()) {
                request.setDriverFirstName(item(2, R.id.report_damage_car_kasko_step2_first_name_edit_text).getValue());
                request.setDriverLastName(item(2, R.id.report_damage_car_kasko_step2_last_name_edit_text).getValue());
                request.setDriverAddress(item(2, R.id.report_damage_car_kasko_step2_address_edit_text).getValue());
            }
            // Dropdowns are read by their stored key, not their display value.
            request.setAccidentCause(item(2, R.id.report_damage_car_kasko_step2_accident_cause_dropdown).getKey());
            request.setAccidentCauseDescription(item(2, R.id.form_item_accident_description_edit_text).getValue());

            // step 3: damage history, injured people, other vehicle, police
            request.setVehicleAlreadyDamaged(Boolean.parseBoolean(item(3, R.id.report_damage_car_kasko_step3_damage_history_toggle).getValue()));
            String peopleCount = item(3, R.id.report_damage_car_kasko_step3_people_count_dropdown).getKey();
            // A key that is null, empty or equal to the text of Integer.MIN_VALUE leaves the count
            // unset, so parseInt only sees other keys.
            if (peopleCount != null && !peopleCount.isEmpty() && !peopleCount.equals(String.valueOf(Integer.MIN_VALUE))) {
                request.setNumberOfWoundedPeople(Integer.parseInt(peopleCount));
            }
            request.setOtherVehicleFirstName(nonEmpty(item(3, R.id.form_item_other_vehicle_info_first_name_edit_text)));
            request.setOtherVehicleLastName(nonEmpty(item(3, R.id.form_item_other_vehicle_info_last_name_edit_text)));
            request.setOtherVehicleAddress(nonEmpty(item(3, R.id.form_item_other_vehicle_info_address_edit_text)));
            request.setOtherRegistrationNumber(nonEmpty(item(3, R.id.form_item_other_vehicle_info_registration_edit_text)));
            request.setPolicePresent(Boolean.parseBoolean(item(3, R.id.report_damage_car_kasko_step3_police_seen_toggle).getValue()));
            // The police station text is read only when the police were present.
            if (request.isPolicePresent()) {
                request.setPoliceInspectionText(nonEmpty(item(3, R.id.report_damage_car_kasko_step3_police_station_edit_text)));
            }

            request.setVehicleDamageDescription(nonEmpty(item(4, R.id.report_damage_car_kasko_step4_damage_description_edit_text)));
        }

        // office chosen for the damage evaluation, and whether contact data may be shared
        // with a contract service
        OfficeSelectEvent officeSelectEvent = new Gson().fromJson(item(officeStep,
                hail ? R.id.report_damage_car_hail_step2_office_view : R.id.report_damage_car_kasko_step4_office_text_view).getValue(), OfficeSelectEvent.class);
        // Gson returns null for a null or empty value, so with no office chosen the centre code
        // and the valuation place stay unset.
        if (officeSelectEvent != null) {
            request.setClaimCenterCode(officeSelectEvent.getId());
            request.setValuationAndRepairPlace(UiUtils.toValuationPlace(officeSelectEvent.getOfficeTypeEnum()));
        }
        // The data-sharing answer is always sent, and it reads as false when the toggle was never
        // set.
        request.setInsuredPersonAllowSendContactInfo(Boolean.parseBoolean(item(officeStep,
                hail ? R.id.report_damage_car_hail_step2_data_sharing_toggle : R.id.report_damage_car_kasko_step4_data_sharing_toggle).getValue()));
    }
}
