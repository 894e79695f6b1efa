/*
 * Holds the user actions that claim-form tests share. openForm goes from the dashboard through the
 * ReportDamageActivity chooser to a form and waits until the form's overlay is gone. identify,
 * type, write, bank, choose, the picker helpers and photo fill in the views of step fragments
 * found by fragment(); next(form) taps the right navigation button. sentClaim follows the
 * completed screen back to the dashboard and reads the claim from the server through http().
 * click() and idle() move the main looper forward so that work the app posted runs between
 * actions.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.SentReport;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.common.fragment.DropdownDialogFragment;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageActivity;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageCompletedActivity;
import si.ralrorel.triglavskoda.util.NetworkUtils;

/** The user's steps through a claim form (chooser, identification, fields, pickers, photos, sending), shared by the claim-form tests. */
public abstract class ClaimFormTestBase extends AppTestBase {

    /** From the dashboard through the chooser to the form. */
    protected <T extends FragmentActivity> ActivityController<T> openForm(int buttonId, Class<T> formClass) {
        allowLocation();
        // The dashboard is built directly, without the launcher and splash.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(dashboard.findViewById(R.id.dashboard_report_damage_button));
        // Hands over to the overload below, which clicks the form's button in the chooser.
        return openForm(next(dashboard, ReportDamageActivity.class), buttonId, formClass);
    }

