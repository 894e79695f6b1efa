/*
 * Drives the damage-claim screens end to end under Robolectric: the type chooser, the car kasko
 * and hail forms, the bike form, and the shared pieces around them. These are draft storage, step
 * validation, the photo gallery, the PIN lock on return and the completed screen. Each test opens
 * a form through the inherited helpers, fills each step in order, and calls next only once that
 * step's required parts are done. It then checks the pager position, the canNavigateBack answers,
 * the JSON claim that is sent, or what RealmController holds. The RealmController and ApiClient
 * singletons are shared across steps and screens. Every test also sees the StreetGeocoder shadow
 * registered in @Config.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.api.RalrorelSkodeApiService;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.BitmapWithExtras;
import si.ralrorel.triglavskoda.data.models.AuthenticatedEvent;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.ReportAccidentInsuranceActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageAnimalActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageBurglaryActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageComputerActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageCropsActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageGlassActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageHouseActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageMachineActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageWorldHealthInsuranceActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageBikeActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageCarActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageCompletedActivity;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.bike.ReportDamageBikeStep4Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.ReportDamageCarStep1Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.hail.ReportDamageCarHailStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep2Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep3Fragment;
import si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko.ReportDamageCarKaskoStep4Fragment;
import si.ralrorel.triglavskoda.ui.enums.CarReportTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.offices.OfficesSearchActivity;

/** Report a damage, part 1: the chooser, the shared form machinery, car (kasko and hail) and bike claims. */
@Config(shadows = ClaimForms1JobsTest.StreetGeocoder.class)
public class ClaimForms1JobsTest extends ClaimFormTestBase {

