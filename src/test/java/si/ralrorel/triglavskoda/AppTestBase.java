package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
    }

    @After
    public void stopServer() {
        System.clearProperty("ralrorel.server");
        server.stop();
    }

    /** Runs the main looper (and lets the app's network calls come back) until the condition holds. */
    protected void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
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

    /** Waits for the activity to start the next screen and starts that screen as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