    protected <T extends FragmentActivity> ActivityController<T> openForm(ReportDamageActivity chooser, int buttonId, Class<T> formClass) {
        allowLocation();
        click(chooser.findViewById(buttonId));
        // The ActivityController is returned instead of the activity, so the caller can drive the
        // form's lifecycle further.
        ActivityController<T> controller = start(chooser, formClass);
        // A GONE overlay marks the form as ready; runUntil allows up to 30 seconds.
        runUntil(() -> controller.get().findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        return controller;
    }

    /** The user has allowed location before, so the form asks for nothing on the way. */
    protected void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A guest types the policy number and the holder's name and has the policy checked. */
    protected void identify(FragmentActivity form, View s1, String policy, String name) {
        type(s1, R.id.form_item_identification_info_policy_id_edit_text, policy);
        type(s1, R.id.form_item_identification_info_name_edit_text, name);
        // Every guest gets the same phone number and email.
        type(s1, R.id.form_item_contact_info_phone_edit_text, "041222333");
        type(s1, R.id.form_item_contact_info_email_edit_text, "gost@example.si");
        click(s1.findViewById(R.id.form_item_identification_info_check_policy_button));
        ViewGroup policyData = s1.findViewById(R.id.form_item_identification_info_policy_data_view);
        // The policy data view gets children only after the server has answered the check.
        runUntil(() -> policyData.getChildCount() > 0);
    }

    protected void next(FragmentActivity form) {
        // Whether the pager actually advances depends on the form; tests read the result with
        // currentStep.
        click(form.findViewById(R.id.navigation_button_right_button));
    }

    protected int currentStep(FragmentActivity form) {
        // The pager index is zero-based, so the first step is 0.
        return ((ViewPager) form.findViewById(R.id.report_form_view_pager)).getCurrentItem();
    }

    /**
     * Finishes on the completed screen (a guest is offered registration on the way to the dashboard) and answers the
     * claim the server holds: a guest's found by the token the app kept, a user's as the newest of the user's reports.
     */
    protected JsonObject sentClaim(FragmentActivity form, String user) throws Exception {
        // The completed screen must be the next one started after the form.
        ReportDamageCompletedActivity done = next(form, ReportDamageCompletedActivity.class);
        TextView number = done.findViewById(R.id.report_damage_completed_claim_number);
        assertEquals(View.VISIBLE, number.getVisibility());
        // The claim number must be digits separated by single spaces, at least two of them, e.g.
        // "1 2 3".
        assertTrue(number.getText().toString().matches("\\d( \\d)+"));
        click(done.findViewById(R.id.bottom_button));
        // A guest passes through the registration message before reaching the dashboard.
        if (user == null) {
            RegistrationMessageActivity message = next(done, RegistrationMessageActivity.class);
            click(message.findViewById(R.id.bottom_button));
            next(message, DashboardActivity.class);
        } else {
            next(done, DashboardActivity.class);
        }
        SentReport sent = Realm.getDefaultInstance().where(SentReport.class).findFirst();
        // A local SentReport must exist for a guest and must not exist for a signed-in user.
        assertEquals(user == null, sent != null);
        String auth = user == null ? null : NetworkUtils.bearerHeader(RealmController.get().getUser().getAccessToken());
        String token = user == null ? sent.getClientRequestToken() : null;
        if (user != null) {
            // An empty JSON object posted to the reports endpoint returns the user's reports; the
            // last element is taken as the newest.
            JsonArray reports = http("POST", "InsurerClaims/api/reports", auth, "{}").getAsJsonArray("reports");
            token = reports.get(reports.size() - 1).getAsJsonObject().get("clientRequestToken").getAsString();
        }
        // Both paths end at the same details call; a guest's call carries no Authorization header.
        return http("GET", "InsurerClaims/api/reports/" + token + "/details", auth, null);
    }

    /** Asks the server replacement directly; a POST sends the JSON body. */
    protected JsonObject http(String method, String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (method.equals("POST")) {
            // setDoOutput must be set before getOutputStream; the body is sent by the time
            // getInputStream is called.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The response must be a JSON object; anything else makes getAsJsonObject throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected View step(FragmentActivity form, Class<? extends Fragment> stepClass) {
        return fragment(form, stepClass).getView();
    }

    protected <F extends Fragment> F fragment(FragmentActivity form, Class<F> stepClass) {
        // Idles first so pending fragment transactions are committed before the fragments are
        // searched.
        idle();
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            // Returns the first match in the fragment manager's list; instances of subclasses also
            // match.
            if (stepClass.isInstance(f)) return stepClass.cast(f);
        }
        // An AssertionError fails the test and names the missing step.
        throw new AssertionError("no " + stepClass.getSimpleName());
    }

    protected void timeAndDate(FragmentActivity form, View item) {
        click(item.findViewById(R.id.form_item_date_time_time_text_view));
        // The time is picked first, then the date, each confirmed with its preselected value.
        confirmPicker(form, "timePickerDialogFragment");
        click(item.findViewById(R.id.form_item_date_time_date_text_view));
        confirmPicker(form, "datePickerDialogFragment");
    }

    /** Picks the preselected day in the betterpickers dialog. */
    protected void date(FragmentActivity form, View item) {
        click(item.findViewById(R.id.form_item_date_date_text_view));
        confirmPicker(form, "datePickerDialogFragment");
    }

    /** The betterpickers dialog's "done" with its preselected value. */
    protected void confirmPicker(FragmentActivity form, String tag) {
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, picker);
        click(picker.getDialog().findViewById(com.codetroopers.betterpickers.R.id.done_button));
    }

    protected void choose(FragmentActivity form, View dropdown, int row) {
        pick(open(form, dropdown), row);
    }

    protected ListView open(FragmentActivity form, View dropdown) {
        click(dropdown);
        // The dropdown is expected to have been shown under this tag by the click above.
        DropdownDialogFragment dialog = (DropdownDialogFragment) form.getSupportFragmentManager().findFragmentByTag("dropdownDialogFragment");
        return dialog.getView().findViewById(R.id.dropdown_dialog_list);
    }

    protected void pick(ListView list, int row) {
        // Passes a null view and uses the row as both position and id.
        list.performItemClick(null, row, row);
        idle();
    }

