/*
 * Supplies the four house steps and their types and ids, and maps stored step 1 to 3 items into
 * the claim request. Step 1 sets the insurance subtype, step 2 the damage case with time, cause,
 * location, damaged items and police report, and step 3 ownership, other insurance, bank account
 * and VAT refund. Contact, identification, terms and photos are read by the base class. Each
 * optional text is sent only when its toggle enables it.
 */
package si.ralrorel.triglavskoda.ui.damage;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.db.model.FormDamagedItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportSubTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;

/**
 * House damage report in four steps (insurance type and identification, damage case, claim
 * settlement, contact and photos), stored under DAMAGE_HOME.
 */
public class ReportDamageHouseActivity extends ReportDamageFormActivity {

    /**
     * The list order is the step order, and the fourth fragment is the one whose communication
     * choice, terms and photos the base class reads.
     */
    @Override
    protected List<Fragment> createSteps() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportDamageHouseStep1Fragment.newInstance());
        fragments.add(ReportDamageHouseStep2Fragment.newInstance());
        fragments.add(ReportDamageHouseStep3Fragment.newInstance());
        fragments.add(ReportDamageHouseStep4Fragment.newInstance());
        return fragments;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.DAMAGE_HOME;
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.HOME;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_house;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Dom";
    }

    @Override
    protected int communicationViewId() {
        return R.id.report_damage_house_step4_communication_item;
    }

    /**
     * Step 2 must have a stored numeric time, because Long.parseLong throws otherwise, and a VAT
     * percentage must be a number once the VAT toggle is on.
     */
    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        // Step 1 chooses between the fire insurance (first option) and the package insurance.
        request.setReportInsuranceTypeEnum(OptionChooserEnum.OPTION_1.name().equals(item(1, R.id.report_damage_house_step1_option_chooser_view).getValue())
                ? ClaimReportSubTypeEnum.HOME_FIRE : ClaimReportSubTypeEnum.HOME_OTHER);

        // damage case
        String damageValue = item(2, R.id.report_damage_house_step2_damage_value_view).getValue();
        // BELOW maps to UP_TO_500, RANGE to FROM_500_TO_1500 and ABOVE to OVER_1500, and any other
        // value leaves the estimate unset.
        if (DamageValueEnum.BELOW.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.UP_TO_500);
        } else if (DamageValueEnum.RANGE.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.FROM_500_TO_1500);
        } else if (DamageValueEnum.ABOVE.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.OVER_1500);
        }
        request.setAccidentTimestamp(Long.parseLong(item(2, R.id.report_damage_house_step2_time_date_item).getValue()));
        // The cause is sent as the dropdown's key, not its shown text.
        request.setAccidentCause(item(2, R.id.report_damage_house_step2_cause_dropdown).getKey());
        FormItem location = item(2, R.id.location_with_maps_location_edit);
        request.setAccidentLocationDescription(location.getValue());
        // Coordinates and country code are sent only when a place was picked on the map, with the
        // longitude given first.
        if (location.getSelectedPlace() != null) {
            request.setAccidentLocation(new Location(location.getSelectedPlace().getLongitude(), location.getSelectedPlace().getLatitude()));
            request.setAccidentLocationCountryCode(location.getSelectedPlace().getCountryCode());
        }
        request.setAccidentCauseDescription(item(2, R.id.form_item_accident_description_edit_text).getValue());
        // One description is sent per stored damaged item, in stored order.
        List<String> damagedItems = new ArrayList<>();
        for (FormDamagedItem damagedItem : item(2, R.id.report_damage_house_step2_damaged_items_view).getDamagedItems()) {
            damagedItems.add(damagedItem.getDescription());
        }
        request.setItemsDamageDescription(damagedItems);
        request.setPolicePresent(Boolean.parseBoolean(item(2, R.id.report_damage_house_step2_reported_to_police_toggle).getValue()));
        // The police station text is sent only when the police toggle is on.
        if (request.isPolicePresent()) {
            request.setPoliceInspectionText(item(2, R.id.report_damage_house_step2_police_station_edit_text).getValue());
        }

        // claim settlement
        request.setOwnerSameAsInsuredPerson(Boolean.parseBoolean(item(3, R.id.report_damage_house_step3_damaged_item_owner_toggle).getValue()));
        // The owner description is sent only when the owner differs from the insured person.
        if (!request.isOwnerSameAsInsuredPerson()) {
            request.setOwnerSameAsInsuredPersonText(item(3, R.id.report_damage_house_step3_damaged_item_owner_edit_text).getValue());
        }
        // Unlike the glass form, the house form keeps another policy and another company as two
        // separate toggles, each with its own text.
        request.setDamagedItemMultipleInsured(Boolean.parseBoolean(item(3, R.id.report_damage_house_step3_damaged_item_secured_other_policy_toggle).getValue()));
        if (request.isDamagedItemMultipleInsured()) {
            request.setDamagedItemMultipleInsuredText(item(3, R.id.report_damage_house_step3_damaged_item_secured_other_policy_edit_text).getValue());
        }
        request.setDamagedItemForeignInsured(Boolean.parseBoolean(item(3, R.id.report_damage_house_step3_damaged_item_secured_other_company_toggle).getValue()));
        if (request.isDamagedItemForeignInsured()) {
            request.setDamagedItemForeignInsuredText(item(3, R.id.report_damage_house_step3_damaged_item_secured_other_company_edit_text).getValue());
        }
        FormItem bankAccount = item(3, R.id.report_damage_house_step3_bank_account);
        // An empty value or the IBAN prefix alone sends no account, and dashes and spaces are
        // stripped, so AB12 3456-78 becomes AB12345678.
        if (!bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
            request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
            request.setBankAccountName(item(3, R.id.report_damage_house_step3_bank_name_edit_text).getValue());
        }
        request.setVatReimbursement(Boolean.parseBoolean(item(3, R.id.report_damage_house_step3_vat_toggle).getValue()));
        String vatPercentage = item(3, R.id.report_damage_computer_step3_vat_reimbursement_prc_edit_text).getValue();
        // The percentage is parsed only with the VAT toggle on and text present, and a decimal
        // comma becomes a point, so 9,5 gives 9.5.
        if (request.isVatReimbursement() && !vatPercentage.isEmpty()) {
            request.setVatReimbursementPrc(Double.parseDouble(vatPercentage.replace(',', '.')));
        }
    }
}
