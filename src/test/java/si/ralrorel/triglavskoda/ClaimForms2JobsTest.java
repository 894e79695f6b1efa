/*
 * Drives the farm-animal, pet, crops, machine-breakdown and computer claim forms through their
 * steps as a guest would, then checks the JSON each form sends. Each flow opens a form from its
 * start button with openForm, fills step 1 through identify, and moves on with next. Before
 * filling a step, the test fetches that step's view with step, then types into it, picks from it
 * or flips toggles in it. Each flow calls next twice after filling its last step, and sentClaim
 * then yields the claim object that the asserts read. currentStep counts from zero, so a form held
 * on its second step reports 1.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageAnimalActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageComputerActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageCropsActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageMachineActivity;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.animal.ReportDamageAnimalStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.computer.ReportDamageComputerStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.crops.ReportDamageCropsStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.machine.ReportDamageMachineStep3Fragment;

/** Report a damage, part 2: animal (farm and social), crops, machine-breakdown and computer claims. */
public class ClaimForms2JobsTest extends ClaimFormTestBase {

    /**
     * The farm-animal button gives an ANIMAL claim with no reportInsuranceTypeEnum key at all,
     * unlike the pet variant. The other asserts trace each typed value to its JSON key. "254" is
     * what the cause at list position 0 sends as animalClaimCauseDesc in this variant.
     */
    @Test
    public void guestReportsFarmAnimalDamage() throws Exception {
        // The button picks the variant. The second argument is the label the cause list must show
        // first, and the third is the expected toolbar subtitle.
        JsonObject claim = reportAnimal(R.id.report_damage_animal_button, "Pogin", R.string.form_type_animal);
        assertEquals("ANIMAL", claim.get("reportSubTypeEnum").getAsString());
        assertFalse(claim.has("reportInsuranceTypeEnum"));
        assertEquals("Krava", claim.get("animalKindDescription").getAsString());
        assertEquals("SI 12345678", claim.get("animalEarNumber").getAsString());
        assertEquals("254", claim.get("animalClaimCauseDesc").getAsString());
        assertEquals("Padla v jarek", claim.get("animalCauseCircumstancesDesc").getAsString());
        assertEquals("Ni vstala", claim.get("accidentCauseDescription").getAsString());
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
        assertEquals("NLB", claim.get("bankAccountName").getAsString());
    }