    /** The device's geocoder: every place is on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The locale only labels the Address. The address line set next is the text the hail
            // test later finds in the claim's accidentLocationDescription.
            Address address = new Address(new Locale("sl", "SI"));
            address.setAddressLine(0, "Dunajska cesta 50, 1000 Ljubljana");
            address.setCountryCode("SI");
            // An immutable one-element list, so a caller asking for several results still gets
            // exactly one.
            return Collections.singletonList(address);
        }
    }

    @Test
    public void guestReportsCarKaskoDamage() throws Exception {
        // No signIn comes first, so this is the guest path. Step one is filled by identify with a
        // typed policy number and surname, not with a policy picked from a list. The kasko form
        // has four pages, and each step view is fetched only after the previous next has moved the
        // pager.
        ActivityController<ReportDamageCarActivity> controller = openForm(R.id.report_damage_car_button, ReportDamageCarActivity.class);
        ReportDamageCarActivity form = controller.get();
        View s1 = step(form, ReportDamageCarStep1Fragment.class);
        identify(form, s1, "4209000001", "Kranjc");
        next(form);

        View s2 = step(form, ReportDamageCarKaskoStep2Fragment.class);
        flip(s2, R.id.report_damage_car_kasko_step2_driver_same_toggle);
        // Index 0 picks the first accident cause in the dropdown. The choice only has to exist for
        // the step to pass.
        choose(form, s2.findViewById(R.id.report_damage_car_kasko_step2_accident_cause_dropdown), 0);
        write(s2, R.id.form_item_accident_description_edit_text, "Trk s srno");
        // Time, date and location are filled last on this step. waitForLocation blocks until the
        // location field holds text, so next is not pressed while the address is still being
        // filled in.
        timeAndDate(form, s2.findViewById(R.id.report_damage_car_kasko_step2_time_date_item));
        waitForLocation(s2);
        next(form);

        View s3 = step(form, ReportDamageCarKaskoStep3Fragment.class);
        // Index 1 picks the second entry of the people count dropdown. The other vehicle's
        // registration is typed on the same step.
        choose(form, s3.findViewById(R.id.report_damage_car_kasko_step3_people_count_dropdown), 1);
        type(s3, R.id.form_item_other_vehicle_info_registration_edit_text, "KR AB-111");
        // The police station field is typed only after the police toggle is flipped. Its text
        // comes back in the claim as policeInspectionText.
        flip(s3, R.id.report_damage_car_kasko_step3_police_seen_toggle);
        type(s3, R.id.report_damage_car_kasko_step3_police_station_edit_text, "PP Kranj");
        next(form);

        View s4 = step(form, ReportDamageCarKaskoStep4Fragment.class);
        write(s4, R.id.report_damage_car_kasko_step4_damage_description_edit_text, "Odbijač");
        // Picks the contract service evaluation and the office whose name matches the search text.
        // The claimCenterCode asserted below follows from this office.
        office(controller, s4.findViewById(R.id.damage_evaluation_chooser_view_contract_service_button), "Šiška");
        // A null Uri adds one photo without a picked image; the gallery test stores such a photo's
        // path as cameraPath. That makes exactly one attachment in the claim.
        photo(form, s4, null);
        next(form);

        // The second argument is null for a guest and the signed-in account's email when signed
        // in, as in the hail test.
        JsonObject claim = sentClaim(form, null);
        assertEquals("CAR", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("CAR_KASKO", claim.get("reportInsuranceTypeEnum").getAsString());
        // The policy number sits inside the nested identification object, not at the top level of
        // the claim.
        assertEquals("4209000001", claim.getAsJsonObject("identification").get("policyNumber").getAsString());
        assertEquals("PP Kranj", claim.get("policeInspectionText").getAsString());
        assertEquals("S04", claim.get("claimCenterCode").getAsString());
        // One photo was added, so one attachment is expected.
        assertEquals(1, claim.getAsJsonArray("attachments").size());
    }

    @Test
    public void signedInUserReportsHailOnAListedPolicy() throws Exception {
        signIn("janez.novak@example.si", "Geslo123!");
        ActivityController<ReportDamageCarActivity> controller = openForm(R.id.report_damage_car_button, ReportDamageCarActivity.class);
        ReportDamageCarActivity form = controller.get();
        List<Object> checkedAs = new ArrayList<>();
        // Keeps the real service, then wraps it in a dynamic Proxy that forwards every call
        // unchanged. The proxy also records the fourth argument of each getPolicyData call. This
        // shows which insurance type the policy lookup was made for without altering its answer.
        RalrorelSkodeApiService api = ApiClient.get().ralrorelSkodeApiService;
        // The proxy goes onto the ApiClient singleton after the form opens but before a policy is
        // picked, so the lookup triggered at 157 passes through it.
        ApiClient.get().ralrorelSkodeApiService = (RalrorelSkodeApiService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RalrorelSkodeApiService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPolicyData")) checkedAs.add(args[3]);
                    return method.invoke(api, args);
                });
        View s1 = step(form, ReportDamageCarStep1Fragment.class);
        // The second option of the type chooser selects hail. The pager then has three pages,
        // against the four of the kasko path checked at 360.
        click(s1.findViewById(R.id.report_damage_car_step1_type_option_view).findViewById(R.id.view_option_chooser_option_2_text));
        assertEquals(3, ((ViewPager) form.findViewById(R.id.report_form_view_pager)).getAdapter().getCount());
        // Signed in, the policy comes from a dropdown instead of typed fields. Index 0 is the
        // first listed policy.
        choose(form, s1.findViewById(R.id.form_item_identification_info_policy_dropdown), 0);
        ViewGroup policyData = s1.findViewById(R.id.form_item_identification_info_policy_data_view);
        // Policy data views are added only when the asynchronous lookup returns. The test waits
        // for at least one child before checking what the proxy recorded.
        runUntil(() -> policyData.getChildCount() > 0);
        assertEquals(Collections.singletonList(ReportInsuranceTypeEnum.CAR_HAIL), checkedAs);
        next(form);

        View s2 = step(form, ReportDamageCarHailStep2Fragment.class);
        timeAndDate(form, s2.findViewById(R.id.report_damage_car_hail_step2_time_date_item));
        waitForLocation(s2);
        // This time the company offices button is used rather than the contract service, and the
        // expected claimCenterCode differs from the kasko test's.
        office(controller, s2.findViewById(R.id.damage_evaluation_chooser_view_company_offices_button), "Bežigrad");
        next(form);

        View s3 = step(form, ReportDamageCarHailStep3Fragment.class);
        // A content Uri adds a picked image instead of the null-Uri photo.
        photo(form, s3, Uri.parse("content://media/external/images/media/7"));
        next(form);

        JsonObject claim = sentClaim(form, "janez.novak@example.si");
        assertEquals("CAR_HAIL", claim.get("reportInsuranceTypeEnum").getAsString());
        // Policy number and insured person title come from the listed policy's data, since nothing
        // was typed into the identification fields.
        assertEquals("4201000101", claim.getAsJsonObject("identification").get("policyNumber").getAsString());
        assertEquals("Janez Novak", claim.getAsJsonObject("identification").get("insuredPersonTitle").getAsString());
        assertEquals("P02", claim.get("claimCenterCode").getAsString());
        // The location text is the StreetGeocoder's address line, carried unchanged into the
        // claim.
        assertEquals("Dunajska cesta 50, 1000 Ljubljana", claim.get("accidentLocationDescription").getAsString());
        assertEquals(1, claim.getAsJsonArray("attachments").size());
    }

    @Test
    public void guestReportsBikeDamage() throws Exception {
        ActivityController<ReportDamageBikeActivity> controller = openForm(R.id.report_damage_bike_button, ReportDamageBikeActivity.class);
        ReportDamageBikeActivity form = controller.get();
        View s1 = step(form, ReportDamageBikeStep1Fragment.class);
        identify(form, s1, "4201000301", "Novak");
        next(form);

        View s2 = step(form, ReportDamageBikeStep2Fragment.class);
        waitForLocation(s2);
        // Here the location is awaited before time and date are set, the reverse of the car steps.
        // The step needs both done before next, whatever the order.
        timeAndDate(form, s2.findViewById(R.id.report_damage_bike_step2_time_date_item));
        choose(form, s2.findViewById(R.id.report_damage_bike_step2_accident_cause_dropdown), 0);
        write(s2, R.id.form_item_accident_description_edit_text, "Padec na pesku");
        next(form);

        View s3 = step(form, ReportDamageBikeStep3Fragment.class);
        flip(s3, R.id.report_damage_bike_step3_police_seen_view);
        type(s3, R.id.report_damage_bike_step3_police_station_edit_text, "PP Bežigrad");
        // bank fills the account field. The same number is expected back as bankAccountNumber.
        bank(s3, R.id.report_damage_bike_step3_bank_account, "SI56191000000123438");
        type(s3, R.id.report_damage_bike_step3_bank_name_edit_text, "NLB");
        next(form);

        View s4 = step(form, ReportDamageBikeStep4Fragment.class);
        write(s4, R.id.report_damage_bike_step4_damage_description_edit_text, "Zvit krmilo");
        office(controller, s4.findViewById(R.id.report_damage_bike_step4_company_office_button), "Bežigrad");
        photo(form, s4, null);
        next(form);

        JsonObject claim = sentClaim(form, null);
        assertEquals("BICYCLE", claim.get("reportSubTypeEnum").getAsString());
        assertEquals("PP Bežigrad", claim.get("policeInspectionText").getAsString());
        // JsonObject.has is false only when the member is absent. The bike claim leaves this field
        // out entirely rather than sending it empty or null.
        assertFalse(claim.has("damagedItemMultipleInsuredText"));
        assertEquals("SI56191000000123438", claim.get("bankAccountNumber").getAsString());
        assertEquals("P02", claim.get("claimCenterCode").getAsString());
        assertEquals(1, claim.getAsJsonArray("attachments").size());
    }

    @Test
    public void chooserStartsEachFormWithItsTypeAndRemembersIt() {
        ReportDamageActivity chooser = Robolectric.buildActivity(ReportDamageActivity.class).setup().get();
        // Each row holds the button id, the activity it must start and the form type it must pass.
        // The animal and animal social buttons open the same activity and differ only in the type
        // extra.
        Object[][] options = {
                {R.id.report_damage_car_button, ReportDamageCarActivity.class, ReportTypeEnum.DAMAGE_CAR},
                {R.id.report_damage_home_button, ReportDamageHouseActivity.class, ReportTypeEnum.DAMAGE_HOME},
                {R.id.report_damage_bike_button, ReportDamageBikeActivity.class, ReportTypeEnum.DAMAGE_BIKE},
                {R.id.report_accident_insurance_button, ReportAccidentInsuranceActivity.class, ReportTypeEnum.ACCIDENT_INSURANCE},
                {R.id.report_damage_world_health_insurance_button, ReportDamageWorldHealthInsuranceActivity.class, ReportTypeEnum.HEALTH},
                {R.id.report_damage_computer_button, ReportDamageComputerActivity.class, ReportTypeEnum.COMPUTER},
                {R.id.report_damage_machine_button, ReportDamageMachineActivity.class, ReportTypeEnum.MACHINE},
                {R.id.report_damage_burglary_button, ReportDamageBurglaryActivity.class, ReportTypeEnum.BURGLARY},
                {R.id.report_damage_glass_button, ReportDamageGlassActivity.class, ReportTypeEnum.GLASS},
                {R.id.report_damage_animal_button, ReportDamageAnimalActivity.class, ReportTypeEnum.ANIMAL},
                {R.id.report_damage_crops_button, ReportDamageCropsActivity.class, ReportTypeEnum.CROPS},
                {R.id.report_damage_animal_social_button, ReportDamageAnimalActivity.class, ReportTypeEnum.ANIMAL_SOCIAL}};
        // All clicks go to one chooser. getNextStartedActivity removes the intent it returns, so
        // each pass sees only the activity started by its own click.
        for (Object[] option : options) {
            click(chooser.findViewById((int) option[0]));
            Intent started = shadowOf(chooser).getNextStartedActivity();
            assertEquals(((Class<?>) option[1]).getName(), started.getComponent().getClassName());
            assertEquals(option[2], started.getSerializableExtra("si.ralrorel.triglavskoda.ReportFormType"));
            // Each click also records its type as the last edited claim report in Realm. Every
            // pass overwrites the one before.
            assertEquals(option[2], RealmController.get().getLastEditedReport(ReportTypeApiEnum.CLAIM).getSpecificReportTypeEnum());
        }
        // The bottom button closes the chooser itself.
        click(chooser.findViewById(R.id.bottom_button));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void draftIsKeptForADayAndDroppedWhenOlderOrAnotherTypeIsStarted() throws Exception {
        ReportDamageActivity chooser = Robolectric.buildActivity(ReportDamageActivity.class).setup().get();
        // Forms here are opened from one chooser instance. Its clicks are what keep or drop the
        // stored draft between openings.
        ActivityController<ReportDamageBikeActivity> first = openForm(chooser, R.id.report_damage_bike_button, ReportDamageBikeActivity.class);
        identify(first.get(), step(first.get(), ReportDamageBikeStep1Fragment.class), "4201000301", "Novak");
        next(first.get());
        // The first form is destroyed after step one, so only what was stored survives into the
        // next opening.
        first.pause().stop().destroy();

        ReportDamageBikeActivity again = openForm(chooser, R.id.report_damage_bike_button, ReportDamageBikeActivity.class).get();
        View s1 = step(again, ReportDamageBikeStep1Fragment.class);
        // Reopened within a day, the typed policy number comes back, along with the policy data
        // views the check had filled.
        assertEquals("4201000301", text(s1, R.id.form_item_identification_info_policy_id_edit_text));
        assertTrue(((ViewGroup) s1.findViewById(R.id.form_item_identification_info_policy_data_view)).getChildCount() > 0);
        next(again);
        // Page index 1 shows the restored identification still passes step one without being typed
        // or checked again.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.report_form_view_pager)).getCurrentItem());

        // Backdates the last edit by 25 hours: 25 * 3600 * 1000 = 90,000,000 ms, computed as a
        // long, one hour past a day. The next opening must then start empty.
        RealmController.get().setLastEditedReport(ReportTypeApiEnum.CLAIM, ReportTypeEnum.DAMAGE_BIKE, System.currentTimeMillis() - 25 * 3600 * 1000L);
        ReportDamageBikeActivity old = openForm(chooser, R.id.report_damage_bike_button, ReportDamageBikeActivity.class).get();
        assertEquals("", text(step(old, ReportDamageBikeStep1Fragment.class), R.id.form_item_identification_info_policy_id_edit_text));

        type(step(old, ReportDamageBikeStep1Fragment.class), R.id.form_item_contact_info_email_edit_text, "gost@example.si");
        next(old);
        // Stored values are keyed by form type, step number counted from 1, and the field's view
        // id. The email typed on step one sits under DAMAGE_BIKE, 1.
        assertEquals("gost@example.si", RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_email_edit_text).getValue());
        // Starting another type from the chooser drops the bike draft, so the same lookup now
        // returns null.
        click(chooser.findViewById(R.id.report_damage_car_button));
        assertNull(RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_BIKE, 1, R.id.form_item_contact_info_email_edit_text));
    }

    @Test
    public void carStepOneHoldsTheUserUntilContactIsValidAndThePolicyPasses() {
        ReportDamageCarActivity form = openForm(R.id.report_damage_car_button, ReportDamageCarActivity.class).get();
        View s1 = step(form, ReportDamageCarStep1Fragment.class);
        ViewPager pager = form.findViewById(R.id.report_form_view_pager);
        TextView error = s1.findViewById(R.id.form_item_identification_info_inline_error_text);
        // Invalid phone and email values: next leaves the pager on page 0 and puts each error in
        // that field's floating label.
        type(s1, R.id.form_item_contact_info_phone_edit_text, "12");
        type(s1, R.id.form_item_contact_info_email_edit_text, "gost@");
        next(form);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(form.getString(R.string.validation_invalid_phone), label(s1, R.id.form_item_contact_info_phone_edit_text));
        assertEquals(form.getString(R.string.validation_invalid_email), label(s1, R.id.form_item_contact_info_email_edit_text));

        type(s1, R.id.form_item_contact_info_phone_edit_text, "041222333");
        type(s1, R.id.form_item_contact_info_email_edit_text, "gost@example.si");
        type(s1, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        type(s1, R.id.form_item_identification_info_name_edit_text, "Novak");
        // A well-formed number with a surname that does not pass the check. The inline error shows
        // validation_policy_check, and next still holds the user on page 0.
        click(s1.findViewById(R.id.form_item_identification_info_check_policy_button));
        runUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(form.getString(R.string.validation_policy_check), error.getText().toString());
        next(form);
        assertEquals(0, pager.getCurrentItem());

        // A second number whose check answers with the locked-resource message. The test only
        // waits for that text, since the error view is already visible.
        type(s1, R.id.form_item_identification_info_policy_id_edit_text, "4209000002");
        type(s1, R.id.form_item_identification_info_name_edit_text, "Kranjc");
        click(s1.findViewById(R.id.form_item_identification_info_check_policy_button));
        runUntil(() -> error.getText().toString().equals(form.getString(R.string.general_api_locked_resource)));

        // The same number that passed in the kasko test now passes with a lower-case surname. A
        // passed check hides the inline error and lets next move to page 1.
        identify(form, s1, "4209000001", "kranjc");
        assertEquals(View.GONE, error.getVisibility());
        next(form);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void signedInUserPicksAListedPolicyOrTypesOneByHand() {
        signIn("janez.novak@example.si", "Geslo123!");
        ReportDamageBikeActivity form = openForm(R.id.report_damage_bike_button, ReportDamageBikeActivity.class).get();
        View s1 = step(form, ReportDamageBikeStep1Fragment.class);
        ViewGroup policyData = s1.findViewById(R.id.form_item_identification_info_policy_data_view);
        View typedNumber = s1.findViewById(R.id.form_item_identification_info_policy_id_edit_text);
        // When signed in, the email field starts with the account's address, and the typed policy
        // number field stays hidden until hand entry is chosen.
        assertEquals("janez.novak@example.si", text(s1, R.id.form_item_contact_info_email_edit_text));
        assertEquals(View.GONE, typedNumber.getVisibility());

        choose(form, s1.findViewById(R.id.form_item_identification_info_policy_dropdown), 0);
        runUntil(() -> policyData.getChildCount() > 0);
        // Index 1 switches to hand entry. The number field appears, the data from the earlier pick
        // is cleared, and with no checked policy next stays on page 0.
        choose(form, s1.findViewById(R.id.form_item_identification_info_policy_dropdown), 1);
        assertEquals(View.VISIBLE, typedNumber.getVisibility());
        assertEquals(0, policyData.getChildCount());
        next(form);
        assertEquals(0, ((ViewPager) form.findViewById(R.id.report_form_view_pager)).getCurrentItem());

        // Only a number is typed here, no name, yet the check fills the policy data and next moves
        // on.
        type(s1, R.id.form_item_identification_info_policy_id_edit_text, "4201000301");
        click(s1.findViewById(R.id.form_item_identification_info_check_policy_button));
        runUntil(() -> policyData.getChildCount() > 0);
        next(form);
        assertEquals(1, ((ViewPager) form.findViewById(R.id.report_form_view_pager)).getCurrentItem());
    }

    @Test
    public void carTypeSwitchSwapsThePagesAndANewIdentificationClearsTheHailOffice() {
        ActivityController<ReportDamageCarActivity> controller = openForm(R.id.report_damage_car_button, ReportDamageCarActivity.class);
        ReportDamageCarActivity form = controller.get();
        ViewPager pager = form.findViewById(R.id.report_form_view_pager);
        View s1 = step(form, ReportDamageCarStep1Fragment.class);
        click(s1.findViewById(R.id.report_damage_car_step1_type_option_view).findViewById(R.id.view_option_chooser_option_2_text));
        assertEquals(3, pager.getAdapter().getCount());
        // The car type is stored on the car report in Realm as the enum's name string.
        assertEquals(CarReportTypeEnum.HAIL.name(), RealmController.get().getReport(ReportTypeEnum.DAMAGE_CAR).getCarReportTypeEnum());
        identify(form, s1, "4209000001", "Kranjc");
        next(form);

        // The fragment is fetched, not just its view, so canNavigateBack can be asked directly.
        ReportDamageCarHailStep2Fragment hail = fragment(form, ReportDamageCarHailStep2Fragment.class);
        View s2 = hail.getView();
        timeAndDate(form, s2.findViewById(R.id.report_damage_car_hail_step2_time_date_item));
        waitForLocation(s2);
        office(controller, s2.findViewById(R.id.damage_evaluation_chooser_view_contract_service_button), "Šiška");
        // The data sharing toggle is visible with the contract service chosen. canNavigateBack is
        // true before it is flipped and false after, so the flip alone changes the step's answer.
        assertEquals(View.VISIBLE, s2.findViewById(R.id.report_damage_car_hail_step2_data_sharing_toggle).getVisibility());
        assertTrue(hail.canNavigateBack());
        flip(s2, R.id.report_damage_car_hail_step2_data_sharing_toggle);
        assertFalse(hail.canNavigateBack());

        // The left button goes back to step one, where the identification is changed.
        click(form.findViewById(R.id.navigation_button_left_button));
        // Changing the name after an office was picked clears the stored hail office. After idle
        // the value is an empty string under DAMAGE_CAR_HAIL, 2, and the office view is hidden.
        type(s1, R.id.form_item_identification_info_name_edit_text, "Marko Kranjc");
        idle();
        assertEquals("", RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, R.id.report_damage_car_hail_step2_office_view).getValue());
        assertEquals(View.GONE, s2.findViewById(R.id.report_damage_car_hail_step2_office_view).getVisibility());

        // The first option brings back the kasko pages: the adapter count returns to four, and the
        // kasko step four fragment can be found again.
        click(s1.findViewById(R.id.report_damage_car_step1_type_option_view).findViewById(R.id.view_option_chooser_option_1_text));
        assertEquals(4, pager.getAdapter().getCount());
        fragment(form, ReportDamageCarKaskoStep4Fragment.class);
        click(form.findViewById(R.id.navigation_button_left_button));
        // The left navigation button ends with the car form finishing.
        assertTrue(form.isFinishing());
    }

    @Test
    public void laterBikeStepsHoldTheUserUntilTheirRequiredPartsAreDone() throws Exception {
        ActivityController<ReportDamageBikeActivity> controller = openForm(R.id.report_damage_bike_button, ReportDamageBikeActivity.class);
        ReportDamageBikeActivity form = controller.get();
        // These steps are checked through canNavigateBack without pressing next, so step one is
        // never filled in this test.
        ReportDamageBikeStep2Fragment step2 = fragment(form, ReportDamageBikeStep2Fragment.class);
        View s2 = step2.getView();
        waitForLocation(s2);
        // Location alone, and then time, date and cause, still leave the step blocked. Only the
        // description at 377 makes it pass.
        assertFalse(step2.canNavigateBack());
        timeAndDate(form, s2.findViewById(R.id.report_damage_bike_step2_time_date_item));
        choose(form, s2.findViewById(R.id.report_damage_bike_step2_accident_cause_dropdown), 0);
        assertFalse(step2.canNavigateBack());
        write(s2, R.id.form_item_accident_description_edit_text, "Padec");
        assertTrue(step2.canNavigateBack());

        ReportDamageBikeStep3Fragment step3 = fragment(form, ReportDamageBikeStep3Fragment.class);
        type(step3.getView(), R.id.report_damage_bike_step3_bank_name_edit_text, "NLB");
        // The two account numbers differ only in the last digit. The step stays blocked with the
        // first and passes with the second, with the bank name already typed.
        bank(step3.getView(), R.id.report_damage_bike_step3_bank_account, "SI56191000000123439");
        assertFalse(step3.canNavigateBack());
        bank(step3.getView(), R.id.report_damage_bike_step3_bank_account, "SI56191000000123438");
        assertTrue(step3.canNavigateBack());

        ReportDamageBikeStep4Fragment step4 = fragment(form, ReportDamageBikeStep4Fragment.class);
        View s4 = step4.getView();
        write(s4, R.id.report_damage_bike_step4_damage_description_edit_text, "Krmilo");
        // The damage description alone is not enough. While no photo is added, the gallery
        // description shows in the pinkishRed color.
        assertFalse(step4.canNavigateBack());
        TextView photosNeeded = s4.findViewById(R.id.form_item_gallery_description_text);
        assertEquals(form.getColor(R.color.pinkishRed), photosNeeded.getCurrentTextColor());
        office(controller, s4.findViewById(R.id.report_damage_bike_step4_company_office_button), "Kranj");
        photo(form, s4, null);
        // With office and photo done, the first flip of the legal disclosure toggle leaves the
        // step blocked and the second opens it. The answer follows the toggle's current state, not
        // whether it was touched.
        flip(s4, R.id.form_item_disclosure_legal_toggle_view);
        assertFalse(step4.canNavigateBack());
        flip(s4, R.id.form_item_disclosure_legal_toggle_view);
        assertTrue(step4.canNavigateBack());
    }

    @Test
    public void galleryAsksForPermissionsThenAddsPhotosAndDeletingOneMovesTheRestUp() throws Exception {
        ReportDamageBikeActivity form = openForm(R.id.report_damage_bike_button, ReportDamageBikeActivity.class).get();
        View s4 = step(form, ReportDamageBikeStep4Fragment.class);
        // Tapping the empty gallery asks for storage and camera together, in that order.
        click(s4.findViewById(R.id.form_item_gallery_empty_layout));
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Both are denied. The form answers by starting the app details settings screen.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        List<String> opened = new ArrayList<>();
        // Drains every intent started for result, because the settings intent need not be the
        // first or only one. contains is then used instead of a fixed position.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            opened.add(started.intent.getAction());
        }
        assertTrue(opened.contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // The first photo's file path is saved now, so the test can check after the delete that
        // the file was removed from disk.
        photo(form, s4, null);
        String cameraPath = RealmController.get().getGalleryFormItem(ReportTypeEnum.DAMAGE_BIKE, 4).get(0).getPath();
        photo(form, s4, Uri.parse("content://media/external/images/media/7"));
        // Opens the first thumbnail's preview and deletes that photo. The picked image, whose path
        // holds gallery_, moves up to index 0.
        click(s4.findViewById(R.id.form_item_gallery_photo_1_image));
        click(s4.findViewById(R.id.form_item_gallery_preview_image_delete_button));
        List<BitmapWithExtras> kept = RealmController.get().getGalleryFormItem(ReportTypeEnum.DAMAGE_BIKE, 4);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).getPath().contains("gallery_"));
        assertFalse(new File(cameraPath).exists());
        // With one photo left, the preview frame stays visible.
        assertEquals(View.VISIBLE, s4.findViewById(R.id.form_item_gallery_preview_frame_layout).getVisibility());
    }

    /** Back from the camera nothing is asked; back from the background the PIN is, over the form, which stays. */
    @Test
    public void returningToAFormAsksForThePinUnlessTheScreenWasHandedToTheCamera() {
        signIn("janez.novak@example.si", "Geslo123!");
        // A PIN is stored so that a return from the background has something to confirm.
        RealmController.get().setUserPin("1234");
        allowLocation();
        // Location is allowed and camera and storage are granted beforehand, so tapping the
        // gallery starts the camera with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built directly rather than from the chooser. The overlay must go away before any step is
        // touched.
        ActivityController<ReportDamageBikeActivity> controller = Robolectric.buildActivity(ReportDamageBikeActivity.class).setup();
        ReportDamageBikeActivity form = controller.get();
        runUntil(() -> form.findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        click(step(form, ReportDamageBikeStep4Fragment.class).findViewById(R.id.form_item_gallery_empty_layout));
        while (shadowOf(form).getNextStartedActivity() != null) ;
        // This pause-resume cycle follows the camera hand-off, and on return nothing is started.
        controller.pause().stop().restart().resume();
        idle();
        assertNull(shadowOf(form).getNextStartedActivity());

        // A second cycle is a plain return from the background. This time LoginSecurityActivity is
        // started with the close-on-success entry type.
        controller.pause().stop().restart().resume();
        ActivityController<LoginSecurityActivity> lock = start(form, LoginSecurityActivity.class);
        assertEquals(SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE, lock.getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType"));
        ((EditText) lock.get().findViewById(R.id.security_code_input_hidden_edit)).setText("1234");
        runUntil(lock.get()::isFinishing);
        assertNull(shadowOf(lock.get()).getNextStartedActivity());
        lock.pause().stop().destroy();
        controller.pause().resume();
        // After the lock screen closes and the form resumes, no sticky AuthenticatedEvent is left
        // on the default EventBus, and the form keeps running.
        assertNull(EventBus.getDefault().getStickyEvent(AuthenticatedEvent.class));
        assertFalse(form.isFinishing());
    }

    @Test
    public void completedScreenSpacesTheClaimNumberAndCheckStatusOpensTheReportOnTheDashboard() {
        // Claim and report ids are passed as int extras.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), ReportDamageCompletedActivity.class)
                .putExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", 4071).putExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", 17)
                .putExtra("si.ralrorel.triglavskoda.ReportFormType", ReportTypeEnum.DAMAGE_CAR_HAIL);
        ReportDamageCompletedActivity done = Robolectric.buildActivity(ReportDamageCompletedActivity.class, sent).setup().get();
        // The claim number's digits are joined by single spaces: 4071 becomes "4 0 7 1".
        assertEquals("4 0 7 1", ((TextView) done.findViewById(R.id.report_damage_completed_claim_number)).getText().toString());
        click(done.findViewById(R.id.report_damage_completed_check_status_button));
        Intent dashboard = shadowOf(done).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("si.ralrorel.triglavskoda.PushReceived", false));
        // The report id, sent as the int 17, reaches the dashboard as the string "17" under the
        // gcm ReportId key, next to PushReceived set to true.
        assertEquals("17", dashboard.getStringExtra("si.ralrorel.triglavskoda.gcm.ReportId"));
        // Opening the dashboard also finishes the completed screen.
        assertTrue(done.isFinishing());
    }

