/*
 * Builds a detail screen for one submitted report by appending rows, group headers and dividers,
 * in display order, to a single vertical layout. onCreate takes the Report from a sticky EventBus
 * event and loads its ReportDetailsResponse from Realm by the report's client request token; it
 * closes the screen if either is missing. addInsuranceDetails then picks the assistance layout or
 * the claim layout, and the claim layout switches on the report subtype (and, for cars and
 * animals, on the insurance type) to choose one section builder. Every builder reads the two
 * shared fields and ends with at most one photos section, which hosts a HistoryPhotosFragment.
 */
package si.ralrorel.triglavskoda.ui.history;

import static si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum.BICYCLE;
import static si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum.CAR;
import static si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum.HOME;
import static si.ralrorel.triglavskoda.data.enums.CodeTypeEnum.ASSISTANCE;
import static si.ralrorel.triglavskoda.data.enums.CodeTypeEnum.CLAIM;
import static si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum.ANIMAL_SOCIAL;
import static si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum.CAR_HAIL;
import static si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum.CAR_KASKO;
import static si.ralrorel.triglavskoda.data.enums.ValuationAndRepairPlace.CONTRACTUAL_SERVICE;
import static si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum.BY_EMAIL;
import static si.ralrorel.triglavskoda.ui.enums.CommunicationTypeEnum.BY_PHONE;
import static si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum.GENERAL_DATE;
import static si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum.GENERAL_TIME;
import static si.ralrorel.triglavskoda.util.UiUtils.createDateFormat;
import static si.ralrorel.triglavskoda.util.UiUtils.isNonEmpty;
import static si.ralrorel.triglavskoda.util.UiUtils.isRedirectCode;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.realm.RealmList;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.ContactInformation;
import si.ralrorel.triglavskoda.data.api.model.claim.Identification;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.AnimalClaimCouseDesc;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.db.model.Office;
import si.ralrorel.triglavskoda.data.db.model.RealmString;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.history.fragments.HistoryPhotosFragment;
import si.ralrorel.triglavskoda.ui.history.view.FormDividerInflater;
import si.ralrorel.triglavskoda.ui.history.view.HistoryTitleInflater;
import si.ralrorel.triglavskoda.ui.history.view.SingleHistoryDetailView;

/**
 * Implements View.OnClickListener so the activity itself can be handed to
 * showSingleNavigationButton as the handler of its back button.
 */
