/*
 * Supplies the world health insurance claim's specifics to the ReportDamageFormActivity base: the
 * four step fragments in order, the report and claim types, the subtitle, the tracking name and
 * the id of the communication view. fillClaimFields copies answers into an
 * InsertClaimProxyRequest, reading each one through item(step, viewId) and turning the stored
 * strings into longs and booleans.
 */
package si.ralrorel.triglavskoda.ui.damage;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep4Fragment;

/**
 * Treatment abroad (world health insurance) claim in four steps (identification, treatment
 * abroad, payment, contact and photos), stored under HEALTH.
 */
public class ReportDamageWorldHealthInsuranceActivity extends ReportDamageFormActivity {

    @Override
    protected List<Fragment> createSteps() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportDamageWorldHealthInsuranceStep1Fragment.newInstance());
        fragments.add(ReportDamageWorldHealthInsuranceStep2Fragment.newInstance());
        fragments.add(ReportDamageWorldHealthInsuranceStep3Fragment.newInstance());
        fragments.add(ReportDamageWorldHealthInsuranceStep4Fragment.newInstance());
        return fragments;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.HEALTH;
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.HEALTH;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_world_health_insurance;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Zdravljenje v tujini";
    }

    @Override
    protected int communicationViewId() {
        return R.id.report_damage_world_health_insurance_step4_communication_item;
    }

    /**
     * Reads only the answers of steps 2 and 3; nothing from the other steps is copied here.
     */
    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        // treatment abroad
        request.setHealthAbroadTripPurpuse(item(2, R.id.form_item_data_treatment_abroad_step2_purpose_edit_text).getValue());
        // The trip dates are kept as "from;to".
        String[] tripDates = item(2, R.id.report_data_treatment_abroad_step2_date_from_to_item).getValue().split(";");
        // Anything other than exactly two parts leaves the trip start and end unset, and an empty
        // value splits into one empty part, so it is skipped. For example, "1000;2000" sets start
        // 1000 and end 2000.
        if (tripDates.length == 2) {
            // Both parts have to be decimal numbers for Long.parseLong, which throws
            // NumberFormatException otherwise.
            request.setHealthAbroadTripStart(Long.parseLong(tripDates[0]));
            request.setHealthAbroadTripEnd(Long.parseLong(tripDates[1]));
        }
        // The country's name, as the history shows it.
        request.setHealthAbroadCountry(item(2, R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown).getValue());
        // The illness date becomes the claim's accident timestamp, and its stored value has to be
        // a decimal number for Long.parseLong.
        request.setAccidentTimestamp(Long.parseLong(item(2, R.id.report_data_treatment_abroad_step2_date_of_illness_item).getValue()));
        request.setHealthAbroadCauseDescription(item(2, R.id.form_item_accident_description_edit_text).getValue());

        // Boolean.parseBoolean gives true only for "true" in any letter case, and false for an
        // empty value, null or anything else.
        request.setHealthAbroadNofityTZA(Boolean.parseBoolean(item(3, R.id.report_damage_world_health_insurance_step3_reported_to_tza).getValue()));
        // This has to run before the bank account check below, which reads the flag back from the
        // request.
        request.setHealthAbroadPaymentToHealtInstitution(Boolean.parseBoolean(item(3, R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution).getValue()));
        // The bank account is asked for, and sent, only when the costs were not paid to the
        // health institution.
        FormItem bankAccount = item(3, R.id.report_damage_world_health_insurance_step3_bank_account);
        // An empty field, or one equal to BankAccountInputView.ibanPrefix, counts as no account,
        // so neither the number nor the name is set.
        if (!request.isHealthAbroadPaymentToHealtInstitution() && !bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
            // Dashes and spaces are stripped, so "AB12 3456-78" becomes "AB12345678".
            request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
            request.setBankAccountName(item(3, R.id.report_damage_world_health_insurance_step3_bank_name_edit_text).getValue());
        }
    }
}
