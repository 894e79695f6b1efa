/*
 * Drives the dashboard under Robolectric into the FAQ wizard and the user profile screen, then
 * checks what those screens render and how they navigate. Each test builds DashboardActivity,
 * clicks a control and picks up the started activity with next. The rows and find helpers build
 * ListView adapter rows so their child views can be inspected. tapTopic sends real touch events so
 * the list's own click handling runs. Profile tests sign in first, load data through
 * LoaderManager, read it back from Realm through RealmController, and wait with runUntil because
 * the callbacks arrive asynchronously.
 */
package si.ralrorel.triglavskoda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import si.ralrorel.triglavskoda.AppTestBase;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadProfileCallback;
import si.ralrorel.triglavskoda.notifications.MyFirebaseMessagingService;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.faq.WizardActivity;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelBulletText;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelNumberText;
import si.ralrorel.triglavskoda.ui.faq.wizard.RalrorelText;
import si.ralrorel.triglavskoda.ui.profile.UserProfileActivity;
import si.ralrorel.triglavskoda.util.TimeConstants;

/** FAQ (WizardActivity) and the profile (UserProfileActivity), from the dashboard. */
public class FaqProfileJobsTest extends AppTestBase {
    /**
     * Used both for signing in and for asking the fake server which push devices it holds, so the
     * two lookups always refer to the same account.
     */
    private static final String EMAIL = "janez.novak@example.si";

    @Test
    public void faqTopicsOpenTheirContentAndBackReturnsThenCloses() {
        // setup() takes the activity through create, start and resume, so the dashboard's buttons
        // are laid out and accept clicks.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.dashboard_faq_button).performClick();
        WizardActivity faq = next(dashboard, WizardActivity.class);
        // The rows are freshly built adapter views, so their texts and icons can be read even
        // though they are not the list's on-screen children; index 2 is the login topic checked
        // below.
        List<View> topics = rows(faq, R.id.wizard_pageA);
        assertEquals(7, topics.size());
        assertEquals(faq.getString(R.string.faq_list_login), texts(topics, R.id.wp_selection_item_title).get(2));
        assertEquals(faq.getString(R.string.faq_list_login_info), texts(topics, R.id.wp_selection_item_subtitle).get(2));
        for (View row : topics) {
            assertNotNull(((ImageView) row.findViewById(R.id.wp_selection_item_icon)).getDrawable());
        }

        // Opening a topic switches the ViewSwitcher to page B and sets the toolbar title to that
        // topic's title.
        tapTopic(faq, 2);
        assertTrue(faq.findViewById(R.id.wizard_pageB).isShown());
        ViewSwitcher switcher = faq.findViewById(R.id.view_switcher);
        // The in-animation is kept so that after going back the test can show the switcher was
        // given a different one, meaning forward and backward moves slide differently.
        Animation forwardSlide = switcher.getInAnimation();
        assertEquals(faq.getString(R.string.faq_list_login), ((TextView) faq.findViewById(R.id.toolbar_title)).getText().toString());
        List<View> bullets = find(faq.findViewById(R.id.wizard_pageB), RalrorelBulletText.class);
        assertEquals(4, bullets.size());
        // The bullet texts are compared exactly, so the trailing comma is part of the expected
        // string.
        assertTrue(texts(bullets, R.id.bullet_text_text).contains("e-naslov,"));

        // On page B the bottom button goes back to the topic list.
        faq.findViewById(R.id.bottom_button).performClick();
        assertTrue(faq.findViewById(R.id.wizard_pageA).isShown());
        assertNotSame(forwardSlide, switcher.getInAnimation());
        tapTopic(faq, 3);
        List<View> numbers = find(faq.findViewById(R.id.wizard_pageB), RalrorelNumberText.class);
        // Index 6 is the seventh numbered item, so its label reads "7.".
        assertEquals("7.", ((TextView) numbers.get(6).findViewById(R.id.number_text_bullet)).getText().toString());

        // Back on page B returns to the list without finishing the activity, so another topic can
        // be opened.
        faq.onBackPressed();
        tapTopic(faq, 1);
        TextView legal = (TextView) find(faq.findViewById(R.id.wizard_pageB), RalrorelText.class).get(0);
        assertTrue(legal.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) legal.getText()).getSpans(0, 1000, URLSpan.class)[0].onClick(legal);
        Intent browser = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.insurer.example/", browser.getDataString());