    /**
     * Adds a photo by tapping the empty gallery (or the second slot): the camera app writes the picture the gallery
     * asked for, or the gallery app picks one.
     */
    protected void photo(FragmentActivity form, View step, Uri picked) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View empty = step.findViewById(R.id.form_item_gallery_empty_layout);
        // The first photo is added through the empty layout; once it is hidden, the second slot is
        // tapped.
        click(empty.getVisibility() == View.VISIBLE ? empty : step.findViewById(R.id.form_item_gallery_photo_2_image));
        // Keeps the intent started for a result so the answer below can be delivered for it.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        while (shadowOf(form).getNextStartedActivity() != null) ;
        // The app stores the file path for the camera in default preferences before starting the
        // chooser.
        String path = PreferenceManager.getDefaultSharedPreferences(app).getString("si.ralrorel.triglavskoda.util.CameraPhotoPath", null);
        assertNotNull(path);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 JPEG at quality 90 serves as the photo for both paths.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // With no Uri, the camera path writes the file itself; with a Uri, the content resolver is
        // given a stream for it, as a gallery pick would provide.
        if (picked == null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                jpeg.writeTo(out);
            }
        } else {
            shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        }
        ImageView preview = step.findViewById(R.id.form_item_gallery_preview_image);
        // The previous drawable is kept so the wait below can tell that a new image arrived.
        Drawable before = preview.getDrawable();
        // A camera result carries no data; a gallery result carries the picked Uri.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, picked == null ? null : new Intent().setData(picked));
        View frame = step.findViewById(R.id.form_item_gallery_preview_frame_layout);
        runUntil(() -> preview.getDrawable() != null && preview.getDrawable() != before && frame.getVisibility() == View.VISIBLE);
    }

    /** Types an IBAN into the account boxes, each keeping its part when it loses focus. */
    protected void bank(View step, int id, String iban) {
        View account = step.findViewById(id);
        // Splits into four 4-character parts and the rest; a 19-character IBAN leaves 3 characters
        // for the last box, and one shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String[] parts = {iban.substring(0, 4), iban.substring(4, 8), iban.substring(8, 12), iban.substring(12, 16), iban.substring(16)};
        int[] ids = {R.id.bank_account_input_prefix_edit, R.id.bank_account_input_1_edit, R.id.bank_account_input_2_edit,
                R.id.bank_account_input_3_edit, R.id.bank_account_input_4_edit};
        for (int i = 0; i < ids.length; i++) {
            EditText box = account.findViewById(ids[i]);
            // The focus, set, clear order triggers each box's keep-on-losing-focus handling.
            box.requestFocus();
            box.setText(parts[i]);
            box.clearFocus();
        }
    }

    // --- plumbing ----------------------------------------------------------------------------

    /** Waits for the activity to start the next screen and starts it, keeping its controller. */
    protected <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // Unlike the base next(), this takes the first started intent, whatever it is, and then
        // asserts its class.
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() returns the controller, which is handed back instead of the activity.
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    protected void click(View view) {
        // Idles before and after the click so posted work settles; performClick returns true only
        // when a listener handled the click, so assertTrue fails for a view without one.
        idle();
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /** Taps a toggle item's switch. */
    protected void flip(View step, int id) {
        // The switch is looked up inside the item, so only that toggle is tapped.
        step.findViewById(id).findViewById(R.id.view_form_toggle_item_toggle).performClick();
        idle();
    }

    protected void idle() {
        // Advances the looper's clock by 500 ms and runs the tasks due; unlike runUntil it does
        // not sleep or wait for network answers.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * Sets the inner EditText of the FloatingEditText directly, without the focus changes that
     * write() makes.
     */
    protected void type(View step, int id, String text) {
        ((FloatingEditText) step.findViewById(id)).getEditText().setText(text);
    }

    /** A plain edit text keeps its value when it loses focus. */
    protected void write(View step, int id, String text) {
        EditText edit = step.findViewById(id);
        // The focus, set, clear order makes the field keep its value when it loses focus.
        edit.requestFocus();
        edit.setText(text);
        edit.clearFocus();
    }
}