    // --- the user's steps -------------------------------------------------------------------

    /** The user has allowed location before and the device has a fix, which the geocoder turns into the street. */
    @Override
    protected void allowLocation() {
        // The base setup runs first. Then a last known GPS fix is planted, stamped with the
        // current time, for the StreetGeocoder to turn into its fixed address.
        super.allowLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.0569);
        fix.setLongitude(14.5058);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Picks the evaluation, then the office whose name holds the text in the office search, as the form returns to it. */
    private void office(ActivityController<? extends FragmentActivity> form, View evaluation, String name) {
        // The evaluation button starts the office search, which start picks up as a controller
        // over the started activity.
        click(evaluation);
        OfficesSearchActivity offices = start(form.get(), OfficesSearchActivity.class).get();
        RecyclerView list = offices.findViewById(R.id.offices_search_recycler_view);
        // Waits until the office list has loaded at least one row before searching.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        EditText search = offices.findViewById(R.id.offices_search_text);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP touch at the current uptime, the end of a tap, reaches the search
        // field before the text is set.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        search.setText(name);
        // The name must match exactly one office. Otherwise this wait never ends.
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only when laid out, so the list is measured and laid
        // out at a fixed 480 by 1600. Without this, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        // Tapping the row must close the search, handing the choice back to the form.
        assertTrue(offices.isFinishing());
        // The form is paused and resumed as on return from the search, then the looper is idled so
        // the choice shows before the caller continues.
        form.pause().resume();
        idle();
    }