    /** The pet option runs the same form as a social claim: its own causes, and the insurance type the history reads. */
    @Test
    public void guestReportsPetDamage() throws Exception {
        // The same form opened from the pet button lists "Zdravljenje živali" first, and its first
        // cause sends "1" instead of "254".
        JsonObject claim = reportAnimal(R.id.report_damage_animal_social_button, "Zdravljenje živali", R.string.form_type_animal_social);
        assertEquals("ANIMAL", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("ANIMAL_SOCIAL", claim.get("reportInsuranceTypeEnum").getAsString());
        assertEquals("1", claim.get("animalClaimCauseDesc").getAsString());
        // Posts the claim's clientRequestToken to the reports listing and takes the first entry.
        // This shows that the insurance type survives into the data the history reads, not only
        // into the sent claim.
        JsonObject listed = http("POST", "InsurerClaims/api/reports", null, "{\"clientRequestTokens\":[\"" + claim.get("clientRequestToken").getAsString() + "\"]}")
                .getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("ANIMAL_SOCIAL", listed.get("reportInsuranceTypeEnum").getAsString());
    }

    /**
     * Shared flow for both animal variants; returns the sent claim so each caller asserts only the
     * fields where the variants differ.
     */
    private JsonObject reportAnimal(int button, String firstCause, int subtitle) throws Exception {
        FragmentActivity form = openForm(button, ReportDamageAnimalActivity.class).get();
        // Checking the subtitle before any input shows that the button opened the intended
        // variant, not just the right activity class.
        assertEquals(form.getString(subtitle), ((TextView) form.findViewById(R.id.toolbar_subtitle)).getText().toString());
        identify(form, step(form, ReportDamageAnimalStep1Fragment.class), "4201001101", "Novak");
        next(form);

        View s2 = step(form, ReportDamageAnimalStep2Fragment.class);
        date(form, s2.findViewById(R.id.report_damage_animal_step2_date_item));
        type(s2, R.id.location_with_maps_location_edit, "Kmetija Zgornje Pirniče 5");
        // These three fields sit on step 2 although their ids name step 3. They fill
        // accidentCauseDescription, animalKindDescription and animalEarNumber.
        type(s2, R.id.form_item_damage_animal_step3_damage_description_edit_text, "Ni vstala");
        type(s2, R.id.form_item_damage_animal_step3_type_edit_text, "Krava");
        type(s2, R.id.form_item_damage_animal_step3_animal_number_edit_text, "SI 12345678");
        next(form);

        View s3 = step(form, ReportDamageAnimalStep3Fragment.class);
        ListView causes = open(form, s3.findViewById(R.id.report_damage_animal_step3_accident_type_dropdown));
        // Reading row 0 from the adapter before picking it ties the cause value asserted by the
        // caller to a known label.
        assertEquals(firstCause, ((TextView) causes.getAdapter().getView(0, null, causes)).getText().toString());
        pick(causes, 0);
        // This text becomes animalCauseCircumstancesDesc, kept apart from the step 2 description.
        write(s3, R.id.form_item_damage_description_edit_text, "Padla v jarek");
        bank(s3, R.id.report_damage_animal_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_animal_step3_bank_name_edit_text, "NLB");
        // The first next leaves the last filled step; the second comes before sentClaim reads what
        // was sent.
        next(form);
        next(form);
        return sentClaim(form, null);
    }

    /** Crops; a bank account that fails the IBAN check keeps the user on its step. */
    @Test
    public void guestReportsCropsDamage() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_crops_button, ReportDamageCropsActivity.class).get();
        identify(form, step(form, ReportDamageCropsStep1Fragment.class), "4201001201", "Novak");
        next(form);

        View s2 = step(form, ReportDamageCropsStep2Fragment.class);
        date(form, s2.findViewById(R.id.report_damage_crops_step2_date_item));
        type(s2, R.id.location_with_maps_location_edit, "Njiva pri Mengšu");
        write(s2, R.id.form_item_damage_description_edit_text, "Toča");
        write(s2, R.id.form_item_damaged_crops_edit_text, "Koruza, 2 ha");
        next(form);

        View s3 = step(form, ReportDamageCropsStep3Fragment.class);
        // This account differs from the accepted one only in its last digit, so next must refuse
        // to leave the step.
        bank(s3, R.id.report_damage_crops_step3_bank_account, "SI56191000000123439");
        next(form);
        // Index 2 is the third step, the one just filled, so the rejected account held the form in
        // place.
        assertEquals(2, currentStep(form));
        // The same s3 view is reused because the form never left the step.
        bank(s3, R.id.report_damage_crops_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_crops_step3_bank_name_edit_text, "NLB");
        next(form);
        next(form);

        JsonObject claim = sentClaim(form, null);
        assertEquals("CROPS", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("Toča", claim.get("accidentCauseDescription").getAsString());
        // The crops field feeds cropsDamageDesc, while the free description goes to
        // accidentCauseDescription.
        assertEquals("Koruza, 2 ha", claim.get("cropsDamageDesc").getAsString());
        assertEquals("Njiva pri Mengšu", claim.get("accidentLocationDescription").getAsString());
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
    }

