/*
 * Walks the report history screens against the shared test server from the base class, reading
 * seeded reports 1001, 1002 and 1003 through the dashboard, one report, its details, photo
 * preview, survey and push notices. Tests that check a single rule skip the server: they post a
 * sticky Report or ReportsEvent on EventBus first and then build the activity, which shows the
 * posted data. Screens are checked as text. texts flattens every visible TextView into one string
 * of "value | " pieces, and starts and has match prefixes or fragments of it, so rows are compared
 * as label and value pairs in layout order.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ReportDetailImage;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnSendAssistanceCallback;
import si.ralrorel.triglavskoda.notifications.MyFirebaseMessagingService;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.SplashActivity;
import si.ralrorel.triglavskoda.ui.common.events.ReportsEvent;
import si.ralrorel.triglavskoda.ui.history.ImagePreviewActivity;
import si.ralrorel.triglavskoda.ui.history.ReportDetailsActivity;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryActivity;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryDetailsActivity;
import si.ralrorel.triglavskoda.ui.poll.InitialPollActivity;
import si.ralrorel.triglavskoda.ui.poll.PollActivity;
import si.ralrorel.triglavskoda.ui.poll.PollStepFragment;

/** Report history: the list, one report, its details and photos, the poll and push notices (seeded reports 1001-1003). */
public class HistoryJobsTest extends AppTestBase {
    /**
     * One account is used for every sign-in here, and the push test also uses it to look up the
     * server's registered devices.
     */
    private static final String EMAIL = "janez.novak@example.si";

    @Test
    public void historyListShowsActiveAndFinishedReportsAndSwipeReloads() {
        ReportsHistoryActivity history = openHistory();
        ViewGroup active = history.findViewById(R.id.reports_history_active_container);
        ViewGroup finished = history.findViewById(R.id.reports_history_finished_container);
        assertEquals(1, active.getChildCount());
        // starts rather than equals, so anything the row shows after the status does not break the
        // check.
        starts(texts(active), "Prijava škode - Dom | Izliv vode | V obdelavi ");
        assertEquals(2, finished.getChildCount());
        starts(texts(finished.getChildAt(0)), "Prijava škode - Avto - kasko | Trčenje v oviro | Zaključeno ");
        // Of the two finished reports, only the first offers the survey icon.
        assertEquals(View.VISIBLE, finished.getChildAt(0).findViewById(R.id.report_history_vh_item_poll_icon).getVisibility());
        assertEquals(View.GONE, finished.getChildAt(1).findViewById(R.id.report_history_vh_item_poll_icon).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.reports_history_active_no_data_text).getVisibility());