    private void waitForLocation(View step) {
        FloatingEditText location = step.findViewById(R.id.location_with_maps_location_edit);
        // Blocks until the location field holds any text. The content itself is checked only in
        // the hail claim.
        runUntil(() -> !location.getText().isEmpty());
    }

    // --- plumbing ----------------------------------------------------------------------------

    private String text(View step, int id) {
        // Assumes the id names a FloatingEditText; any other view type throws ClassCastException.
        return ((FloatingEditText) step.findViewById(id)).getText();
    }

    /** The floating label over a field, which shows the field's error. */
    private String label(View step, int id) {
        // Reads the floating text child inside the field's view, where validation errors appear.
        return ((TextView) step.findViewById(id).findViewById(R.id.view_floating_edit_text_floating_text)).getText().toString();
    }

    /** A policy check still on its way when the user leaves the car form ends quietly, its answer stored. */
    @Test
    public void leavingTheCarFormWhileThePolicyIsCheckedEndsQuietly() {
        ActivityController<ReportDamageCarActivity> controller = openForm(R.id.report_damage_car_button, ReportDamageCarActivity.class);
        View s1 = step(controller.get(), ReportDamageCarStep1Fragment.class);
        type(s1, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        type(s1, R.id.form_item_identification_info_name_edit_text, "Kranjc");
        // performClick returns true only when a click listener ran, so both asserts show the check
        // and the back press were handled.
        assertTrue(s1.findViewById(R.id.form_item_identification_info_check_policy_button).performClick());
        assertTrue(controller.get().findViewById(R.id.navigation_button_left_button).performClick());
        // The form is destroyed while the policy check may still be running.
        controller.pause().stop().destroy();
        // The check still completes after the form is gone, and its selected policy lands in Realm
        // under DAMAGE_CAR, 1. The test passes if this happens without an exception.
        runUntil(() -> RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_policy_dropdown)
                .getSelectedPolicy() != null);
        idle();
    }