    /** Machine breakdown: the item list is required; items are added, edited (keeping their value) and removed in the dialog. */
    @Test
    public void guestReportsMachineBreakdown() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_machine_button, ReportDamageMachineActivity.class).get();
        identify(form, step(form, ReportDamageMachineStep1Fragment.class), "4201000801", "Novak");
        next(form);

        View s2 = step(form, ReportDamageMachineStep2Fragment.class);
        date(form, s2.findViewById(R.id.report_damage_machine_step2_date_item));
        type(s2, R.id.location_with_maps_location_edit, "Delavnica, Kamnik");
        write(s2, R.id.form_item_damage_description_edit_text, "Pregorel motor");
        // Turning the guarantee toggle on makes warantyExists true, and the supplier typed next is
        // sent as warantySupplier.
        flip(s2, R.id.report_damage_machine_step2_supplier_guarantee_toggle);
        type(s2, R.id.form_item_damage_machine_supplier_guarantee_edit_text, "Stroji d.o.o.");
        // With the item list still empty, next keeps the form at index 1, and the list title turns
        // pinkishRed to flag it.
        next(form);
        assertEquals(1, currentStep(form));
        assertEquals(form.getColor(R.color.pinkishRed), ((TextView) s2.findViewById(R.id.form_item_damage_list_view_title_text)).getCurrentTextColor());

        ListView items = s2.findViewById(R.id.damage_item_list_view);
        // Choosing the value button above gives the item OVER_1500. The second item takes the
        // value button below.
        item(form, s2.findViewById(R.id.btnAddDamageItem), "Stružnica", "TX-200", "2015", "Motor", R.id.damage_value_view_above_button);
        item(form, s2.findViewById(R.id.btnAddDamageItem), "Vrtalnik", "V-1", "2019", "Sveder", R.id.damage_value_view_below_button);
        assertEquals(2, items.getCount());
        // Once items exist, the title goes back to greyishBrown, showing that the error mark is
        // cleared and not only set.
        assertEquals(form.getColor(R.color.greyishBrown), ((TextView) s2.findViewById(R.id.form_item_damage_list_view_title_text)).getCurrentTextColor());
        // Tapping row 0 opens the item dialog for editing the first item, so the following item
        // call passes no button to click.
        items.performItemClick(null, 0, 0);
        // Only the type changes to TX-250. A value of 0 clicks no value button, so the claim still
        // shows OVER_1500 for this item.
        item(form, null, null, "TX-250", null, null, 0);
        // Without a layout pass the ListView has no child views, and getChildAt(1) would return
        // null.
        rows(items);
        // Removes the second row, so the single damaged item left in the claim is the edited first
        // one.
        click(items.getChildAt(1).findViewById(R.id.remove_item_button));
        assertEquals(1, items.getCount());
        next(form);

        View s3 = step(form, ReportDamageMachineStep3Fragment.class);
        // The contract toggle yields machineRepairByContracter true, and the owner toggle plus
        // name yield ownerSameAsInsuredPersonText.
        flip(s3, R.id.report_damage_damage_machine_step3_contract_toggle);
        flip(s3, R.id.report_damage_machine_step3_insured_owner_damage_items);
        type(s3, R.id.form_item_damage_machine_step3_insured_owner_item_edit_text, "Mizarstvo Kos");
        flip(s3, R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy);
        // each answer goes under the label that asks for it
        for (int id : new int[]{R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text, R.id.report_damage_machine_step3_foreign_insured_edit_text}) {
            // The two fields are told apart by their hint, not their id. The one whose hint holds
            // the other-company placeholder gets the company name, which becomes
            // damagedItemForeignInsuredText; the other gets "X-55", which becomes
            // damagedItemMultipleInsuredText.
            boolean company = ((FloatingEditText) s3.findViewById(id)).getEditText().getHint().toString().contains(form.getString(R.string.placeholder_other_insurance_company));
            type(s3, id, company ? "Zavarovalnica X" : "X-55");
        }
        bank(s3, R.id.report_damage_machine_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_machine_step3_bank_name_edit_text, "NLB");
        next(form);
        next(form);

        JsonObject claim = sentClaim(form, null);
        assertEquals("MACHINE", claim.get("reportSubTypeEnum").getAsString());
        JsonArray damaged = claim.getAsJsonArray("damagedItems");
        assertEquals(1, damaged.size());
        JsonObject lathe = damaged.get(0).getAsJsonObject();
        assertEquals("Stružnica", lathe.get("itemKindDesc").getAsString());
        assertEquals("TX-250", lathe.get("itemTypeDesc").getAsString());
        // OVER_1500 here shows that editing kept the value chosen when the item was added.
        assertEquals("OVER_1500", lathe.get("estimatedClaimValueEnum").getAsString());
        assertTrue(claim.get("warantyExists").getAsBoolean());
        assertEquals("Stroji d.o.o.", claim.get("warantySupplier").getAsString());
        assertTrue(claim.get("machineRepairByContracter").getAsBoolean());
        assertEquals("Mizarstvo Kos", claim.get("ownerSameAsInsuredPersonText").getAsString());
        assertEquals("Zavarovalnica X", claim.get("damagedItemForeignInsuredText").getAsString());
        assertEquals("X-55", claim.get("damagedItemMultipleInsuredText").getAsString());
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
    }

    @Test
    public void guestReportsComputerDamage() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_computer_button, ReportDamageComputerActivity.class).get();
        identify(form, step(form, ReportDamageComputerStep1Fragment.class), "4201000701", "Novak");
        next(form);

        View s2 = step(form, ReportDamageComputerStep2Fragment.class);
        date(form, s2.findViewById(R.id.report_damage_computer_step2_date_item));
        type(s2, R.id.location_with_maps_location_edit, "Dunajska cesta 50, Ljubljana");
        write(s2, R.id.form_item_damage_description_edit_text, "Udar strele");
        write(s2, R.id.form_item_which_items_are_damaged_edit_text, "Prenosnik");
        // The range button sends FROM_500_TO_1500 as estimatedClaimValueEnum.
        click(s2.findViewById(R.id.damage_value_view_range_button));
        next(form);

        View s3 = step(form, ReportDamageComputerStep3Fragment.class);
        bank(s3, R.id.report_damage_computer_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_computer_step3_bank_name_edit_text, "NLB");
        // Turning on VAT recovery and typing "22" makes vatReimbursementPrc 22.0. The owner flag
        // asserted below is true with no owner control touched.
        flip(s3, R.id.report_damage_computer_step3_vat_recovery);
        type(s3, R.id.report_damage_computer_step3_vat_recovery_edit_text, "22");
        next(form);
        next(form);

        JsonObject claim = sentClaim(form, null);
        assertEquals("COMPUTER", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("Udar strele", claim.get("accidentCauseDescription").getAsString());
        assertEquals("Prenosnik", claim.get("damagedItemsText").getAsString());
        assertEquals("FROM_500_TO_1500", claim.get("estimatedClaimValueEnum").getAsString());
        assertTrue(claim.get("ownerSameAsInsuredPerson").getAsBoolean());
        assertEquals(22.0, claim.get("vatReimbursementPrc").getAsDouble(), 0);
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
    }

    // --- the user's steps -------------------------------------------------------------------

    /** Fills the open machine-item dialog (null leaves a field as it is) and taps Add; a button first opens it. */
    private void item(FragmentActivity form, View open, String kind, String type, String year, String damage, int value) {
        // When editing, the row click has already opened the dialog, so open is null and nothing
        // is clicked here.
        if (open != null) click(open);
        // idle() runs before the lookup so that the dialog opened by the click can be found under
        // the tag "dialog".
        idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog");
        View d = dialog.getView();
        if (kind != null) type(d, R.id.dialog_damage_machine_item_type_of_device, kind);
        if (type != null) type(d, R.id.dialog_damage_machine_item_type, type);
        if (year != null) type(d, R.id.dialog_damage_machine_item_year_of_manifacture, year);
        if (damage != null) type(d, R.id.dialog_damage_machine_item_description_of_damage, damage);
        // 0 serves as "leave the value as it is", because a real view id passed here is never 0.
        if (value != 0) click(d.findViewById(value));
        click(d.findViewById(R.id.add_button));
        // A dialog that is removing or no longer added shows that Add accepted the input. If
        // validation failed, the dialog would stay added.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    /** Lays the list out so its rows exist as the user sees them. */
    private void rows(ListView list) {
        // Exact 480 by 1600 measure specs lay the list out with no parent, creating its row views
        // so tests can reach buttons inside rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
