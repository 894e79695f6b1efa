/*
 * Plugs the burglary specifics into ReportDamageFormActivity and, in fillClaimFields, turns the
 * saved answers of steps 2 and 3 into the claim request. Toggles are stored as text and read with
 * Boolean.parseBoolean, so null or anything other than "true" (ignoring case) counts as no. A text
 * field that depends on a toggle is copied only when the request's own getter reads that toggle
 * back as set. Dates are read with Long.parseLong, which throws on an empty value.
 */
package si.ralrorel.triglavskoda.ui.damage;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.Location;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep4Fragment;

/**
 * Burglary report in four steps (identification, burglary and stolen items, claim settlement,
 * contact and photos), stored under BURGLARY.
 */
public class ReportDamageBurglaryActivity extends ReportDamageFormActivity {

    @Override
    protected List<Fragment> createSteps() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportDamageBurglaryStep1Fragment.newInstance());
        fragments.add(ReportDamageBurglaryStep2Fragment.newInstance());
        fragments.add(ReportDamageBurglaryStep3Fragment.createInstance());
        fragments.add(ReportDamageBurglaryStep4Fragment.newInstance());
        return fragments;
    }

    @Override
    protected ReportTypeEnum reportType() {
        return ReportTypeEnum.BURGLARY;
    }

    @Override
    protected ClaimReportTypeEnum claimReportType() {
        return ClaimReportTypeEnum.BURGLARY;
    }

    @Override
    protected int subtitleResId() {
        return R.string.form_type_burglary;
    }

    @Override
    protected String trackingName() {
        return "Prijava \u0161kode Vlom";
    }

    @Override
    protected int communicationViewId() {
        return R.id.report_damage_burglary_step4_communication_item;
    }

    @Override
    protected void fillClaimFields(InsertClaimProxyRequest request) {
        // damaged data
        request.setAccidentTimestamp(Long.parseLong(item(2, R.id.report_burglary_step2_burglary_time_date).getValue()));
        // The location has the same form as in the other claim types: typed text always, plus
        // coordinates and country only when a map place was chosen.
        FormItem location = item(2, R.id.location_with_maps_location_edit);
        request.setAccidentLocationDescription(location.getValue());
        if (location.getSelectedPlace() != null) {
            request.setAccidentLocation(new Location(location.getSelectedPlace().getLongitude(), location.getSelectedPlace().getLatitude()));
            request.setAccidentLocationCountryCode(location.getSelectedPlace().getCountryCode());
        }
        request.setPoliceInspection(Boolean.parseBoolean(item(2, R.id.report_damage_burglary_step2_police_tour_done_toggle).getValue()));
        // The inspection date and police station are sent only for a yes answer, so their items
        // may be empty otherwise.
        if (request.isPoliceInspection()) {
            // This parse runs only when the inspection toggle is true, so a yes answer with no
            // date set makes it throw.
            request.setPoliceInspectionDate(Long.parseLong(item(2, R.id.report_burglary_step2_police_tour_time_date_item).getValue()));
            request.setPoliceInspectionText(item(2, R.id.form_item_damage_burglary_step2_police_station_edit_text).getValue());
        }
        request.setBurglaryPlaceDescription(item(2, R.id.form_item_damage_burglary_step2_burglary_place_edit_text).getValue());
        request.setBurglaryPathDescription(item(2, R.id.form_item_damage_burglary_step2_burglary_way_edit_text).getValue());
        // The history shows the door-locked answer from burglaryWindowsLocked; the request
        // also names it isDoorLocked, so both carry it.
        boolean doorLocked = Boolean.parseBoolean(item(2, R.id.report_damage_burglary_step2_dor_locked_toggle).getValue());
        // Both fields get the same stored door-locked answer; the request has no separate windows
        // question.
        request.setDoorLocked(doorLocked);
        request.setBurglaryWindowsLocked(doorLocked);
        request.setBurglaryViolentTraces(Boolean.parseBoolean(item(2, R.id.report_damage_burglary_step2_burglary_trace_toggle).getValue()));
        // The description of the damaged items is sent only when violent traces were reported.
        if (request.isBurglaryViolentTraces()) {
            request.setBurglaryViolentTracesText(item(2, R.id.form_item_damage_burglary_step2_burglary_damaged_item_edit_text).getValue());
        }
        // The stolen items are copied out of storage, field by field.
        ArrayList<BurglaryItem> burglaryItems = new ArrayList<>();
        // The stored list can be null when no item was ever added; the request then gets an empty
        // list.
        RealmList<BurglaryItem> storedItems = item(2, R.id.damage_item_list_view).getArrayBurglaryItems();
        if (storedItems != null) {
            // New BurglaryItem objects are not managed by Realm, so the list in the request does
            // not depend on the stored records.
            for (BurglaryItem storedItem : storedItems) {
                BurglaryItem burglaryItem = new BurglaryItem();
                burglaryItem.setItemDesc(storedItem.getItemDesc());
                burglaryItem.setQuantityDesc(storedItem.getQuantityDesc());
                burglaryItem.setBuyValue(storedItem.getBuyValue());
                burglaryItem.setYearOfManufacture(storedItem.getYearOfManufacture());
                burglaryItems.add(burglaryItem);
            }
        }
        // The list is always set, even when empty.
        request.setBurglaryItems(burglaryItems);

        // claim settlement
        request.setInsuredShelter(Boolean.parseBoolean(item(3, R.id.report_damage_burglary_step3_insurt_place_burglary_toggle).getValue()));
        // Both conditions are nested, so the key-location text is sent only for an insured shelter
        // that was locked.
        if (request.isInsuredShelter()) {
            request.setInsuredShelterLocked(Boolean.parseBoolean(item(3, R.id.report_damage_burglary_step3_burglary_place_locked_toggle).getValue()));
            if (request.isInsuredShelterLocked()) {
                request.setInsuredShelterLockedText(item(3, R.id.form_item_damage_burglary_step3_keys_place_edit_text).getValue());
            }
        }
        request.setOwnerSameAsInsuredPerson(Boolean.parseBoolean(item(3, R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle).getValue()));
        // The condition is inverted here: the owner text is filled only when the owner differs
        // from the insured person.
        if (!request.isOwnerSameAsInsuredPerson()) {
            request.setOwnerSameAsInsuredPersonText(item(3, R.id.form_item_damage_burglary_step3_insured_owner_item_edit_text).getValue());
        }
        request.setDamagedItemForeignInsured(Boolean.parseBoolean(item(3, R.id.form_item_damage_burglary_step3_is_damage_item_insured_on_other_policy_toggle).getValue()));
        // The policy number and the insurance company are sent only when the items are also
        // insured on another policy, each in the field named here.
        if (request.isDamagedItemForeignInsured()) {
            request.setDamagedItemMultipleInsuredText(item(3, R.id.form_item_damage_burglary_step3_policy_number_edit_text).getValue());
            request.setDamagedItemForeignInsuredText(item(3, R.id.report_damage_burglary_step3_insurance_company_edit_text).getValue());
        }
        FormItem bankAccount = item(3, R.id.report_damage_burglary_step3_bank_account);
        // Same rule as the other claim forms: an empty account or one equal to the IBAN prefix
        // sends neither the number nor the bank name.
        if (!bankAccount.getValue().isEmpty() && !bankAccount.getValue().equals(BankAccountInputView.ibanPrefix)) {
            // For example "SI56 1234-5678" is sent as "SI5612345678".
            request.setBankAccountNumber(bankAccount.getValue().replace("-", "").replace(" ", "").trim());
            request.setBankAccountName(item(3, R.id.report_damage_burglary_step3_bank_name_edit_text).getValue());
        }
    }
}