    /** A saved photo whose file is gone leaves no gap when the draft is opened again, and the next photo keeps the rest. */
    @Test
    public void aSavedPhotoWhoseFileIsGoneLeavesNoGapAndTheNextPhotoKeepsTheRest() throws Exception {
        ReportDamageActivity chooser = Robolectric.buildActivity(ReportDamageActivity.class).setup().get();
        ActivityController<ReportDamageBikeActivity> first = openForm(chooser, R.id.report_damage_bike_button, ReportDamageBikeActivity.class);
        View s4 = step(first.get(), ReportDamageBikeStep4Fragment.class);
        photo(first.get(), s4, null);
        photo(first.get(), s4, Uri.parse("content://media/external/images/media/7"));
        List<BitmapWithExtras> saved = RealmController.get().getGalleryFormItem(ReportTypeEnum.DAMAGE_BIKE, 4);
        // The picked image's path is kept. The first photo's file is deleted and delete must
        // return true, so the draft now refers to a missing file.
        String kept = saved.get(1).getPath();
        assertTrue(new File(saved.get(0).getPath()).delete());
        first.pause().stop().destroy();

        ReportDamageBikeActivity again = openForm(chooser, R.id.report_damage_bike_button, ReportDamageBikeActivity.class).get();
        View r4 = step(again, ReportDamageBikeStep4Fragment.class);
        // On reopening, the preview appears once the saved gallery is loaded, with only the
        // surviving photo shown.
        runUntil(() -> r4.findViewById(R.id.form_item_gallery_preview_frame_layout).getVisibility() == View.VISIBLE);
        photo(again, r4, null);
        List<BitmapWithExtras> now = RealmController.get().getGalleryFormItem(ReportTypeEnum.DAMAGE_BIKE, 4);
        assertEquals(2, now.size());
        // After one more photo the list holds two entries with the survivor first. The missing
        // file left no empty slot before it.
        assertEquals(kept, now.get(0).getPath());
    }
}