        // Closing 1003 on the server and calling the refresh callback directly moves the only
        // active report to the finished list. The finished list grows to three and the active
        // list's no-data text appears.
        server.setReportStatus(1003, "CLOSED");
        history.onRefresh();
        // The reload finishes later, so the test waits for the active list to empty before it
        // counts.
        runUntil(() -> active.getChildCount() == 0);
        assertEquals(3, finished.getChildCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.reports_history_active_no_data_text).getVisibility());
    }

    @Test
    public void oneReportShowsItsTimelineAndMapAndMoreOpensEverySectionWithPhotos() {
        ReportsHistoryActivity history = openHistory();
        ViewGroup finished = history.findViewById(R.id.reports_history_finished_container);
        // The first finished row is report 1001, the same report whose survey the poll test sends.
        finished.getChildAt(0).performClick();
        ReportsHistoryDetailsActivity report = next(history, ReportsHistoryDetailsActivity.class);
        assertEquals("4201000101", text(report, R.id.reports_history_details_policy_number_text));
        // The report number is shown with a space between digits.
        assertEquals("2 0 2 4 0 0 1 2 3 4", text(report, R.id.reports_history_details_report_id_text));
        assertEquals("Trčenje v oviro", text(report, R.id.reports_history_details_cause_description_text));
        assertEquals("Letališka cesta 5, 1000 Ljubljana", text(report, R.id.reports_history_details_address_text));
        ViewGroup events = report.findViewById(R.id.reports_history_details_events_container);
        assertEquals(3, events.getChildCount());
        starts(texts(events.getChildAt(2)), "Zaključeno | ");
        // A one-element array lets the lambda hand the map out. getMapAsync delivers it later,
        // hence the wait.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) report.getSupportFragmentManager().findFragmentById(R.id.reports_history_details_map_fragment)).getMapAsync(m -> map[0] = m);
        runUntil(() -> map[0] != null);
        // The camera is centred on the report's place at zoom 14, checked exactly.
        assertEquals(46.065, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0f);

        // The right navigation button leads from the report summary to the full details screen.
        report.findViewById(R.id.navigation_button_right_button).performClick();
        ReportDetailsActivity details = next(report, ReportDetailsActivity.class);
        // The whole details layout is flattened, so a fragment such as "Telefon | +38641111222 | "
        // checks a label and its value together.
        String rows = texts(details.findViewById(R.id.activity_report_details));
        starts(rows, "Vrsta zavarovanja | Kasko zavarovanje | Kontaktni podatki | Telefon | +38641111222 | ");
        has(rows, "Vzrok | Trčenje v oviro | Kraj dogodka | Letališka cesta 5, 1000 Ljubljana | ");
        has(rows, "Strinjam se s pogoji uporabe | Da | Strinjam se s prejemanjem ponudb | Da | ");
        ViewGroup photos = details.findViewById(R.id.history_photos_container);
        // The photo strip is filled after the screen opens.
        runUntil(() -> photos.getChildCount() > 0);
        // The third slot is INVISIBLE rather than GONE, so it keeps its place in the row while the
        // second slot shows a photo.
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.history_photos_photo_3_layout).getVisibility());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.history_photos_photo_2_layout).getVisibility());
    }

    @Test
    public void tappingAPhotoShowsTheFullImageFromTheServerCachedAndTapCloses() {
        ReportDetailsActivity details = openDetailsOf1001();
        ViewGroup photos = details.findViewById(R.id.history_photos_container);
        runUntil(() -> photos.getChildCount() > 0);
        // Tapping the second photo opens the full-size preview.
        photos.findViewById(R.id.history_photos_photo_2_image).performClick();
        ImagePreviewActivity preview = next(details, ImagePreviewActivity.class);
        // The second photo is index 1. Once the full image is fetched, one ReportDetailImage with
        // that index is stored in Realm.
        runUntil(() -> Realm.getDefaultInstance().where(ReportDetailImage.class).equalTo("index", 1).count() == 1);
        ImageView image = preview.findViewById(R.id.image_preview_image_view);
        runUntil(() -> image.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which should close the
        // preview.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        runUntil(preview::isFinishing);
    }

    @Test
    public void answeringYesToTheFirstPollQuestionSendsTheSurveyAndReloadsTheHistory() {
        ReportsHistoryActivity history = openHistory();
        ViewGroup finished = history.findViewById(R.id.reports_history_finished_container);
        // a finger on the icon as laid out: a view with no size is missed and the row under it opens the report
        View icon = finished.getChildAt(0).findViewById(R.id.report_history_vh_item_poll_icon);
        // Tap at the icon's horizontal centre, inside its laid-out bounds.
        tapAt(icon, icon.getWidth() / 2f);
        InitialPollActivity poll = next(history, InitialPollActivity.class);
        // Pausing the history by hand lets the later callActivityOnResume run its resume path,
        // which reloads the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(history);
        poll.findViewById(R.id.poll_yes_button).performClick();
        // The thank-you is shown in the dialog tagged errorDialogFragment, and closing it finishes
        // the poll.
        runUntil(() -> poll.getSupportFragmentManager().findFragmentByTag("errorDialogFragment") != null);
        DialogFragment thanks = (DialogFragment) poll.getSupportFragmentManager().findFragmentByTag("errorDialogFragment");
        thanks.getDialog().findViewById(R.id.error_dialog_close_button).performClick();
        assertTrue(poll.isFinishing());
        // The server received report 1001's survey with YES for the first question.
        assertTrue(server.surveyAnswers().contains("\"reportId\":1001,\"question1Answer\":\"YES\""));

        // With 1003 closed, resuming the history reloads it and the active list empties with no
        // swipe.
        server.setReportStatus(1003, "CLOSED");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
        ViewGroup active = history.findViewById(R.id.reports_history_active_container);
        runUntil(() -> active.getChildCount() == 0);
    }

    @Test
    public void aPushNoticeOpensTheReportAfterThePin() {
        signIn(EMAIL, "Geslo123!");
        // A stored PIN makes the splash ask for it before anything else.
        RealmController.get().setUserPin("1234");
        // The stored token differs from the one onNewToken receives, and the last check expects
        // the new one registered on the server.
        RealmController.get().saveUserDevicePushNotificationId("fcm-token-0");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Vaša prijava je zaključena.").addData("reportId", "1001").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is posted under the report id taken from the message data.
        Notification notice = shadowOf(manager).getNotification(1001);
        assertNotNull(notice);

        // The saved intent behind the notice starts the app from the top. Each next call below
        // follows one hop: splash, PIN, dashboard, history, then the report named in the push.
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
        SplashActivity splash = next(start, SplashActivity.class);
        LoginSecurityActivity pin = next(splash, LoginSecurityActivity.class);
        pin.onTextEntered("1234");
        DashboardActivity dashboard = next(pin, DashboardActivity.class);
        ReportsHistoryActivity history = next(dashboard, ReportsHistoryActivity.class);
        ReportsHistoryDetailsActivity report = next(history, ReportsHistoryDetailsActivity.class);
        assertEquals("4201000101", text(report, R.id.reports_history_details_policy_number_text));
        // Registration of the new token completes later, so it is awaited last.
        runUntil(() -> server.pushDevices(EMAIL).contains("ANDROID/fcm-token-1"));
    }

    // --- the rules the jobs rest on ---------------------------------------------------------------

    @Test
    public void statusesSortReportsIntoActiveAndFinishedAndOnlyClosedOrRejectedOnesGetThePoll() {
        // Five reports with distinct statuses are posted before the history is built, so it shows
        // them instead of the server's. ACCEPTED and ERROR go to active in the posted order, and
        // REJECTED goes to finished with the survey icon. CANCELED and the report with no status
        // show in neither list, so the lists hold 2 + 1 of 5.
        EventBus.getDefault().postSticky(new ReportsEvent(Arrays.asList(
                report("{id:1,reportType:'CLAIM',reportSubtype:'GLASS',lastStatus:'ACCEPTED',lastChanged:0}"),
                report("{id:2,reportType:'CLAIM',reportSubtype:'CROPS',lastStatus:'ERROR',lastChanged:0}"),
                report("{id:3,reportType:'ASSISTANCE',reportSubtype:'BICYCLE',lastStatus:'REJECTED',lastChanged:0}"),
                report("{id:4,reportType:'CLAIM',reportSubtype:'ANIMAL',reportInsuranceTypeEnum:'ANIMAL_SOCIAL',lastStatus:'CANCELED',lastChanged:0}"),
                report("{id:5,reportType:'CLAIM',reportSubtype:'HEALTH',lastChanged:0}"))));
        ReportsHistoryActivity history = Robolectric.buildActivity(ReportsHistoryActivity.class).setup().get();
        ViewGroup active = history.findViewById(R.id.reports_history_active_container);
        ViewGroup finished = history.findViewById(R.id.reports_history_finished_container);
        starts(texts(active.getChildAt(0)), "Prijava škode - Steklo | Sprejeto ");
        starts(texts(active.getChildAt(1)), "Prijava škode - Posevki | Napaka ");
        assertEquals(2, active.getChildCount());
        assertEquals(1, finished.getChildCount());
        starts(texts(finished), "Asistenca - Kolo | Zavrnjeno ");
        assertEquals(View.VISIBLE, finished.getChildAt(0).findViewById(R.id.report_history_vh_item_poll_icon).getVisibility());
    }

    @Test
    public void guestsSeeOnlyTheReportsWhoseTokensTheyKeep() {
        // No sign-in: a guest with no reports sees both no-data texts.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.dashboard_history_button).performClick();
        ReportsHistoryActivity empty = next(dashboard, ReportsHistoryActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.reports_history_active_no_data_text).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.reports_history_finished_no_data_text).getVisibility());

        // Sending a home assistance request as a guest makes one report. Afterwards the guest's
        // history lists it as the only active one, "Odprto".
        InsertAssistanceProxyRequest request = new InsertAssistanceProxyRequest();
        request.setReportSubTypeEnum(ClaimReportTypeEnum.HOME);
        request.setLocationDescription("Dunajska cesta 5, 1000 Ljubljana");
        Integer[] sent = new Integer[1];
        LoaderManager.sendAssistanceData(dashboard, request, ReportTypeEnum.ASSISTANCE_HOME, new OnSendAssistanceCallback() {
            @Override
            public void onSuccess(Integer reportId) {
                sent[0] = reportId;
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                // Any failure aborts the test from inside the callback.
                throw new AssertionError(failureType);
            }
        });
        runUntil(() -> sent[0] != null);
        dashboard.findViewById(R.id.dashboard_history_button).performClick();
        ViewGroup active = next(dashboard, ReportsHistoryActivity.class).findViewById(R.id.reports_history_active_container);
        assertEquals(1, active.getChildCount());
        starts(texts(active), "Asistenca - Dom | Odprto ");
    }

    @Test
    public void homeAndHealthClaimsShowNoPlaceAndMoreShowsAnErrorWhenTheDetailsCannotBeHad() {
        // Home and health claims hide both the map and the address, even when an address is set.
        for (String kind : new String[]{"HOME", "HEALTH"}) {
            EventBus.getDefault().postSticky(report("{id:9,reportType:'CLAIM',reportSubtype:'" + kind + "',locationAddress:'Ulica 1',reportStatuses:[]}"));
            ReportsHistoryDetailsActivity report = Robolectric.buildActivity(ReportsHistoryDetailsActivity.class).setup().get();
            assertEquals(View.GONE, report.findViewById(R.id.reports_history_details_map_linearlayout).getVisibility());
            assertEquals(View.GONE, report.findViewById(R.id.reports_history_details_address_text).getVisibility());
        }
        // An assistance report keeps its map. Its request token has no details to load, so the
        // more button shows the error dialog and starts nothing.
        EventBus.getDefault().postSticky(report("{id:9,clientRequestToken:'unknown',reportType:'ASSISTANCE',reportSubtype:'HOME',reportStatuses:[]}"));
        ReportsHistoryDetailsActivity report = Robolectric.buildActivity(ReportsHistoryDetailsActivity.class).setup().get();
        assertEquals(View.VISIBLE, report.findViewById(R.id.reports_history_details_map_linearlayout).getVisibility());
        report.findViewById(R.id.navigation_button_right_button).performClick();
        runUntil(() -> report.getSupportFragmentManager().findFragmentByTag("errorDialogFragment") != null);
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void detailsShowTheSectionsOfEachKindOfReport() {
        // Burglary details list each item's description, quantity and value, and show "Ni
        // fotografij" when there are no photos.
        String burglary = detailRows("{reportType:'CLAIM',reportSubtype:'BURGLARY'}", "{policeInspection:false,burglaryWindowsLocked:true,"
                + "burglaryViolentTraces:false,insuredShelter:false,bankAccountNumber:'SI56191000000123438',bankAccountName:'NLB',"
                + "burglaryItems:[{itemDesc:'Kolo',quantityDesc:2,buyValue:300.0}]}");
        starts(burglary, "Vrsta zavarovanja | Zavarovanje za vlom | ");
        has(burglary, "Opis predmeta:  | Kolo | Količina | 2 | Nabavna vrednost | 300.0 | ");
        // The account number is shown in groups of four: "SI56191000000123438" becomes "SI56 1910
        // 0000 0123 438", with 19 characters split 4, 4, 4, 4, 3.
        has(burglary, "Bančni račun | SI56 1910 0000 0123 438 | ");
        has(burglary, "Fotografije | Ni fotografij | Strinjam se s pogoji uporabe | Da | ");
        String glass = detailRows("{reportType:'CLAIM',reportSubtype:'GLASS'}", "{glassRepairByContracter:true,damagedItemsText:'Okno'}");
        has(glass, "Kateri predmeti so poškodovani? | Okno | Ocena in popravilo | Popravilo pri pogodbenem serviserju | Da | ");
        String assistance = detailRows("{reportType:'ASSISTANCE',reportSubtype:'CAR',locationAddress:'Tržaška cesta 2'}", "{policyNumber:'4201000102'}");
        has(assistance, "Številka police | 4201000102 | ");
        has(assistance, "Kraj dogodka | Tržaška cesta 2 | ");
        // Assistance details show the policy number but no consent rows.
        assertFalse(assistance.contains("Strinjam se"));
    }

    @Test
    public void answeringNoGoesThroughTheRemainingQuestionsAndSendsEveryAnswer() {
        // The NO on the initial screen counts as question 1, and the three pages answer questions
        // 2 to 4.
        PollActivity poll = assistancePollPastTheFirstQuestion();
        ViewPager pager = poll.findViewById(R.id.poll_view_pager);
        List<Fragment> pages = pollSteps(poll);
        assertEquals(3, pages.size());
        int[] answers = {R.id.poll_yes_button, R.id.poll_no_button, R.id.poll_yes_button};
        for (int page = 0; page < 3; page++) {
            int current = page;
            // Each answer moves the pager on, so the test waits for the pager to reach the page
            // before tapping it.
            runUntil(() -> pager.getCurrentItem() == current);
            pages.get(page).getView().findViewById(answers[page]).performClick();
        }
        runUntil(() -> poll.getSupportFragmentManager().findFragmentByTag("errorDialogFragment") != null);
        // The body sent for 1002 is NO from the initial screen, then YES, NO and YES from the
        // pages.
        assertTrue(server.surveyAnswers().contains(
                "{\"reportId\":1002,\"question1Answer\":\"NO\",\"question2Answer\":\"YES\",\"question3Answer\":\"NO\",\"question4Answer\":\"YES\""));
    }

    /** Answering the first question again after going back offers back, not cancel, on the next page. */
    @Test
    public void answeringAgainAfterGoingBackOffersBackAndNext() {
        PollActivity poll = assistancePollPastTheFirstQuestion();
        ViewPager pager = poll.findViewById(R.id.poll_view_pager);
        List<Fragment> pages = pollSteps(poll);
        // Two YES answers carry the pager to the third page.
        for (int page = 0; page < 2; page++) {
            int current = page;
            runUntil(() -> pager.getCurrentItem() == current);
            pages.get(page).getView().findViewById(R.id.poll_yes_button).performClick();
        }
        runUntil(() -> pager.getCurrentItem() == 2);
        // Two back taps return to the first page, where a NO answer moves on to the second page
        // again.
        poll.findViewById(R.id.navigation_button_left_button).performClick();
        poll.findViewById(R.id.navigation_button_left_button).performClick();
        runUntil(() -> pager.getCurrentItem() == 0);
        pages.get(0).getView().findViewById(R.id.poll_no_button).performClick();
        runUntil(() -> pager.getCurrentItem() == 1);
        assertEquals("Nazaj", ((TextView) poll.findViewById(R.id.navigation_button_left_button)).getText().toString());
        assertEquals("Naprej", ((TextView) poll.findViewById(R.id.navigation_button_right_button)).getText().toString());
    }

    @Test
    public void pushMessagesShowANoticeOnlyForASignedInUserAndAReport() {
        // The first message arrives while nobody is signed in, and the second has no reportId.
        // Neither makes a notice, so the count is still 0.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Zaključeno.").addData("reportId", "1001").build());
        signIn(EMAIL, "Geslo123!");
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Brez prijave.").build());
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Zaključeno.").addData("reportId", "1001").build());
        // The message text becomes the notice's body, and the notice is filed under id 1001.
        assertEquals("Zaključeno.", shadowOf(manager).getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
    }

    private static void starts(String text, String start) {
        // The full flattened text is the failure message, so a mismatch shows what the screen
        // held.
        assertTrue(text, text.startsWith(start));
    }

    private static void has(String text, String part) {
        assertTrue(text, text.contains(part));
    }

    private static Report report(String json) {
        // Gson's fromJson reads leniently, which lets the fixtures use unquoted names and single
        // quotes.
        return new Gson().fromJson(json, Report.class);
    }

    /** The rows ReportDetailsActivity shows for a report and its stored details. */
    private static String detailRows(String report, String details) {
        // Details are stored under token t-1 and the report carries the same token, so
        // ReportDetailsActivity finds them. The report is posted sticky before the activity is
        // built.
        RealmController.get().saveReportDetails(new Gson().fromJson(details, ReportDetailsResponse.class), "t-1");
        Report shown = report(report);
        shown.setClientRequestToken("t-1");
        EventBus.getDefault().postSticky(shown);
        return texts(Robolectric.buildActivity(ReportDetailsActivity.class).setup().get().findViewById(R.id.activity_report_details));
    }

    private ReportsHistoryActivity openHistory() {
        // Signed in first, so the history loads the account's seeded reports from the server.
        signIn(EMAIL, "Geslo123!");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.dashboard_history_button).performClick();
        return next(dashboard, ReportsHistoryActivity.class);
    }

    private ReportDetailsActivity openDetailsOf1001() {
        ReportsHistoryActivity history = openHistory();
        ((ViewGroup) history.findViewById(R.id.reports_history_finished_container)).getChildAt(0).performClick();
        ReportsHistoryDetailsActivity report = next(history, ReportsHistoryDetailsActivity.class);
        report.findViewById(R.id.navigation_button_right_button).performClick();
        return next(report, ReportDetailsActivity.class);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible views, each followed by " | ". */
    static String texts(View view) {
        // Hidden subtrees add nothing, so GONE and INVISIBLE rows never reach the text.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons are TextViews too and add their labels. A row holding "Vzrok" and "Trčenje v
        // oviro" yields "Vzrok | Trčenje v oviro | ".
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The poll on assistance report 1002, its first question answered no on the initial screen. */
    private static List<Fragment> pollSteps(PollActivity poll) {
        // Keeps only the PollStepFragment pages, in the fragment manager's order, and drops the
        // other fragments the activity holds.
        List<Fragment> pages = poll.getSupportFragmentManager().getFragments();
        pages.removeIf(f -> !(f instanceof PollStepFragment));
        return pages;
    }

    private PollActivity assistancePollPastTheFirstQuestion() {
        // Report id 1002 with the ASSISTANCE form type selects that report's survey.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InitialPollActivity.class)
                .putExtra("si.ralrorel.triglavskoda.ReportId", 1002).putExtra("si.ralrorel.triglavskoda.ReportFormType", ReportTypeApiEnum.ASSISTANCE);
        InitialPollActivity initial = Robolectric.buildActivity(InitialPollActivity.class, intent).setup().get();
        // NO on the initial question leads on to the multi-page poll. YES instead ends with the
        // thank-you dialog, as the history test shows.
        initial.findViewById(R.id.poll_no_button).performClick();
        return next(initial, PollActivity.class);
    }
}
