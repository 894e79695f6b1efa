/*
 * Supplies the four glass steps, the types and ids the base form needs, and maps the stored step 2
 * and step 3 items into the claim request. Step 1 identification and the step 4 contact, terms and
 * photos are read by the base class, so only damage, repair and settlement fields are set here.
 * Optional fields are set only when their toggle or selected place calls for them.
 */
package si.ralrorel.triglavskoda.ui.damage;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.EstimatedClaimValueEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;

/**
 * Glass damage report in four steps (identification, damaged data, repair and claim settlement,
 * contact and photos), stored under GLASS.
 */
public class ReportDamageGlassActivity extends ReportDamageFormActivity {

    /**
     * The list order is the step order, and the fourth fragment is the step lastStep reads for the
     * communication choice, terms and photos.
     */
    @Override
    protected List<Fragment> createSteps() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportDamageGlassStep1Fragment.newInstance());
        fragments.add(ReportDamageGlassStep2Fragment.newInstance());
        fragments.add(ReportDamageGlassStep3Fragment.newInstance());
        fragments.add(ReportDamageGlassStep4Fragment.newInstance());
        return fragments;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.GLASS;
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.GLASS;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_glass;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Steklo";
    }

    @Override
    protected int communicationViewId() {
        return R.id.report_damage_glass_step4_communication_item;
    }

    /**
     * The step 2 date item must hold a number, because Long.parseLong throws on empty or
     * non-numeric text.
     */
    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        // damaged data
        request.setAccidentTimestamp(Long.parseLong(item(2, R.id.report_damage_glass_step2_date_item).getValue()));
        FormItem location = item(2, R.id.location_with_maps_location_edit);
        request.setAccidentLocationDescription(location.getValue());
        // Coordinates and country code are sent only when a place was picked, and Location is
        // built with the longitude first.
        if (location.getSelectedPlace() != null) {
            request.setAccidentLocation(new Location(location.getSelectedPlace().getLongitude(), location.getSelectedPlace().getLatitude()));
            request.setAccidentLocationCountryCode(location.getSelectedPlace().getCountryCode());
        }
        request.setAccidentCauseDescription(item(2, R.id.form_item_damage_description_edit_text).getValue());
        request.setDamagedItemsText(item(2, R.id.form_item_which_items_are_damaged_edit_text).getValue());
        // The damage value maps to the estimate bands BELOW to UP_TO_500, RANGE to
        // FROM_500_TO_1500 and ABOVE to OVER_1500, and any other value leaves the estimate unset.
        String damageValue = item(2, R.id.report_damage_glass_step2_damage_value_view).getValue();
        if (DamageValueEnum.BELOW.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.UP_TO_500);
        } else if (DamageValueEnum.RANGE.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.FROM_500_TO_1500);
        } else if (DamageValueEnum.ABOVE.name().equals(damageValue)) {
            request.setEstimatedClaimValueEnum(EstimatedClaimValueEnum.OVER_1500);
        }

        // pricing, repair and claim settlement
        request.setGlassRepairByContracter(Boolean.parseBoolean(item(3, R.id.report_damage_glass_step3_contract_glazier_toggle).getValue()));
        request.setOwnerSameAsInsuredPerson(Boolean.parseBoolean(item(3, R.id.report_damage_glass_step3_insured_owner_damage_items_toggle).getValue()));
        // The owner description is sent only when the toggle says the owner is not the insured
        // person.
        if (!request.isOwnerSameAsInsuredPerson()) {
            request.setOwnerSameAsInsuredPersonText(item(3, R.id.form_item_damage_glass_step3_insured_owner_item_edit_text).getValue());
        }
        // As for computers and machines: the other-policy toggle sets the foreign-insured flag,
        // with the other policy number and the other insurance company as its texts.
        request.setDamagedItemForeignInsured(Boolean.parseBoolean(item(3, R.id.form_item_damage_glass_step3_is_damage_item_insured_on_other_policy_toggle).getValue()));
        if (request.isDamagedItemForeignInsured()) {
            request.setDamagedItemMultipleInsuredText(item(3, R.id.form_item_damage_glass_step3_policy_number_edit_text).getValue());
            request.setDamagedItemForeignInsuredText(item(3, R.id.report_damage_glass_step3_insurance_company_edit_text).getValue());
        }
        FormItem bankAccount = item(3, R.id.report_damage_glass_step3_bank_account);
        // The account is sent only when it holds more than the IBAN prefix alone, and dashes and
        // spaces are removed, so AB12 3456-78 becomes AB12345678.
        if (!bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
            request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
            request.setBankAccountName(item(3, R.id.report_damage_glass_step3_bank_name_edit_text).getValue());
        }
    }
}
