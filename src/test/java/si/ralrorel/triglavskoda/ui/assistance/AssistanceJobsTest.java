/*
 * Drives the assistance flow under Robolectric: the chooser screen, the three-page form
 * (identification, cause and location, photos and send), the completed screen, and the report
 * history where the sent request turns up. Tests reach the form either from the dashboard or by
 * starting it with the form-type extra, and they act only through clicks, typed text and dropdown
 * rows. The click and choose helpers idle the main looper for 500 ms before and after each action,
 * and runUntil polls for views that change once server calls finish. server, signIn, runUntil and
 * the two-argument next come from AppTestBase, and the report that was sent is read back from
 * Realm's default instance.
 */
package si.ralrorel.triglavskoda.ui.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import io.realm.Realm;

import si.ralrorel.triglavskoda.AppTestBase;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.SentReport;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.common.fragment.DropdownDialogFragment;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryActivity;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryDetailsActivity;

/** Requesting car, home and bicycle assistance from the dashboard, and the rules the form rests on. */
public class AssistanceJobsTest extends AppTestBase {

    /** The device lets the app use its location, so the form opens no permission prompt. */
    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void chooserOpensTheFormOfEachTypeDialsZzptAndStopsOffline() {
        AssistanceActivity chooser = Robolectric.buildActivity(AssistanceActivity.class).setup().get();
        // buttons[i] must start the form with types[i] under the form-type extra, so the two
        // arrays must stay in the same order.
        int[] buttons = {R.id.assistance_car_button, R.id.assistance_home_button, R.id.assistance_bike_button};
        ReportTypeEnum[] types = {ReportTypeEnum.ASSISTANCE_CAR, ReportTypeEnum.ASSISTANCE_HOME, ReportTypeEnum.ASSISTANCE_BIKE};
        for (int i = 0; i < buttons.length; i++) {
            click(chooser, buttons[i]);
            // Reading the next started activity removes it from the queue, so each pass of the
            // loop sees only the intent its own click started.
            Intent started = shadowOf(chooser).getNextStartedActivity();
            assertEquals(AssistanceFormActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getSerializableExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType"));
        }
        click(chooser, R.id.assistance_zzpt_button);
        Intent dial = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + chooser.getString(R.string.help_zzpt_number), dial.getDataString());

        // Taking the network away comes last, after the online clicks. With no active network the
        // car button starts nothing and shows the error dialog with the NO_INTERNET message.
        shadowOf(chooser.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(chooser, R.id.assistance_car_button);
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals(FailureTypeEnum.NO_INTERNET.getErrorMessageResId(), errorShown(chooser));
    }

    @Test
    public void guestRequestsCarAssistanceWithAPhotoAndChecksItsStatus() throws Exception {
        AssistanceFormActivity form = openForm(R.id.assistance_car_button);
        // A guest has no profile policies, so the dropdown is hidden. The policy is typed by hand
        // and must pass the server check before step 2 opens.
        assertEquals(View.GONE, form.findViewById(R.id.form_item_identification_info_policy_dropdown).getVisibility());
        type(form, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        type(form, R.id.form_item_identification_info_name_edit_text, "Kranjc");
        type(form, R.id.form_item_contact_info_phone_edit_text, "041222333");
        checkPolicy(form);
        next(form);
        choose(form, R.id.assistance_step2_accident_cause_dropdown, 1);
        type(form, R.id.location_with_maps_location_edit, "Tržaška cesta 2, 6230 Postojna");
        next(form);
        // The helpdesk button dials the call centre. Its intent is read before the photo is taken
        // so that the chooser started by the photo is not picked up instead.
        click(form, R.id.assistance_step3_helpdesk_slovenia_button);
        assertEquals("tel:" + form.getString(R.string.general_call_center_number), shadowOf(form).getNextStartedActivity().getDataString());
        // Step 3 gets one photo, which gives the sent report an attachment to check below.
        photo(form);
        next(form);
        AssistanceCompletedActivity done = next(form, AssistanceCompletedActivity.class);
        // findFirst relies on this test having stored exactly one SentReport. Its client token is
        // the key under which the server keeps the report.
        String token = Realm.getDefaultInstance().where(SentReport.class).findFirst().getClientRequestToken();
        // (?s) lets the dot match newlines. The pattern asks that the first attachment's content
        // field start with eight Base64 characters, so the JPEG must have been uploaded encoded
        // and not empty.
        assertTrue(get("InsurerClaims/api/reports/" + token + "/0/attachment").matches("(?s).*\"content\":\"[A-Za-z0-9+/]{8}.*"));

        // Checking the status opens the dashboard first and then the history. The history's next
        // screen is the details of the only report.
        click(done, R.id.assistance_completed_check_status_button);
        ReportsHistoryActivity history = next(next(done, DashboardActivity.class), ReportsHistoryActivity.class);
        ReportsHistoryDetailsActivity details = next(history, ReportsHistoryDetailsActivity.class);
        // The details must show the policy number and address exactly as they were typed.
        assertEquals("4209000001", text(details, R.id.reports_history_details_policy_number_text));
        assertEquals("Tržaška cesta 2, 6230 Postojna", text(details, R.id.reports_history_details_address_text));
    }

    @Test
    public void signedInUserRequestsHomeAssistanceWithAProfilePolicy() {
        signIn("janez.novak@example.si", "Geslo123!");
        AssistanceFormActivity form = openForm(R.id.assistance_home_button);
        // Once signed in, the policy comes from the profile, so the hand-entry field is hidden and
        // the phone is already filled in from the profile.
        assertEquals(View.GONE, form.findViewById(R.id.form_item_identification_info_policy_id_edit_text).getVisibility());
        assertEquals("+38641111222", ((FloatingEditText) form.findViewById(R.id.form_item_contact_info_phone_edit_text)).getText());
        choose(form, R.id.form_item_identification_info_policy_dropdown, 0);
        // Picking a profile policy loads its data without pressing the check button. The wait ends
        // when that data is shown.
        policyShown(form);
        next(form);
        choose(form, R.id.assistance_step2_accident_cause_dropdown, 0);
        type(form, R.id.location_with_maps_location_edit, "Dunajska cesta 50, 1000 Ljubljana");
        next(form);
        // No photo is taken here. The first next moves to step 3 and this one sends.
        next(form);
        AssistanceCompletedActivity done = next(form, AssistanceCompletedActivity.class);

        click(done, R.id.bottom_button);
        DashboardActivity dashboard = next(done, DashboardActivity.class);
        click(dashboard, R.id.dashboard_history_button);
        ReportsHistoryActivity history = next(dashboard, ReportsHistoryActivity.class);
        // The cause text of row 0 must appear among the active reports.
        assertTrue(texts(history.findViewById(R.id.reports_history_active_container)).contains("Zamašen odtok"));
    }

    @Test
    public void signedInUserRequestsBicycleAssistanceOnACarPolicyWithAnotherCause() {
        signIn("janez.novak@example.si", "Geslo123!");
        AssistanceFormActivity form = openForm(R.id.assistance_bike_button);
        // choose returns how many rows the list had. Row 1 is a car policy, so a bicycle request
        // is filed on a car policy.
        assertEquals(4, choose(form, R.id.form_item_identification_info_policy_dropdown, 1)); // bike, two cars, manual entry
        assertTrue(texts(form.findViewById(R.id.form_item_identification_info_policy_dropdown)).contains("LJ AB-123"));
        policyShown(form);
        next(form);
        // Row 2 is the cause that needs a free-text description, and the typed description is what
        // later shows in the history.
        choose(form, R.id.assistance_step2_accident_cause_dropdown, 2);
        type(form, R.id.assistance_step2_accident_cause_edit_text, "Zlomljen pedal");
        type(form, R.id.location_with_maps_location_edit, "Celovška cesta 180, 1000 Ljubljana");
        next(form);
        server.expireAccessTokens(); // the send is refused once, the app renews its token and sends again
        next(form);
        AssistanceCompletedActivity done = next(form, AssistanceCompletedActivity.class);

        click(done, R.id.bottom_button);
        DashboardActivity dashboard = next(done, DashboardActivity.class);
        click(dashboard, R.id.dashboard_history_button);
        ReportsHistoryActivity history = next(dashboard, ReportsHistoryActivity.class);
        assertTrue(texts(history.findViewById(R.id.reports_history_active_container)).contains("Zlomljen pedal"));
    }

    @Test
    public void stepOneLetsASignedInUserEnterAPolicyByHandAndShowsWhyItFails() {
        signIn("janez.novak@example.si", "Geslo123!");
        AssistanceFormActivity form = openForm(ReportTypeEnum.ASSISTANCE_CAR);
        // Row 2 of the car form's list is manual entry, which brings back the policy field that is
        // hidden for signed-in users.
        choose(form, R.id.form_item_identification_info_policy_dropdown, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.form_item_identification_info_policy_id_edit_text).getVisibility());
        // With no policy checked, next stays on page 0.
        next(form);
        assertEquals(0, page(form));

        TextView error = form.findViewById(R.id.form_item_identification_info_inline_error_text);
        type(form, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        type(form, R.id.form_item_identification_info_name_edit_text, "Novak");
        click(form, R.id.form_item_identification_info_check_policy_button);
        // This number paired with the name Novak fails the check, and next still cannot leave page
        // 0.
        runUntil(() -> error.getText().toString().equals(form.getString(R.string.validation_policy_check)));
        next(form);
        assertEquals(0, page(form));

        type(form, R.id.form_item_identification_info_policy_id_edit_text, "4209000002");
        type(form, R.id.form_item_identification_info_name_edit_text, "Kranjc");
        click(form, R.id.form_item_identification_info_check_policy_button);
        // Policy 4209000002 is answered with the locked-resource message instead.
        runUntil(() -> error.getText().toString().equals(form.getString(R.string.general_api_locked_resource)));

        // Only the number is typed again. The name is still Kranjc, so the pair 4209000001 and
        // Kranjc passes as it does for the guest, the inline error hides and next reaches page 1.
        type(form, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        checkPolicy(form);
        assertEquals(View.GONE, error.getVisibility());
        next(form);
        assertEquals(1, page(form));
    }

    @Test
    public void stepTwoAsksForTheCauseAndDescribesOnlyTheOtherCause() {
        AssistanceFormActivity form = openForm(ReportTypeEnum.ASSISTANCE_HOME);
        type(form, R.id.form_item_identification_info_policy_id_edit_text, "4209000001");
        type(form, R.id.form_item_identification_info_name_edit_text, "Kranjc");
        type(form, R.id.form_item_contact_info_phone_edit_text, "041222333");
        checkPolicy(form);
        next(form);
        // The second next has no cause or location yet, so the form stays on page 1.
        next(form);
        assertEquals(1, page(form));

        View description = form.findViewById(R.id.assistance_step2_accident_cause_edit_text);
        assertEquals(View.GONE, description.getVisibility());
        // Row 3 is the cause that shows the description field. Next with that field empty is
        // refused.
        choose(form, R.id.assistance_step2_accident_cause_dropdown, 3);
        assertEquals(View.VISIBLE, description.getVisibility());
        type(form, R.id.location_with_maps_location_edit, "Glavni trg 3, 2000 Maribor");
        next(form);
        assertEquals(1, page(form));
        // The description is typed and then the cause is switched to row 1. The field hides, and
        // next now passes because a hidden description is not required.
        type(form, R.id.assistance_step2_accident_cause_edit_text, "Poplava v kleti");
        choose(form, R.id.assistance_step2_accident_cause_dropdown, 1);
        assertEquals(View.GONE, description.getVisibility());
        next(form);
        assertEquals(2, page(form));
        // Only the last page labels the right button as send. Going back restores the next label,
        // and the next after that returns to page 2.
        assertEquals(form.getString(R.string.general_send), text(form, R.id.navigation_button_right_button));
        click(form, R.id.navigation_button_left_button);
        assertEquals(form.getString(R.string.general_next), text(form, R.id.navigation_button_right_button));
        next(form);

        ConnectivityManager network = form.getSystemService(ConnectivityManager.class);
        // The online network info is saved so it can be put back after the offline send.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        next(form);
        assertEquals(FailureTypeEnum.NO_INTERNET.getErrorMessageResId(), errorShown(form));
        // A failed offline send shows the NO_INTERNET dialog and keeps the form open, so the same
        // request can be sent again.
        assertFalse(form.isFinishing());
        shadowOf(network).setActiveNetworkInfo(online);
        next(form);
        AssistanceCompletedActivity done = next(form, AssistanceCompletedActivity.class);
        click(done, R.id.assistance_completed_check_status_button);
        ReportsHistoryActivity history = next(next(done, DashboardActivity.class), ReportsHistoryActivity.class);
        ReportsHistoryDetailsActivity details = next(history, ReportsHistoryDetailsActivity.class);
        // The details show row 1's cause text rather than the description typed earlier, so
        // switching causes dropped that description from the request.
        assertEquals("Okvara ključavnice", text(details, R.id.reports_history_details_cause_description_text));
    }

    @Test
    public void finishingAsAGuestLeadsToTheRegistrationMessage() {
        // The completed screen is built with no sign-in, which makes the user a guest. Its bottom
        // button must lead to the registration message with the redirect-to-dashboard flag set.
        AssistanceCompletedActivity done = Robolectric.buildActivity(AssistanceCompletedActivity.class).setup().get();
        click(done, R.id.bottom_button);
        Intent started = shadowOf(done).getNextStartedActivity();
        assertEquals(RegistrationMessageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", false));
    }

    /** Takes one photo on step 3: the camera app writes the picture the gallery asked for. */
    private void photo(AssistanceFormActivity form) throws Exception {
        // The camera and storage permissions are granted first, so tapping the empty gallery goes
        // straight to the chooser with no prompt.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.form_item_gallery_empty_layout);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // Robolectric also records a start-for-result among the plain started activities. Popping
        // it here keeps a later read of the next started activity from returning the chooser.
        shadowOf(form).getNextStartedActivity();
        // The first initial intent of the chooser is the camera. Its EXTRA_OUTPUT is where the
        // form expects the picture.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // another app may write only to a content address this app grants it
        assertEquals("content", output.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // A 40 by 30 JPEG at quality 90 is written through the content resolver to the address the
        // camera was given.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the form has to find the picture through the output
        // address it chose. The wait ends when the preview shows.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, null);
        runUntil(() -> form.findViewById(R.id.form_item_gallery_preview_frame_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Fetches a path from the test server and reads the whole body as UTF-8.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads the message id the error dialog was opened with. If no dialog is shown, the lookup
     * gives null and the test fails on the next line.
     */
    private static int errorShown(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("errorDialogFragment");
        return dialog.getArguments().getInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId");
    }

    /** The form opened as the chooser opens it. */
    private AssistanceFormActivity openForm(ReportTypeEnum type) {
        // The form-type extra key matches the one the chooser is asserted to use in the first
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistanceFormActivity.class)
                .putExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", type);
        return loaded(Robolectric.buildActivity(AssistanceFormActivity.class, intent).setup().get());
    }

    /** The form reached from the dashboard through the chooser's button. */
    private AssistanceFormActivity openForm(int typeButton) {
        // Starts at the dashboard and goes through the chooser, so the form gets its type exactly
        // as users reach it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(dashboard, R.id.dashboard_assistance_button);
        AssistanceActivity chooser = next(dashboard, AssistanceActivity.class);
        click(chooser, typeButton);
        return loaded(next(chooser, AssistanceFormActivity.class));
    }

    /** Waits until codes and profile are loaded and the first step shows. */
    private AssistanceFormActivity loaded(AssistanceFormActivity form) {
        // The overlay covers the form until its codes and profile are loaded. Typing before then
        // could be overwritten.
        runUntil(() -> form.findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        return form;
    }

    private void checkPolicy(AssistanceFormActivity form) {
        click(form, R.id.form_item_identification_info_check_policy_button);
        policyShown(form);
    }

    private void policyShown(AssistanceFormActivity form) {
        // The policy data view gets children only after a policy has been checked or picked, so an
        // empty view means it is still loading.
        runUntil(() -> ((ViewGroup) form.findViewById(R.id.form_item_identification_info_policy_data_view)).getChildCount() > 0);
    }

    private void next(AssistanceFormActivity form) {
        // The right button moves to the next page, or sends on the last one. The page does not
        // change when the current step fails validation.
        click(form, R.id.navigation_button_right_button);
    }

    private int page(AssistanceFormActivity form) {
        // The index starts at 0, so steps 1 to 3 are pages 0 to 2.
        return ((ViewPager) form.findViewById(R.id.report_form_view_pager)).getCurrentItem();
    }

    /** Picks a row of the dropdown's list; answers how many rows the list had. */
    private int choose(FragmentActivity activity, int dropdownId, int row) {
        click(activity, dropdownId);
        // The dropdown opens its list as a dialog fragment under this tag. The list is found
        // inside that dialog's view.
        DropdownDialogFragment dialog = (DropdownDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dropdownDialogFragment");
        ListView list = dialog.getView().findViewById(R.id.dropdown_dialog_list);
        // The click passes no view and uses the row as both position and id. The idle afterwards
        // lets the dialog close and the form react before the row count is read.
        list.performItemClick(null, row, row);
        idle();
        return list.getAdapter().getCount();
    }

    private void click(Activity activity, int id) {
        // The idle before the click lets pending layout and posted work finish, so the view is in
        // place. The idle after runs whatever the click posted.
        idle();
        // performClick returns false when the view has no click listener, which would show up here
        // as a failed assertion.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private void idle() {
        // Runs the main-looper tasks due within the next 500 ms and moves the clock forward, so
        // short delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Sets the text of the EditText inside the FloatingEditText. The text watchers run at once, so
     * no idle is needed.
     */
    private void type(Activity activity, int id, String text) {
        ((FloatingEditText) activity.findViewById(id)).getEditText().setText(text);
    }

    private static String text(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    /**
     * Works recursively. A TextView gives its own text, and a ViewGroup gives each child's text
     * followed by a newline. A group of two TextViews holding a and b gives "a\nb\n", and any
     * other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return out.toString();
    }
}
