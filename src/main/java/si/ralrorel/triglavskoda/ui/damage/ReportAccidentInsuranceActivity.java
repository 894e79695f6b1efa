/*
 * Plugs the accident-insurance specifics into ReportDamageFormActivity through its overridden
 * hooks: the step pages, the stored and claim report types, the subtitle, the tracking name and
 * the contact item of the last step. fillClaimFields reads the saved answers of steps 2 and 3 with
 * item(step, viewId) and copies them onto the claim request. Long.parseLong throws on an empty or
 * non-numeric accident time, so that item must hold a number before this runs.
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
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep4Fragment;

/**
 * Accident insurance claim in four steps (identification, accident, bank account, contact and
 * photos), stored under ACCIDENT_INSURANCE.
 */
public class ReportAccidentInsuranceActivity extends ReportDamageFormActivity {

    @Override
    protected List<Fragment> createSteps() {
        // The list order is the page order, so item(2, ...) and item(3, ...) read answers from the
        // second and third pages.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportAccidentInsuranceStep1Fragment.newInstance());
        fragments.add(ReportAccidentInsuranceStep2Fragment.newInstance());
        fragments.add(ReportAccidentInsuranceStep3Fragment.newInstance());
        fragments.add(ReportAccidentInsuranceStep4Fragment.newInstance());
        return fragments;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.ACCIDENT_INSURANCE;
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.ACCIDENT;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_accident_insurance;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Nezgoda";
    }

    @Override
    protected int communicationViewId() {
        return R.id.report_accident_insurance_step4_communication_item;
    }

    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        // damaged data
        request.setAccidentTimestamp(Long.parseLong(item(2, R.id.report_accident_insurance_step2_time_date_item).getValue()));
        request.setAccidentCauseDescription(item(2, R.id.form_item_accident_description_edit_text).getValue());
        FormItem location = item(2, R.id.location_with_maps_location_edit);
        request.setAccidentLocationDescription(location.getValue());
        // Without a place chosen on the map, only the typed location text is sent, and coordinates
        // and country code stay unset.
        if (location.getSelectedPlace() != null) {
            request.setAccidentLocation(new Location(location.getSelectedPlace().getLongitude(), location.getSelectedPlace().getLatitude()));
            request.setAccidentLocationCountryCode(location.getSelectedPlace().getCountryCode());
        }

        // payment
        FormItem bankAccount = item(3, R.id.report_accident_insurance_step3_bank_account);
        // The account is skipped when it is empty or equal to BankAccountInputView.ibanPrefix, so
        // a bank name is never sent without a number.
        if (!bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
            // Dashes and spaces are stripped; for example "SI56 1234-5678" becomes "SI5612345678".
            request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
            request.setBankAccountName(item(3, R.id.form_item_bank_name_edit_text).getValue());
        }
    }
}
