/*
 * Runs the house, glass, burglary, accident-insurance and treatment-abroad claim forms through
 * their steps, checking both the steps that refuse to move on and the JSON finally sent. Further
 * tests cover trip dates restored after a form is reopened, Back on the first step, and activity
 * recreation with a dialog open or on the last house step. All flows use the inherited helpers:
 * identify for step 1, next to advance, step to find a step's view, and sentClaim to read the sent
 * claim. currentStep counts from zero, so the house photo step is 3. houseStepsTwoAndThree and
 * fillTreatmentAbroad each serve two tests, so those tests fill the form the same way.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.damage.ReportAccidentInsuranceActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageBurglaryActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageGlassActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageHouseActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageWorldHealthInsuranceActivity;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance.ReportAccidentInsuranceStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.burglary.ReportDamageBurglaryStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.glass.ReportDamageGlassStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.house.ReportDamageHouseStep4Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance.ReportDamageWorldHealthInsuranceStep3Fragment;

/** Report a damage, part 3: house, glass, burglary, accident insurance and treatment abroad claims. */
public class ClaimForms3JobsTest extends ClaimFormTestBase {

    @Test
    public void guestReportsHouseDamageOnThePackageInsurance() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_home_button, ReportDamageHouseActivity.class).get();
        View s1 = step(form, ReportDamageHouseStep1Fragment.class);
        identify(form, s1, "4201000201", "Novak");
        // Another insurance type drops the checked policy data: the policy is checked again.
        click(s1.findViewById(R.id.view_option_chooser_option_2_text));
        // After the insurance type changes, next keeps the form at index 0 until identify is run
        // again.
        next(form);
        assertEquals(0, currentStep(form));
        identify(form, s1, "4201000201", "Novak");
        houseStepsTwoAndThree(form);

        // The house form needs a photo (of the house number) before it is sent.
        next(form);
        // Index 3 is the fourth house step, reached only after steps 2 and 3 pass.
        assertEquals(3, currentStep(form));
        photo(form, step(form, ReportDamageHouseStep4Fragment.class), null);
        next(form);
        JsonObject claim = sentClaim(form, null);
        assertEquals("HOME", claim.get("reportSubTypeEnum").getAsString());
        // HOME_OTHER is the type sent after option 2 was chosen on step 1.
        assertEquals("HOME_OTHER", claim.get("reportInsuranceTypeEnum").getAsString());
        assertEquals("FROM_500_TO_1500", claim.get("estimatedClaimValueEnum").getAsString());
        // The house form sends the damaged item text as the first element of an array, unlike the
        // plain damagedItemsText of the glass form.
        assertEquals("Pralni stroj", claim.getAsJsonArray("itemsDamageDescription").get(0).getAsString());
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
        // One attachment, from the single photo added on step 4.
        assertEquals(1, claim.getAsJsonArray("attachments").size());
    }

    @Test
    public void guestReportsBrokenGlassRepairedByAContractGlazier() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_glass_button, ReportDamageGlassActivity.class).get();
        identify(form, step(form, ReportDamageGlassStep1Fragment.class), "4201001001", "Novak");
        next(form);

        View s2 = step(form, ReportDamageGlassStep2Fragment.class);
        // The whole step view is passed here, while the other forms pass their date item.
        date(form, s2);
        type(s2, R.id.location_with_maps_location_edit, "Dunajska cesta 50, Ljubljana");
        write(s2, R.id.form_item_damage_description_edit_text, "Počeno okno");
        write(s2, R.id.form_item_which_items_are_damaged_edit_text, "Balkonska vrata");
        // The value button below sends UP_TO_500.
        click(s2.findViewById(R.id.damage_value_view_below_button));
        next(form);

        View s3 = step(form, ReportDamageGlassStep3Fragment.class);
        // The glazier toggle gives glassRepairByContracter true. ownerSameAsInsuredPerson also
        // comes out true with no owner control touched.
        flip(s3, R.id.report_damage_glass_step3_contract_glazier_toggle);
        bank(s3, R.id.report_damage_glass_step3_bank_account, "SI56191000000123438");
        next(form);
        next(form);
        JsonObject claim = sentClaim(form, null);
        assertEquals("GLASS", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("Balkonska vrata", claim.get("damagedItemsText").getAsString());
        assertEquals("UP_TO_500", claim.get("estimatedClaimValueEnum").getAsString());
        assertTrue(claim.get("glassRepairByContracter").getAsBoolean());
        assertTrue(claim.get("ownerSameAsInsuredPerson").getAsBoolean());
    }

    @Test
    public void guestReportsBurglaryWithAStolenItem() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_burglary_button, ReportDamageBurglaryActivity.class).get();
        identify(form, step(form, ReportDamageBurglaryStep1Fragment.class), "4201000901", "Novak");
        next(form);

        View s2 = step(form, ReportDamageBurglaryStep2Fragment.class);
        timeAndDate(form, s2.findViewById(R.id.report_burglary_step2_burglary_time_date));
        type(s2, R.id.location_with_maps_location_edit, "Dunajska cesta 50, Ljubljana");
        // Turning the police toggle on brings in the inspection time and station, sent as
        // policeInspectionDate and policeInspectionText.
        flip(s2, R.id.report_damage_burglary_step2_police_tour_done_toggle);
        timeAndDate(form, s2.findViewById(R.id.report_burglary_step2_police_tour_time_date_item));
        type(s2, R.id.form_item_damage_burglary_step2_police_station_edit_text, "PP Ljubljana Center");
        type(s2, R.id.form_item_damage_burglary_step2_burglary_way_edit_text, "Skozi okno");
        // The list of stolen items may not be empty.
        next(form);
        // With no stolen item added, next keeps the form at index 1.
        assertEquals(1, currentStep(form));
        click(s2.findViewById(R.id.btnAddDamageItem));
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        type(dialog, R.id.dialog_damage_burglary_item_description, "Prenosnik");
        type(dialog, R.id.dialog_damage_burglary_item_amound, "1");
        // Typed as text; the claim's buyValue is compared as a double within 0.001.
        type(dialog, R.id.dialog_damage_burglary_item_purchase_value, "899.90");
        type(dialog, R.id.dialog_damage_burglary_item_purchase_year, "2022");
        click(dialog.findViewById(R.id.add_button));
        next(form);

        View s3 = step(form, ReportDamageBurglaryStep3Fragment.class);
        // Only this shelter toggle is flipped, so insuredShelter is true while
        // insuredShelterLocked stays false.
        flip(s3, R.id.report_damage_burglary_step3_insurt_place_burglary_toggle);
        bank(s3, R.id.report_damage_burglary_step3_bank_account, "SI56191000000123438");
        next(form);
        next(form);
        JsonObject claim = sentClaim(form, null);
        assertEquals("BURGLARY", claim.get("reportSubTypeEnum").getAsString());
        assertTrue(claim.get("policeInspection").getAsBoolean());
        assertEquals("PP Ljubljana Center", claim.get("policeInspectionText").getAsString());
        assertNotNull(claim.get("policeInspectionDate"));
        assertEquals("Skozi okno", claim.get("burglaryPathDescription").getAsString());
        JsonObject item = claim.getAsJsonArray("burglaryItems").get(0).getAsJsonObject();
        assertEquals("Prenosnik", item.get("itemDesc").getAsString());
        assertEquals(899.90, item.get("buyValue").getAsDouble(), 0.001);
        assertTrue(claim.get("insuredShelter").getAsBoolean());
        assertFalse(claim.get("insuredShelterLocked").getAsBoolean());
    }

    @Test
    public void guestReportsAnAccident() throws Exception {
        FragmentActivity form = openForm(R.id.report_accident_insurance_button, ReportAccidentInsuranceActivity.class).get();
        identify(form, step(form, ReportAccidentInsuranceStep1Fragment.class), "4201000601", "Novak");
        next(form);

        View s2 = step(form, ReportAccidentInsuranceStep2Fragment.class);
        timeAndDate(form, s2.findViewById(R.id.report_accident_insurance_step2_time_date_item));
        write(s2, R.id.form_item_accident_description_edit_text, "Padec s kolesa, zlom roke");
        type(s2, R.id.location_with_maps_location_edit, "Dunajska cesta 50, Ljubljana");
        next(form);

        View s3 = step(form, ReportAccidentInsuranceStep3Fragment.class);
        bank(s3, R.id.report_accident_insurance_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.form_item_bank_name_edit_text, "NLB");
        next(form);
        next(form);
        JsonObject claim = sentClaim(form, null);
        assertEquals("ACCIDENT", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("Padec s kolesa, zlom roke", claim.get("accidentCauseDescription").getAsString());
        assertEquals("Dunajska cesta 50, Ljubljana", claim.get("accidentLocationDescription").getAsString());
        assertEquals("NLB", claim.get("bankAccountName").getAsString());
        // The policy number entered on step 1 is sent inside the nested identification object.
        assertEquals("4201000601", claim.getAsJsonObject("identification").get("policyNumber").getAsString());
    }

    @Test
    public void guestReportsTreatmentAbroadPaidToTheHospital() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_world_health_insurance_button, ReportDamageWorldHealthInsuranceActivity.class).get();
        identify(form, step(form, ReportDamageWorldHealthInsuranceStep1Fragment.class), "4201000501", "Novak");
        next(form);
        View s2 = step(form, ReportDamageWorldHealthInsuranceStep2Fragment.class);
        // fillTreatmentAbroad leaves out the trip end date, so pickTripEnd is needed before next
        // can pass step 2.
        fillTreatmentAbroad(form, s2);
        pickTripEnd(form, s2);
        next(form);

        // Not paid to the institution: the bank account is asked for.
        View s3 = step(form, ReportDamageWorldHealthInsuranceStep3Fragment.class);
        // With no account and the payment not yet marked as going to the institution, next keeps
        // the form at index 2.
        next(form);
        assertEquals(2, currentStep(form));
        bank(s3, R.id.report_damage_world_health_insurance_step3_bank_account, "SI56191000000123438");
        // Paid to the institution after all: the account is hidden and not sent.
        flip(s3, R.id.report_damage_world_health_insurance_step3_reported_to_healt_institution);
        assertEquals(View.GONE, s3.findViewById(R.id.report_damage_world_health_insurance_step3_bank_account).getVisibility());
        next(form);
        next(form);
        JsonObject claim = sentClaim(form, null);
        assertEquals("HEALTH", claim.get("reportSubTypeEnum").getAsString());
        // "Avstrija" is the country at position 4 of the dropdown chosen in fillTreatmentAbroad.
        assertEquals("Avstrija", claim.get("healthAbroadCountry").getAsString());
        assertEquals("Smučanje", claim.get("healthAbroadTripPurpuse").getAsString());
        // Both dates come from confirming the picker as offered, so they may be equal, hence
        // less-or-equal.
        assertTrue(claim.get("healthAbroadTripStart").getAsLong() <= claim.get("healthAbroadTripEnd").getAsLong());
        assertTrue(claim.get("healthAbroadPaymentToHealtInstitution").getAsBoolean());
        assertFalse(claim.has("bankAccountNumber"));
    }

    /** Trip dates are required, and each comes back as it was chosen when the form is opened again. */
    @Test
    public void tripDatesAreRequiredAndRestored() throws Exception {
        FragmentActivity form = openForm(R.id.report_damage_world_health_insurance_button, ReportDamageWorldHealthInsuranceActivity.class).get();
        identify(form, step(form, ReportDamageWorldHealthInsuranceStep1Fragment.class), "4201000501", "Novak");
        next(form);
        fillTreatmentAbroad(form, step(form, ReportDamageWorldHealthInsuranceStep2Fragment.class));
        // Without an end date, next keeps the form at index 1.
        next(form);
        assertEquals(1, currentStep(form));

        // Finishing and reopening the same form shows what it restores: the start date picked, the
        // end date not.
        form.finish();
        form = openForm(R.id.report_damage_world_health_insurance_button, ReportDamageWorldHealthInsuranceActivity.class).get();
        View s2 = step(form, ReportDamageWorldHealthInsuranceStep2Fragment.class);
        // A date label that still begins with "*" has not been chosen, so the start date was
        // restored and the end date is still empty.
        assertFalse(tripDate(s2, R.id.form_item_date_date_from_text_view).startsWith("*"));
        assertTrue(tripDate(s2, R.id.form_item_date_date_to_text_view).startsWith("*"));
        pickTripEnd(form, s2);

        // After the end date is picked, a second reopen must bring it back as well, forming a
        // valid range.
        form.finish();
        form = openForm(R.id.report_damage_world_health_insurance_button, ReportDamageWorldHealthInsuranceActivity.class).get();
        s2 = step(form, ReportDamageWorldHealthInsuranceStep2Fragment.class);
        assertFalse(tripDate(s2, R.id.form_item_date_date_to_text_view).startsWith("*"));
        assertTrue(((DateFromToFormItem) s2.findViewById(R.id.report_data_treatment_abroad_step2_date_from_to_item)).isDateRangeValid());
    }

    // --- the user's steps -------------------------------------------------------------------

    private void fillTreatmentAbroad(FragmentActivity form, View s2) {
        // Fills step 2 except the trip end date: purpose, start date, country, illness date and
        // description.
        type(s2, R.id.form_item_data_treatment_abroad_step2_purpose_edit_text, "Smučanje");
        click(s2.findViewById(R.id.form_item_date_date_from_text_view));
        confirmPicker(form, "datePickerDialogFragment");
        choose(form, s2.findViewById(R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown), 4);
        // The illness date item has its own form_item_date_date_text_view, so it is looked up
        // inside that item. Looking it up in s2 could find another view with the same id.
        click(s2.findViewById(R.id.report_data_treatment_abroad_step2_date_of_illness_item).findViewById(R.id.form_item_date_date_text_view));
        confirmPicker(form, "datePickerDialogFragment");
        write(s2, R.id.form_item_accident_description_edit_text, "Zlom noge na smučišču");
    }

    private void pickTripEnd(FragmentActivity form, View s2) {
        click(s2.findViewById(R.id.form_item_date_date_to_text_view));
        confirmPicker(form, "datePickerDialogFragment");
    }

    private String tripDate(View s2, int id) {
        return ((TextView) s2.findViewById(id)).getText().toString();
    }

    /** Back on the first step closes the accident and the burglary form, the map of step 2 going with it. */
    @Test
    public void backOnStepOneClosesTheAccidentAndBurglaryForms() {
        ActivityController<ReportAccidentInsuranceActivity> accident = openForm(R.id.report_accident_insurance_button, ReportAccidentInsuranceActivity.class);
        // On step 1 the left navigation button finishes the activity instead of going back a step.
        click(accident.get().findViewById(R.id.navigation_button_left_button));
        assertTrue(accident.get().isFinishing());
        // The finished activity is taken through its remaining lifecycle before the burglary form
        // opens.
        accident.pause().stop().destroy();

        ActivityController<ReportDamageBurglaryActivity> burglary = openForm(R.id.report_damage_burglary_button, ReportDamageBurglaryActivity.class);
        click(burglary.get().findViewById(R.id.navigation_button_left_button));
        assertTrue(burglary.get().isFinishing());
        burglary.pause().stop().destroy();
    }

    @Test
    public void turningThePhoneWithTheStolenItemDialogOpenClosesItWithTheSteps() {
        ActivityController<ReportDamageBurglaryActivity> controller = openForm(R.id.report_damage_burglary_button, ReportDamageBurglaryActivity.class);
        identify(controller.get(), step(controller.get(), ReportDamageBurglaryStep1Fragment.class), "4201000901", "Novak");
        next(controller.get());
        // The stolen-item dialog is left open on step 2 when the activity is recreated.
        click(step(controller.get(), ReportDamageBurglaryStep2Fragment.class).findViewById(R.id.btnAddDamageItem));

        // recreate() destroys the activity and builds it again, as turning the phone does.
        controller.recreate();
        FragmentActivity turned = controller.get();
        // Waits until the overlay is GONE before checking the rebuilt form.
        runUntil(() -> turned.findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        // After recreation no fragment with the tag "dialog" is left; the dialog did not come
        // back.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** Turning the phone on the last step of the house form builds the form again, its steps all there. */
    @Test
    public void turningThePhoneOnTheLastHouseStepBuildsTheFormAgain() {
        ActivityController<ReportDamageHouseActivity> controller = openForm(R.id.report_damage_home_button, ReportDamageHouseActivity.class);
        identify(controller.get(), step(controller.get(), ReportDamageHouseStep1Fragment.class), "4201000201", "Novak");
        houseStepsTwoAndThree(controller.get());
        assertEquals(3, currentStep(controller.get()));

        // Recreating on index 3 must still produce the step 4 fragment that step can find.
        controller.recreate();
        FragmentActivity turned = controller.get();
        runUntil(() -> turned.findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        assertNotNull(step(turned, ReportDamageHouseStep4Fragment.class));
    }

    /**
     * Expects step 1 already identified. Fills steps 2 and 3 and leaves the form at index 3, the
     * photo step.
     */
    private void houseStepsTwoAndThree(FragmentActivity form) {
        next(form);
        View s2 = step(form, ReportDamageHouseStep2Fragment.class);
        // The range button sends FROM_500_TO_1500, which the house test asserts.
        click(s2.findViewById(R.id.damage_value_view_range_button));
        timeAndDate(form, s2.findViewById(R.id.report_damage_house_step2_time_date_item));
        // Chooses the cause at dropdown position 1.
        choose(form, s2.findViewById(R.id.report_damage_house_step2_cause_dropdown), 1);
        type(s2, R.id.location_with_maps_location_edit, "Dunajska cesta 50, Ljubljana");
        write(s2, R.id.form_item_accident_description_edit_text, "Poplava v kopalnici");
        write(s2, R.id.form_item_damaged_item_description_edit_text, "Pralni stroj");
        next(form);

        View s3 = step(form, ReportDamageHouseStep3Fragment.class);
        bank(s3, R.id.report_damage_house_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_house_step3_bank_name_edit_text, "NLB");
        next(form);
    }
}