        // The first back leaves page B and restores the FAQ title; only the second back, pressed
        // on the topic list, finishes the activity.
        faq.onBackPressed();
        assertFalse(faq.isFinishing());
        assertEquals(faq.getString(R.string.dashboard_faq), ((TextView) faq.findViewById(R.id.toolbar_title)).getText().toString());
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void profileShowsTheSignedInUserAndPolicies() {
        // Signing in first makes the profile icon open the profile; the guest test below shows
        // where the same click leads without it.
        signIn(EMAIL, "Geslo123!");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.toolbar_right_image).performClick();
        UserProfileActivity profile = next(dashboard, UserProfileActivity.class);
        assertEquals("Janez Novak", text(profile, R.id.user_profile_name_text));
        assertEquals("Dunajska cesta 50, 1000 Ljubljana", text(profile, R.id.user_profile_address_text));
        assertEquals("+38641111222", text(profile, R.id.user_profile_phone_number_text));
        // The expected date and time come from the stored last-login value, formatted with the
        // same patterns in the default time zone, so the assertion does not depend on when the
        // test runs.
        Date lastLogin = new Date(RealmController.get().getUserInformation().getLastLogin());
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(lastLogin), text(profile, R.id.user_profile_last_login_date_text));
        assertEquals(new SimpleDateFormat("HH:mm").format(lastLogin), text(profile, R.id.user_profile_last_login_time_text));
        ViewGroup policies = profile.findViewById(R.id.user_profile_policy_container);
        // The seeded account is expected to produce 13 child views in the policy container; the
        // first child is checked below.
        assertEquals(13, policies.getChildCount());
        assertEquals("VW Golf (4201000101)", ((TextView) policies.getChildAt(0).findViewById(R.id.profile_policy_vh_title)).getText().toString());
        // The end date is formatted here from a fixed millisecond value with the same pattern the
        // screen shows.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date(1893456000000L)),
                ((TextView) policies.getChildAt(0).findViewById(R.id.profile_policy_vh_end_date)).getText().toString());
    }

    @Test
    public void guestTappingTheProfileIconGetsTheRegistrationMessage() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.toolbar_right_image).performClick();
        RegistrationMessageActivity message = next(dashboard, RegistrationMessageActivity.class);
        // The default passed is true, so this passes only if the intent explicitly carries false
        // for that extra.
        assertFalse(message.getIntent().getBooleanExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", true));
    }

    @Test
    public void storedProfileIsUsedOnlyWithinTheCacheValidityPeriod() throws InterruptedException {
        signIn(EMAIL, "Geslo123!");
        // With nothing stored yet, even a cache-allowed load has to fetch and stamp a non-zero
        // update time.
        long firstLoad = loadProfile(true).getLastUpdateTime();
        assertTrue(firstLoad > 0);
        // The short sleep means any real refetch gets a strictly later timestamp than firstLoad,
        // so an unchanged value can only come from the cache.
        Thread.sleep(5);
        assertEquals(firstLoad, loadProfile(true).getLastUpdateTime());
        // Passing false skips the cache, so the timestamp moves forward even inside the validity
        // period.
        assertTrue(loadProfile(false).getLastUpdateTime() > firstLoad);

        // Backdating to one millisecond past the validity period makes the stored copy stale. For
        // example, with period P the value is now - P - 1, so even a cache-allowed load must
        // refetch and produce a newer time.
        long stale = System.currentTimeMillis() - TimeConstants.CACHE_VALIDITY_PERIOD - 1;
        Realm.getDefaultInstance().executeTransaction(r -> r.where(ProfileData.class).findFirst().setLastUpdateTime(stale));
        assertTrue(loadProfile(true).getLastUpdateTime() > stale);
    }

    @Test
    public void pushSwitchStoresTheSettingAndRegistersOrDeletesTheDevice() {
        signIn(EMAIL, "Geslo123!");
        // The service is created and handed a token as the messaging library would; the dashboard
        // opened next is expected to register it for the signed-in user.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Registration runs asynchronously, so the test waits until the token is stored on the
        // user before asking the server.
        runUntil(() -> "fcm-token-1".equals(RealmController.get().getUser().getDevicePushNotificationId()));
        // The server lists each registered device as the platform name and the token joined by a
        // slash.
        assertEquals(Collections.singletonList("ANDROID/fcm-token-1"), server.pushDevices(EMAIL));

        dashboard.findViewById(R.id.toolbar_right_image).performClick();
        UserProfileActivity profile = next(dashboard, UserProfileActivity.class);
        CompoundButton toggle = profile.findViewById(R.id.user_profile_push_toggle);
        assertTrue(toggle.isChecked());

        // Switching off clears the stored token, stores the disabled setting and removes the
        // device from the server.
        toggle.performClick();
        runUntil(() -> RealmController.get().getUser().getDevicePushNotificationId() == null);
        assertFalse(RealmController.get().getUser().isPushNotificationsSettingsEnabled());
        assertTrue(server.pushDevices(EMAIL).isEmpty());

        // Switching back on registers the same token again and restores the setting.
        toggle.performClick();
        runUntil(() -> "fcm-token-1".equals(RealmController.get().getUser().getDevicePushNotificationId()));
        assertTrue(RealmController.get().getUser().isPushNotificationsSettingsEnabled());
        assertEquals(Collections.singletonList("ANDROID/fcm-token-1"), server.pushDevices(EMAIL));
    }

    /**
     * Runs the profile loader with the given cache flag and fails the test on any failure
     * callback. It waits until success, then returns the Realm record rather than the callback
     * object, so the timestamps the caller compares are the stored ones. The one-element array
     * lets the anonymous callback hand its result out.
     */
    private ProfileData loadProfile(boolean fromCache) {
        ProfileData[] loaded = new ProfileData[1];
        LoaderManager.getUserInformation(RuntimeEnvironment.getApplication(), fromCache, new OnLoadProfileCallback() {
            @Override
            public void onLoadProfileSuccess(ProfileData profileData) {
                loaded[0] = profileData;
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                throw new AssertionError(failureType);
            }
        }, true);
        runUntil(() -> loaded[0] != null);
        return RealmController.get().getUserInformation();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<View> rows(Activity activity, int pageId) {
        // Idling the main looper first lets pending adapter and page changes land before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(pageId).findViewById(R.id.wizard_page_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a new row for every position.
            // These rows are never attached to the list, so they can be read but not tapped;
            // tapTopic exists for that.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static List<String> texts(List<View> views, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

    private List<View> find(View page, Class<?> type) {
        List<View> found = new ArrayList<>();
        // The page's own context and id pick its list. Results follow row order, and within a row
        // a depth-first walk.
        for (View row : rows((Activity) page.getContext(), page.getId())) {
            collect(row, type, found);
        }
        return found;
    }

    /**
     * Walks the tree in pre-order, adding a matching parent before its children. A matching
     * ViewGroup does not stop the walk, so matching descendants are collected as well.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Taps a topic row as the list shows it. */
    private static void tapTopic(Activity faq, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows the list has actually laid out. An index therefore works
        // as a position only while the list shows its first rows from the top, as it does right
        // after opening.
        View row = ((ListView) faq.findViewById(R.id.wizard_pageA).findViewById(R.id.wizard_page_list)).getChildAt(index);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. The idle afterwards lets the
        // click handler and the page switch run before the caller asserts.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