public class ReportDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Detail data for the shown report, loaded from Realm in onCreate; every section builder reads
     * it without a null check, relying on onCreate having finished early when it is null.
     */
    private ReportDetailsResponse response;
    /**
     * Report taken from the sticky event; it supplies the type, subtype and insurance type that
     * choose the layout, the token used for the Realm lookup and photos, and the fallback location
     * address.
     */
    private Report report;
    /**
     * Vertical container that every row, header, divider and photo container is appended to, so
     * the order of add calls is the order shown on screen.
     */
    @BindView(R.id.activity_report_details)
    LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);
        setTitleResId(R.string.dashboard_reports_history_title);
        showSingleNavigationButton(R.string.general_back, this, ButtonColorEnum.GRAY);

        // removeStickyEvent both returns and clears the posted Report, so opening the screen again
        // later cannot pick up the same event unless the caller posts a new one.
        report = EventBus.getDefault().removeStickyEvent(Report.class);
        if (report != null) {
            // Details are looked up only when a report exists, because its client request token is
            // the key for the stored response.
            response = RealmController.get().getReportDetails(report.getClientRequestToken());
        }

        // Without both objects nothing can be rendered, so the activity finishes and returns
        // before setting the title or building any rows.
        if (report == null || response == null) {
            finish();
            return;
        }

        // The title combines the report type, subtype and insurance type enum through UiUtils, so
        // two reports of the same subtype but different insurance types get different titles.
        setTitleText(UiUtils.buildReportLabel(this, report.getReportType(), report.getReportSubtype(),
            report.getReportInsuranceTypeEnum()));
        addInsuranceDetails();
    }

    /**
     * The system back key first runs the default handling and then the same slide-side finish as
     * the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateBack();
    }

    /**
     * The only view registered with this listener is the single navigation button, so the clicked
     * view is not inspected.
     */
    @Override
    public void onClick(View v) {
        navigateBack();
    }

    /**
     * Health-abroad claim layout: purpose, trip dates, country, accident date and cause, then two
     * yes/no answers, optional bank account, and the photos section with agreement rows.
     */
    private void addAbroadTreatmentSection() {
        addGroupHeader(R.string.form_group_data_treatment_abroad);
        if (isNonEmpty(response.getHealthAbroadTripPurpuse()))
            addTextRow(R.string.placeholder_purpose, response.getHealthAbroadTripPurpuse());
        // Adds the trip start and end rows only when both timestamps are present; a trip with just
        // one of them shows neither.
        addHealthAbroadTripDates();
        if (isNonEmpty(response.getHealthAbroadCountry()))
            addTextRow(R.string.form_group_country_of_illness, response.getHealthAbroadCountry());
        addAccidentDate();
        if (isNonEmpty(response.getHealthAbroadCauseDescription()))
            addTextRow(R.string.placeholder_reason, response.getHealthAbroadCauseDescription());
        addSeparator();
        addBooleanRow(R.string.form_item_accident_reported_to_ralrorel_zdravstveno_asistenco, response.getHealthAbroadNofityTZA());
        addBooleanRow(R.string.form_item_accident_abroad_payment_to_healt_institution, response.isHealthAbroadPaymentToHealtInstitution());
        // The bank account is shown only when the claimant did not state that payment went to the
        // health institution.
        if (!response.isHealthAbroadPaymentToHealtInstitution())
            addBankAccount();
        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Home claim layout: damage value bucket, when and where the damage happened and its cause, a
     * numbered list of damaged items, settlement answers, bank and VAT data, contact preference
     * and photos.
     */
    private void addHomeDamageSection() {
        addGroupHeader(R.string.form_group_damage_value);
        if (response.getEstimatedClaimValueEnum() != null) {
            // Each bucket maps to one text resource with title 0, so only the bucket text is shown
            // under the group header; an enum value outside the three cases adds no row.
            switch (response.getEstimatedClaimValueEnum()) {
                case UP_TO_500:
                    addResourceRow(0, R.string.form_item_damage_value_bellow);
                    break;
                case FROM_500_TO_1500:
                    addResourceRow(0, R.string.form_item_damage_value_range);
                    break;
                case OVER_1500:
                    addResourceRow(0, R.string.form_item_damage_value_above);
                    break;
            }
        }
        addSeparator();
        addGroupHeader(R.string.form_group_damage_case);
        addAccidentTimeAndDate();
        addAccidentCause(CLAIM, HOME);
        addAccidentLocation();
        addAccidentCauseDescription(false);
        addSeparator();

        addGroupHeader(R.string.form_group_damaged_items);
        if (response.getItemsDamageDescription() != null) {
            RealmList<RealmString> list = response.getItemsDamageDescription();
            for (int i = 0; i < list.size(); i++) {
                // Item labels are numbered from one by formatting the resource with i + 1, so the
                // third list entry is labelled with 3.
                addLabeledTextRow(String.format(getString(R.string.form_item_damaged_item), i + 1), list.get(i).getString());
            }
        }
        addBooleanRow(R.string.form_item_accident_reported_to_police, response.isPolicePresent());
        addSeparator();
        addGroupHeader(R.string.form_group_claim_settlement);
        addBooleanRow(R.string.form_item_insured_is_owner, response.isOwnerSameAsInsuredPerson());
        addBooleanRow(R.string.form_item_damaged_item_secured_on_other_policy, response.isDamagedItemMultipleInsured());
        // The other policy number is shown only when the item is marked as insured on another
        // policy and the text is non-empty; the same pairing applies to the foreign insurer below.
        if (response.isDamagedItemMultipleInsured() && isNonEmpty(response.getDamagedItemMultipleInsuredText()))
            addTextRow(R.string.placeholder_other_policy_number, response.getDamagedItemMultipleInsuredText());
        addBooleanRow(R.string.form_item_damaged_item_secured_with_other_insurance_company, response.isDamagedItemForeignInsured());
        if (response.isDamagedItemForeignInsured() && isNonEmpty(response.getDamagedItemForeignInsuredText()))
            addTextRow(R.string.placeholder_other_insurance_company, response.getDamagedItemForeignInsuredText());
        addBankAccount();
        addVatSection();
        addSeparator();
        addContactPreference();
        addSeparator();

        addPhotosSection(true);
    }

    /**
     * Machine claim layout: accident date and description, a block of rows per damaged item,
     * warranty, repair by contractor, ownership, other insurance, bank account and photos.
     */
    private void addDamageDetailsSection() {
        addSeparator();
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.form_item_damage_description, response.getAccidentCauseDescription());
        addSeparator();
        // Each damaged item contributes only the fields it has; a null field is skipped, so an
        // item with just a description produces a single labelled row.
        if (response.getDamagedItems() != null)
            for (DamagedItem item : response.getDamagedItems()) {
                if (item.getItemKindDesc()!=null)
                    addLabeledTextRow(getString(R.string.placeholder_accident_type_of_device) + ": ", item.getItemKindDesc());
                if (item.getItemTypeDesc()!=null)
                    addLabeledTextRow(getString(R.string.placeholder_accident_type) + ": ", item.getItemTypeDesc());
                if (item.getYearOfManufacture()!=null)
                    addLabeledTextRow(getString(R.string.placeholder_accident_year_of_manufacture) + ": ", item.getYearOfManufacture());
                if (item.getDamageDescription()!=null)
                    addLabeledTextRow(getString(R.string.placeholder_accident_description_of_damage) + ": ", item.getDamageDescription());
                // The estimated value of each item is shown with the damage value title, one row
                // per item that has a bucket.
                if (item.getEstimatedClaimValueEnum() != null) {
                    switch (item.getEstimatedClaimValueEnum()) {
                        case UP_TO_500:
                            addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_bellow);
                            break;
                        case FROM_500_TO_1500:
                            addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_range);
                            break;
                        case OVER_1500:
                            addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_above);
                            break;
                    }
                }
            }
        addSeparator();
        // Warranty is a nullable Boolean here: null skips both rows, and the supplier row needs a
        // true answer and a non-empty supplier name.
        if (response.isWarantyExists() != null) {
            addBooleanRow(R.string.form_item_exist_supplier_guarantee, response.isWarantyExists());
            if (response.isWarantyExists() && isNonEmpty(response.getWarantySupplier())) {
                addTextRow(R.string.form_item_supplier, response.getWarantySupplier());
            }
        }
        addSeparator();
        addGroupHeader(R.string.form_group_pracing_and_repair);
        addBooleanRow(R.string.form_item_accident_contract_glazier, response.getMachineRepairByContracter());

        addSeparator();
        addBooleanRow(R.string.form_item_insured_is_owner, response.isOwnerSameAsInsuredPerson());
        if (!response.isOwnerSameAsInsuredPerson() && isNonEmpty(response.getOwnerSameAsInsuredPersonText()))
            addTextRow(R.string.placeholder_accident_owner_is, response.getOwnerSameAsInsuredPersonText());
        addSeparator();

        addBooleanRow(R.string.form_item_damaged_item_secured_on_other_policy, response.isDamagedItemForeignInsured());
        if (response.isDamagedItemForeignInsured()) {
            if (isNonEmpty(response.getDamagedItemMultipleInsuredText()))
                addTextRow(R.string.placeholder_accident_after_policy, response.getDamagedItemMultipleInsuredText());
            if (isNonEmpty(response.getDamagedItemForeignInsuredText()))
                addTextRow(R.string.form_item_at_the_insurance_company, response.getDamagedItemForeignInsuredText());
        }
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Assistance reports use their own short layout; every other report type goes through the
     * claim layout that starts with the insurance type label.
     */
    private void addInsuranceDetails() {
        if (report.getReportType() == ReportTypeApiEnum.ASSISTANCE) {
            addAssistanceSections();
        } else {
            addInsuranceDetailsSection();
        }
    }

    /**
     * Shows the accident cause as a readable label, resolved through the code type and claim
     * report type; nothing is added when the cause is empty or no label can be found.
     */
    private void addAccidentCause(CodeTypeEnum codeType, ClaimReportTypeEnum claimReportType) {
        if (isNonEmpty(response.getAccidentCause())) {
            String result = null;
            // Redirect codes are not looked up in Realm; they are shown with the generic other
            // causes text.
            if (isRedirectCode(response.getAccidentCause()))
                result = getString(R.string.general_other_causes);
            else {
                String code = RealmController.get().getReportCodeLabel(codeType, claimReportType, response.getAccidentCause());
                // The Realm lookup may return null for an unknown code, in which case result stays
                // null and the row is omitted.
                if (code != null)
                    result = code;
            }
            if (result != null) {
                addTextRow(R.string.form_item_accident_cause, result);
            }
        }
    }

    /**
     * The timestamp is taken as epoch milliseconds, as new Date(long) expects, and only the date
     * part is formatted; a null timestamp adds nothing.
     */
    private void addAccidentDate() {
        if (response.getAccidentTimestamp() != null) {
            Date accidentTime = new Date(response.getAccidentTimestamp());
            addTextRow(R.string.form_item_accident_date, createDateFormat(this, GENERAL_DATE).format(accidentTime));
        }
    }

    private void addHealthAbroadTripDates() {
        if (response.getHealthAbroadTripStart() != null && response.getHealthAbroadTripEnd() != null) {
            Date startTime = new Date(response.getHealthAbroadTripStart());
            Date endTime = new Date(response.getHealthAbroadTripEnd());
            addTextRow(R.string.form_item_accident_date_from, createDateFormat(this, GENERAL_DATE).format(startTime));
            addTextRow(R.string.form_item_accident_date_to, createDateFormat(this, GENERAL_DATE).format(endTime));
        }
    }


    /**
     * The same description text gets a different label on assistance reports than on claims,
     * chosen by the flag.
     */
    private void addAccidentCauseDescription(boolean assistance) {
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(assistance ? R.string.form_item_accident_cause_assistance : R.string.form_item_accident_cause_description,
                response.getAccidentCauseDescription());
    }

    /**
     * Prefers the location description from the response and falls back to the report's location
     * address; when both are empty no row is added.
     */
    private void addAccidentLocation() {
        if (isNonEmpty(response.getAccidentLocationDescription()))
            addTextRow(R.string.form_item_accident_location, response.getAccidentLocationDescription());
        else if (isNonEmpty(report.getLocationAddress()))
            addTextRow(R.string.form_item_accident_location, report.getLocationAddress());
    }

    /**
     * Time and date come from the same timestamp and are shown as two rows, time first, using the
     * two general formats.
     */
    private void addAccidentTimeAndDate() {
        if (response.getAccidentTimestamp() != null) {
            Date accidentTime = new Date(response.getAccidentTimestamp());
            addTextRow(R.string.form_item_accident_time, createDateFormat(this, GENERAL_TIME).format(accidentTime));
            addTextRow(R.string.form_item_accident_date, createDateFormat(this, GENERAL_DATE).format(accidentTime));
        }
    }

    /**
     * Both the account row and the bank name row depend on the account number being non-empty, so
     * a bank name without an account number is not shown.
     */
    private void addBankAccount() {
        if (isNonEmpty(response.getBankAccountNumber())) {
            // account number shown in groups of four characters
            SingleHistoryDetailView account = new SingleHistoryDetailView(this, R.string.form_item_bank_account_title,
                response.getBankAccountNumber().replaceAll("....", "$0 "));
            mainLayout.addView(account);
        }
        if (isNonEmpty(response.getBankAccountNumber())) {
            addTextRow(R.string.form_item_bank_name, response.getBankAccountName());
        }
    }

    /**
     * Adds the communication header even when no contact is stored, then shows only the channel
     * the user selected: email for BY_EMAIL, phone for BY_PHONE, nothing otherwise.
     */
    private void addContactPreference() {
        addGroupHeader(R.string.form_group_communication);
        ContactInformation information = response.getContact();
        if (information != null && information.getSelected() != null)
            if (information.getSelected() == BY_EMAIL) {
                addTextRow(R.string.placeholder_email, information.getEmail());
            } else if (information.getSelected() == BY_PHONE) {
                addTextRow(R.string.placeholder_phone, information.getPhone());
            }
    }

    /**
     * Row whose title and value are both string resources; the home damage value passes 0 as
     * title.
     */
    private void addResourceRow(int title, int resId) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, title, resId);
        mainLayout.addView(detailView);
    }

    /**
     * The value is rendered with Double.toString, so 22.0 shows as "22.0" and 9.5 as "9.5"; value
     * must not be null because toString is called on it.
     */
    private void addDoubleRow(int title, Double value) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, title, value.toString());
        mainLayout.addView(detailView);
    }

    /**
     * Most common row: a title resource with a free text value; callers pass 0 as title for rows
     * that only show text.
     */
    private void addTextRow(int title, String description) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, title, description);
        mainLayout.addView(detailView);
    }

    /**
     * Yes/no row; SingleHistoryDetailView receives the boolean directly.
     */
    private void addBooleanRow(int title, boolean result) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, title, result);
        mainLayout.addView(detailView);
    }

    /**
     * Like addLabeledTextRow but for an Integer, converted with toString, so the value must not be
     * null.
     */
    private void addLabeledIntegerRow(String label, Integer result) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, label, result.toString());
        mainLayout.addView(detailView);
    }

    private void addLabeledTextRow(String label, String value) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, label, value);
        mainLayout.addView(detailView);
    }

    /**
     * Yes/no row whose label is a ready-made string rather than a resource, used for the agreement
     * rows with adjusted text.
     */
    private void addLabeledBooleanRow(String label, boolean value) {
        SingleHistoryDetailView detailView = new SingleHistoryDetailView(this, label, value);
        mainLayout.addView(detailView);
    }

    /**
     * Driver name and address rows appear only when the driver differs from the insured person,
     * and each one only if non-empty.
     */
    private void addDriverSection() {
        addBooleanRow(R.string.form_item_accident_driver_same, response.isDriverSameAsInsuredPerson());
        if (!response.isDriverSameAsInsuredPerson()) {
            if (isNonEmpty(response.getDriverFirstName()))
                addTextRow(R.string.placeholder_first_name, response.getDriverFirstName());
            if (isNonEmpty(response.getDriverLastName()))
                addTextRow(R.string.placeholder_last_name, response.getDriverLastName());
            if (isNonEmpty(response.getDriverAddress()))
                addTextRow(R.string.placeholder_address, response.getDriverAddress());
        }
    }

    /**
     * The whole block, including its separator and header, is added only when at least one of the
     * four fields is non-empty; with only a registration number set it shows the header and one
     * row.
     */
    private void addOtherVehicleSection() {
        if (isNonEmpty(response.getOtherVehicleFirstName()) || isNonEmpty(response.getOtherVehicleLastName())
            || isNonEmpty(response.getOtherVehicleAddress()) || isNonEmpty(response.getOtherRegistrationNumber())) {
            addSeparator();
            addGroupHeader(R.string.form_group_accident_other_vehicle);
            if (isNonEmpty(response.getOtherVehicleFirstName()))
                addTextRow(R.string.placeholder_first_name, response.getOtherVehicleFirstName());
            if (isNonEmpty(response.getOtherVehicleLastName()))
                addTextRow(R.string.placeholder_last_name, response.getOtherVehicleLastName());
            if (isNonEmpty(response.getOtherVehicleAddress()))
                addTextRow(R.string.placeholder_address, response.getOtherVehicleAddress());
            if (isNonEmpty(response.getOtherRegistrationNumber()))
                addTextRow(R.string.placeholder_car_registration_number, response.getOtherRegistrationNumber());
        }
    }

    /**
     * Adds the photos header, then either a no-photos text row or a container hosting the photos
     * fragment; agreements controls the two disclosure rows at the end.
     */
    private void addPhotosSection(boolean agreements) {
        addGroupHeader(R.string.form_group_photos);

        if (response.getAttachments() == null || response.getAttachments().isEmpty()) {
            addTextRow(0, getString(R.string.dashboard_reports_history_details_no_photos));
        } else {
            // A FrameLayout with a fixed id is created at runtime so the fragment transaction can
            // target it; each layout path calls this method once, so the id is not duplicated in
            // mainLayout.
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.history_photos_container);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants: full width, height sized
            // to the fragment.
            container.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            mainLayout.addView(container);

            HistoryPhotosFragment historyPhotosFragment = HistoryPhotosFragment.newInstance();
            // The fragment gets the attachments together with the report's client request token
            // before it is added.
            historyPhotosFragment.setPhotos(response.getAttachments(), report.getClientRequestToken());

            // The container is already attached to mainLayout when the transaction is committed,
            // so the fragment manager can find the id.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.history_photos_container, historyPhotosFragment);
            transaction.commit();
        }

        if (agreements) {
            // All periods are removed from the disclosure texts, not only a trailing one, before
            // they are used as row labels.
            String name = getString(R.string.form_item_disclosure_legal).replace(".", "");
            // The legal disclosure row is always shown as agreed, while the marketing row reflects
            // the stored answer.
            addLabeledBooleanRow(name, true);
            name = getString(R.string.form_item_disclosure_allow_marketing).replace(".", "");
            addLabeledBooleanRow(name, response.isTermsAndMarketingAgreed());
        }
    }

    /**
     * Creates a divider with mainLayout passed as the parent argument and appends it.
     */
    private void addSeparator() {
        mainLayout.addView(new FormDividerInflater().createDivider(this, mainLayout));
    }

    /**
     * Creates a section title from the string resource, with mainLayout passed as parent, and
     * appends it.
     */
    private void addGroupHeader(int text) {
        mainLayout.addView(new HistoryTitleInflater().createTitle(this, mainLayout, text));
    }

    /**
     * The office is resolved only when both the valuation and repair place and the claim center
     * code are present; an unknown office adds nothing.
     */
    private void addRepairPlace() {
        if (response.getValuationAndRepairPlace() != null && response.getClaimCenterCode() != null) {
            Office office = RealmController.get().getOfficeById(response.getValuationAndRepairPlace(), response.getClaimCenterCode());
            if (office != null) {
                // Contractual service places use the contract service label, every other place the
                // company offices label; line breaks in either label are turned into spaces.
                if (response.getValuationAndRepairPlace() == CONTRACTUAL_SERVICE) {
                    addLabeledTextRow(getString(R.string.form_item_contract_service).replace("\n", " "),
                        String.format("%s\n%s\n%s",
                            office.getOfficeName(),
                            office.getOfficeAddress(),
                            office.getOfficePost()));
                } else {
                    addLabeledTextRow(getString(R.string.form_item_company_offices).replace("\n", " "),
                        String.format("%s\n%s\n%s",
                            office.getOfficeName(),
                            office.getOfficeAddress(),
                            office.getOfficePost()));
                }
            }
        }
    }

    /**
     * The VAT percentage row is added only when VAT reimbursement is answered with yes.
     */
    private void addVatSection() {
        addBooleanRow(R.string.form_item_bank_vat_recovery, response.isVatReimbursement());
        if (response.isVatReimbursement()) {
            addDoubleRow(R.string.form_item_bank_single_in_percent, response.getVatReimbursementPrc());
        }
    }

    /**
     * Ends the activity with a sideways slide transition; both back paths end here.
     */
    private void navigateBack() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * Predicate for the animal cause lookup: compares the response's cause code with the entry
     * key, so the response code is the receiver of equals.
     */
    private boolean matchesAnimalCause(si.ralrorel.triglavskoda.data.db.model.AnimalClaimCouseDesc u) {
        return response.getAnimalClaimCauseDesc().equals(u.getKey());
    }

    private boolean matchesAnimalCauseOther(si.ralrorel.triglavskoda.data.db.model.AnimalClaimCouseDesc u) {
        return response.getAnimalClaimCauseDesc().equals(u.getKey());
    }

    /**
     * Assistance layout: contact phone and email, policy number and owner, accident cause with the
     * assistance code type and report subtype, description and location, then photos without
     * agreement rows.
     */
    private void addAssistanceSections() {
        addSeparator();
        addGroupHeader(R.string.form_group_contact_data);
        // Assistance reports read contact data from getContactInformation, while claims read
        // getContact.
        if (response.getContactInformation() != null) {
            ContactInformation contactInformation = response.getContactInformation();
            if (isNonEmpty(contactInformation.getPhone()))
                addTextRow(R.string.placeholder_phone, contactInformation.getPhone());
            if (isNonEmpty(contactInformation.getEmail()))
                addTextRow(R.string.placeholder_email, contactInformation.getEmail());
        }
        addSeparator();
        addGroupHeader(R.string.form_group_identification_data);
        if (isNonEmpty(response.getPolicyNumber()))
            addTextRow(R.string.form_item_insurance_policy_number, response.getPolicyNumber());
        if (isNonEmpty(response.getPolicyOwnerTitle()))
            addTextRow(R.string.form_item_policy_owner, response.getPolicyOwnerTitle());
        addSeparator();
        addGroupHeader(R.string.form_group_accident_data);
        addAccidentCause(ASSISTANCE, report.getReportSubtype());
        addAccidentCauseDescription(true);
        addAccidentLocation();
        addSeparator();
        addPhotosSection(false);
    }

    /**
     * Accident claim layout: accident time and date, the combined cause and description, bank
     * account and photos.
     */
    private void addGeneralDamagedSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentTimeAndDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.form_item_accident_cause_and_description, response.getAccidentCauseDescription());
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Animal claim layout for non-social animal insurance: damage data, animal kind and ear
     * number, the accident type label from the cause list, circumstances, bank account and photos.
     */
    private void addAnimalSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.placeholder_description_cause, response.getAccidentCauseDescription());
        addSeparator();
        addGroupHeader(R.string.form_group_animal_data);
        if (isNonEmpty(response.getAnimalKindDescription()))
            addTextRow(R.string.placeholder_animal_type, response.getAnimalKindDescription());
        if (isNonEmpty(response.getAnimalEarNumber()))
            addTextRow(R.string.placeholder_animal_number, response.getAnimalEarNumber());
        addSeparator();
        addGroupHeader(R.string.form_group_claim_settlement);
        if (isNonEmpty(response.getAnimalClaimCauseDesc())) {
            // Looks up the entry from AnimalClaimCouseDesc.Fill(false) whose key equals the
            // response's cause code and shows that entry's value as the accident type.
            String animalDesc = AnimalClaimCouseDesc.Fill(false).stream().filter(this::matchesAnimalCause).findAny().orElse(null).getValue();
            addTextRow(R.string.form_item_accident_type, animalDesc);
        }

        if (isNonEmpty(response.getAnimalCauseCircumstancesDesc()))
            addTextRow(R.string.form_item_cause_damage, response.getAnimalCauseCircumstancesDesc());
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Animal claim layout used for ANIMAL_SOCIAL reports; it matches the one above except that the
     * accident type comes from the Fill(true) list.
     */
    private void addAnimalDamageSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.placeholder_description_cause, response.getAccidentCauseDescription());
        addSeparator();
        addGroupHeader(R.string.form_group_animal_data);
        if (isNonEmpty(response.getAnimalKindDescription()))
            addTextRow(R.string.placeholder_animal_type, response.getAnimalKindDescription());
        if (isNonEmpty(response.getAnimalEarNumber()))
            addTextRow(R.string.placeholder_animal_number, response.getAnimalEarNumber());
        addSeparator();
        addGroupHeader(R.string.form_group_claim_settlement);
        if (isNonEmpty(response.getAnimalClaimCauseDesc())) {
            // The same key comparison as above, but against the list returned by Fill(true).
            String animalDesc = AnimalClaimCouseDesc.Fill(true).stream().filter(this::matchesAnimalCauseOther).findAny().orElse(null).getValue();
            addTextRow(R.string.form_item_accident_type, animalDesc);
        }

        if (isNonEmpty(response.getAnimalCauseCircumstancesDesc()))
            addTextRow(R.string.form_item_cause_damage, response.getAnimalCauseCircumstancesDesc());
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Bicycle claim layout: driver data, accident cause with the BICYCLE code type, location and
     * time, other vehicle, police presence, repair place, damage description, contact preference
     * and photos.
     */
    private void addBicycleSection() {
        addGroupHeader(R.string.form_group_accident_car_data);
        addDriverSection();
        addSeparator();

        addGroupHeader(R.string.form_group_accident_data);
        addAccidentCause(CLAIM, BICYCLE);
        addAccidentCauseDescription(false);
        addAccidentLocation();
        addAccidentTimeAndDate();
        addOtherVehicleSection();
        addSeparator();

        addGroupHeader(R.string.form_group_accident_other_data);
        addBooleanRow(R.string.form_item_accident_official_police, response.isPolicePresent());
        addSeparator();

        addGroupHeader(R.string.form_group_injury_info);
        addRepairPlace();
        if (isNonEmpty(response.getVehicleDamageDescription()))
            addTextRow(R.string.form_item_damage_description_bike, response.getVehicleDamageDescription());

        addSeparator();
        addContactPreference();
        addSeparator();

        addPhotosSection(true);
    }

    /**
     * Burglary claim layout: accident time, police inspection, entry place and path, lock and
     * trace answers, the stolen item list, shelter answers, ownership, other insurance, bank
     * account and photos.
     */
    private void addBurglarySection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentTimeAndDate();
        addBooleanRow(R.string.form_item_police_tour_done, response.isPoliceInspection());
        // Inspection time and date rows need both a yes answer and a stored inspection date; the
        // police station text is checked separately and can appear without a date.
        if (response.isPoliceInspection()) {
            if (response.getPoliceInspectionDate() != null) {
                addGroupHeader(R.string.form_item_police_tour_time);
                Date accidentTime = new Date(response.getPoliceInspectionDate());
                addTextRow(R.string.form_item_tour_time, createDateFormat(this, GENERAL_TIME).format(accidentTime));
                addTextRow(R.string.form_item_tour_date, createDateFormat(this, GENERAL_DATE).format(accidentTime));
            }
            if (isNonEmpty(response.getPoliceInspectionText()))
                addTextRow(R.string.form_item_police_station, response.getPoliceInspectionText());
        }

        if (isNonEmpty(response.getBurglaryPlaceDescription()))
            addTextRow(R.string.form_item_burglary_place, response.getBurglaryPlaceDescription());

        if (isNonEmpty(response.getBurglaryPathDescription()))
            addTextRow(R.string.form_item_burglary_way, response.getBurglaryPathDescription());

        addBooleanRow(R.string.form_item_burglary_door_locked, response.isBurglaryWindowsLocked());
        addBooleanRow(R.string.form_item_burglary_trace, response.isBurglaryViolentTraces());
        if (response.isBurglaryViolentTraces() && isNonEmpty(response.getBurglaryViolentTracesText()))
            addTextRow(R.string.form_item_burglary_insert_damaged_item, response.getBurglaryViolentTracesText());
        addSeparator();

        addGroupHeader(R.string.form_item_damage_array_damaged_item);
        // Each burglary item adds only the fields it has; quantity is shown with toString and
        // purchase value through addDoubleRow, so 120.0 is shown as "120.0".
        if (response.getBurglaryItems() != null)
            for (BurglaryItem item : response.getBurglaryItems()) {
                if (item.getItemDesc()!=null)
                    addLabeledTextRow(getString(R.string.placeholder_damaged_description) + ": ", item.getItemDesc());
                if (item.getQuantityDesc()!=null)
                    addTextRow(R.string.placeholder_damaged_amound, item.getQuantityDesc().toString());
                if (item.getBuyValue()!=null)
                    addDoubleRow(R.string.placeholder_damaged_purchase_value, item.getBuyValue());
                if (item.getYearOfManufacture()!=null)
                    addLabeledIntegerRow(getString(R.string.placeholder_damaged_purchase_year), item.getYearOfManufacture());
            }

        addSeparator();
        addGroupHeader(R.string.form_group_claim_settlement);
        // The shelter lock question is shown only when the item was kept in an insured shelter,
        // and the keys location only when the shelter was locked and text is present.
        addBooleanRow(R.string.form_item_accident_insured_place_burglary, response.isInsuredShelter());
        if (response.isInsuredShelter()) {
            addBooleanRow(R.string.form_item_accident_burglary_place_locked, response.isInsuredShelterLocked());
            if (response.isInsuredShelterLocked() && isNonEmpty(response.getInsuredShelterLockedText()))
                addTextRow(R.string.form_item_accident_keys_place, response.getInsuredShelterLockedText());
        }
        addSeparator();

        addBooleanRow(R.string.form_item_insured_is_owner, response.isOwnerSameAsInsuredPerson());
        if (!response.isOwnerSameAsInsuredPerson() && isNonEmpty(response.getOwnerSameAsInsuredPersonText()))
            addTextRow(R.string.placeholder_accident_owner_is, response.getOwnerSameAsInsuredPersonText());
        addSeparator();

        addBooleanRow(R.string.form_item_damaged_item_secured_on_other_policy, response.isDamagedItemForeignInsured());
        if (response.isDamagedItemForeignInsured()) {
            if (isNonEmpty(response.getDamagedItemMultipleInsuredText()))
                addTextRow(R.string.placeholder_accident_after_policy, response.getDamagedItemMultipleInsuredText());
            if (isNonEmpty(response.getDamagedItemForeignInsuredText()))
                addTextRow(R.string.form_item_at_the_insurance_company, response.getDamagedItemForeignInsuredText());
        }
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Car claims split by insurance type: CAR_KASKO and CAR_HAIL each have a layout, and any other
     * type adds nothing after the common header rows.
     */
    private void addCarKaskoSectionOrHail() {
        if (report.getReportInsuranceTypeEnum() == CAR_KASKO) {
            addCarKaskoSection();
        } else if (report.getReportInsuranceTypeEnum() == CAR_HAIL) {
            addHailSection();
        }
    }

    /**
     * Hail layout: location, time and date, repair place, contact preference and photos.
     */
    private void addHailSection() {
        addGroupHeader(R.string.form_group_accident_and_injuries);
        addAccidentLocation();
        addAccidentTimeAndDate();

        addSeparator();
        addGroupHeader(R.string.form_group_material_damage);
        addRepairPlace();
        addSeparator();

        addContactPreference();
        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Comprehensive car layout: driver involvement and driver data, accident cause with the CAR
     * code type, other vehicle, wounded count, police and earlier damage answers, repair place,
     * damage description, contact preference and photos.
     */
    private void addCarKaskoSection() {
        addGroupHeader(R.string.form_group_accident_car_data);
        addBooleanRow(R.string.form_item_accident_driver_involved, response.isDriverPresent());
        addDriverSection();
        addSeparator();

        addGroupHeader(R.string.form_group_accident_data);
        addAccidentCause(CLAIM, CAR);
        addAccidentCauseDescription(false);
        addAccidentLocation();
        addAccidentTimeAndDate();
        addOtherVehicleSection();
        addSeparator();

        addGroupHeader(R.string.form_group_accident_other_data);
        // The wounded count row is skipped for null or 0 and shown for positive counts, so 2 is
        // shown as "2".
        if (response.getNumberOfWoundedPeople() != null && response.getNumberOfWoundedPeople() > 0)
            addTextRow(R.string.form_item_passengers_number, String.valueOf(response.getNumberOfWoundedPeople()));
        addBooleanRow(R.string.form_item_accident_official_police, response.isPolicePresent());
        addBooleanRow(R.string.form_item_accident_official_damage_history, response.isVehicleAlreadyDamaged());
        addSeparator();

        addGroupHeader(R.string.form_group_injury_info);
        addRepairPlace();
        if (isNonEmpty(response.getVehicleDamageDescription()))
            addTextRow(R.string.form_item_damage_description_car, response.getVehicleDamageDescription());

        addSeparator();
        addContactPreference();
        addSeparator();

        addPhotosSection(true);
    }

    /**
     * Computer claim layout: date, description, damaged items text, value bucket, ownership, other
     * insurance, bank account, VAT and photos.
     */
    private void addPropertyDamageSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.form_item_damage_description, response.getAccidentCauseDescription());
        if (isNonEmpty(response.getDamagedItemsText()))
            addTextRow(R.string.form_item_which_items_are_damaged, response.getDamagedItemsText());
        // Each value bucket is shown with the damage value title; a null bucket adds no row.
        if (response.getEstimatedClaimValueEnum() != null) {
            switch (response.getEstimatedClaimValueEnum()) {
                case UP_TO_500:
                    addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_bellow);
                    break;
                case FROM_500_TO_1500:
                    addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_range);
                    break;
                case OVER_1500:
                    addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_above);
                    break;
            }
        }

        addBooleanRow(R.string.form_item_insured_is_owner, response.isOwnerSameAsInsuredPerson());
        if (!response.isOwnerSameAsInsuredPerson() && isNonEmpty(response.getOwnerSameAsInsuredPersonText()))
            addTextRow(R.string.placeholder_accident_owner_is, response.getOwnerSameAsInsuredPersonText());
        addSeparator();

        addBooleanRow(R.string.form_item_damaged_item_secured_on_other_policy, response.isDamagedItemForeignInsured());
        if (response.isDamagedItemForeignInsured()) {
            if (isNonEmpty(response.getDamagedItemMultipleInsuredText()))
                addTextRow(R.string.placeholder_accident_after_policy, response.getDamagedItemMultipleInsuredText());
            if (isNonEmpty(response.getDamagedItemForeignInsuredText()))
                addTextRow(R.string.form_item_at_the_insurance_company, response.getDamagedItemForeignInsuredText());
        }
        addSeparator();
        addBankAccount();
        addVatSection();
        addSeparator();

        addPhotosSection(true);
    }

    /**
     * Crops claim layout: accident date, description, damaged crops, bank account and photos.
     */
    private void addCropsSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.form_item_damage_description, response.getAccidentCauseDescription());
        if (isNonEmpty(response.getCropsDamageDesc()))
            addTextRow(R.string.form_item_accident_damaged_crops, response.getCropsDamageDesc());
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

    /**
     * Common opening of every claim layout: the insurance type label, contact data and
     * identification, each followed by a separator, then the layout chosen by the report subtype.
     */
    private void addInsuranceDetailsSection() {
        addSeparator();
        addGroupHeader(R.string.form_group_insurance_type);
        int optionId = 0;

        // HOME and CAR share one case because their label depends on the insurance type enum; for
        // example subtype CAR with CAR_HAIL gives the hail option text.
        switch (report.getReportSubtype()) {
            case HOME:
            case CAR:
                switch (report.getReportInsuranceTypeEnum()) {
                    case CAR_HAIL:
                        optionId = R.string.form_item_report_car_option_hail;
                        break;
                    case CAR_KASKO:
                        optionId = R.string.form_item_report_car_option_comprehensive_insurance;
                        break;
                    case HOME_FIRE:
                        optionId = R.string.form_item_report_home_option_fire_insurance;
                        break;
                    case HOME_OTHER:
                        optionId = R.string.form_item_report_home_option_package_insurance;
                        break;
                }
                break;
            case BICYCLE:
                optionId = R.string.form_item_report_bike_insurance;
                break;
            case HEALTH:
                optionId = R.string.form_item_report_health_insurance_abroad;
                break;
            case ACCIDENT:
                optionId = R.string.form_item_report_accident_insurance;
                break;
            case COMPUTER:
                optionId = R.string.form_item_report_computer_insurance;
                break;
            case MACHINE:
                optionId = R.string.form_item_report_machine_insurance;
                break;
            case BURGLARY:
                optionId = R.string.form_item_report_burglary_insurance;
                break;
            case GLASS:
                optionId = R.string.form_item_report_glass_insurance;
                break;
            case ANIMAL:
                optionId = R.string.form_item_report_animal_insurance;
                break;
            case CROPS:
                optionId = R.string.form_item_report_crops_insurance;
                break;
        }
        // The label is shown without a title under the insurance type header.
        addTextRow(0, getString(optionId));
        addSeparator();

        addGroupHeader(R.string.form_group_contact_data);
        if (response.getContact() != null) {
            si.ralrorel.triglavskoda.data.api.model.ContactInformation contact = response.getContact();
            if (isNonEmpty(contact.getPhone()))
                addTextRow(R.string.placeholder_phone, contact.getPhone());
            if (isNonEmpty(contact.getEmail()))
                addTextRow(R.string.placeholder_email, contact.getEmail());
        }
        addSeparator();

        addGroupHeader(R.string.form_group_identification_data);
        // Policy number and insured person come from the identification object, and each row is
        // skipped when empty.
        if (response.getIdentification() != null) {
            Identification identification = response.getIdentification();
            if (isNonEmpty(identification.getPolicyNumber()))
                addTextRow(R.string.form_item_insurance_policy_number, identification.getPolicyNumber());
            if (isNonEmpty(identification.getInsuredPersonTitle()))
                addTextRow(R.string.form_item_policy_owner, identification.getInsuredPersonTitle());
        }
        addSeparator();

        // The second switch uses the same subtype as the first, so the insurance type label and
        // the detail layout always match.
        switch (report.getReportSubtype()) {
            case HOME:
                addHomeDamageSection();
                break;
            case CAR:
                addCarKaskoSectionOrHail();
                break;
            case BICYCLE:
                addBicycleSection();
                break;
            case HEALTH:
                addAbroadTreatmentSection();
                break;
            case ACCIDENT:
                addGeneralDamagedSection();
                break;
            case COMPUTER:
                addPropertyDamageSection();
                break;
            case MACHINE:
                addDamageDetailsSection();
                break;
            case BURGLARY:
                addBurglarySection();
                break;
            case GLASS:
                addGlassSection();
                break;
            case ANIMAL:
                // ANIMAL_SOCIAL reports use the layout that reads the Fill(true) cause list; all
                // other animal insurance types use the Fill(false) one.
                if (report.getReportInsuranceTypeEnum() == ANIMAL_SOCIAL)
                    addAnimalDamageSection();
                else
                    addAnimalSection();
                break;
            case CROPS:
                addCropsSection();
                break;
        }
    }

    /**
     * Glass claim layout: date, description, damaged items, value bucket, repair by a contracted
     * glazier, ownership, other insurance, bank account and photos.
     */
    private void addGlassSection() {
        addGroupHeader(R.string.form_group_damaged_data);
        addAccidentDate();
        if (isNonEmpty(response.getAccidentCauseDescription()))
            addTextRow(R.string.form_item_damage_description, response.getAccidentCauseDescription());
        if (isNonEmpty(response.getDamagedItemsText()))
            addTextRow(R.string.form_item_which_items_are_damaged, response.getDamagedItemsText());
        // The bucket switch runs only for a non-null value and adds one row titled with the damage
        // value resource.
        if (response.getEstimatedClaimValueEnum() != null) switch (response.getEstimatedClaimValueEnum()) {
            case UP_TO_500:
                addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_bellow);
                break;
            case FROM_500_TO_1500:
                addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_range);
                break;
            case OVER_1500:
                addResourceRow(R.string.form_group_damage_value, R.string.form_item_damage_value_above);
                break;
        }
        addSeparator();

        addGroupHeader(R.string.form_group_pracing_and_repair);
        addBooleanRow(R.string.form_item_accident_contract_glazier, response.getGlassRepairByContracter());
        addSeparator();

        addGroupHeader(R.string.form_group_accident_info);
        addBooleanRow(R.string.form_item_insured_is_owner, response.isOwnerSameAsInsuredPerson());
        if (!response.isOwnerSameAsInsuredPerson() && isNonEmpty(response.getOwnerSameAsInsuredPersonText()))
            addTextRow(R.string.placeholder_accident_owner_is, response.getOwnerSameAsInsuredPersonText());
        addSeparator();

        // The other-insurance question is shown with the isDamagedItemForeignInsured answer, and
        // the policy number and insurer rows only when that answer is yes and their text is
        // non-empty.
        addBooleanRow(R.string.form_item_damaged_item_secured_on_other_policy, response.isDamagedItemForeignInsured());
        if (response.isDamagedItemForeignInsured()) {
            if (isNonEmpty(response.getDamagedItemMultipleInsuredText()))
                addTextRow(R.string.placeholder_accident_after_policy, response.getDamagedItemMultipleInsuredText());
            if (isNonEmpty(response.getDamagedItemForeignInsuredText()))
                addTextRow(R.string.form_item_at_the_insurance_company, response.getDamagedItemForeignInsuredText());
        }
        addSeparator();
        addBankAccount();

        addSeparator();
        addPhotosSection(true);
    }

}
