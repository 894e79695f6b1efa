package si.ralrorel.triglavskoda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import server.SkodeServer;

/** Runs the app under Robolectric against the server replacement, started anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SkodeServer server;

    @Before
    public void startServer() throws Exception {
        server = SkodeServer.start(0);
        System.setProperty("ralrorel.server", server.url());
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        // App.onCreate ran before the store was emptied: set the clients up again for no stored user
        si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker.configureApiAuthorization();
    }

    @After
    public void stopServer() {
        System.clearProperty("ralrorel.server");
        server.stop();
    }

    /**
     * Each test is a new process, but Robolectric keeps the app's statics: ButterKnife's click debounce (re-enabled by a
     * posted message that a test's end may drop), EventBus's subscribers (the last test's screens) and the file
     * provider's folders (each test has new ones).
     */
    @Before
    public void freshStatics() throws Exception {
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    /** Runs the main looper (and lets the app's network calls come back) until the condition holds. */
    protected void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A finger at x within the view, half way down it, as laid out in its window. */
    protected static void tapAt(View view, float x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** Waits for the activity to start the next screen and starts that screen as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // intents with no component (a permission request, a chooser) are the system's, not a screen of the app
        runUntil(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Signs a seeded user in through the app's own token request (as LoginActivity does), storing the User. */
    protected void signIn(String email, String password) {
        boolean[] done = new boolean[1];
        si.ralrorel.triglavskoda.data.api.LoaderManager.getAccessToken(org.robolectric.RuntimeEnvironment.getApplication(), null, email, password,
                new si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onLoadFailure(si.ralrorel.triglavskoda.data.enums.FailureTypeEnum failureType) {
                        fail("sign-in: " + failureType);
                    }
                });
        runUntil(() -> done[0]);
    }

    /** Waits for an alert to show (a loading dialog may have opened after it) and returns the newest one. */
    protected androidx.appcompat.app.AlertDialog alert() {
        androidx.appcompat.app.AlertDialog[] alert = new androidx.appcompat.app.AlertDialog[1];
        runUntil(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                    alert[0] = (androidx.appcompat.app.AlertDialog) dialog;
                }
            }
            return alert[0] != null;
        });
        return alert[0];
    }
}
