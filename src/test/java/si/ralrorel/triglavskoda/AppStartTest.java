/*
 * Drives the app from the launcher through the splash screen to the dashboard, then checks that
 * claim offices and report codes were stored in Realm. The splash class it expects depends on the
 * user_identity_provider property. Each screen change goes through the base class's next(), which
 * waits for the started intent and builds the next activity from it. show() collects the visible
 * texts and draws the dashboard's decor view into a PNG.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import io.realm.Realm;
import si.ralrorel.triglavskoda.data.db.model.ClaimOffice;
import si.ralrorel.triglavskoda.data.db.model.ReportCodes;
import si.ralrorel.triglavskoda.ui.AdSplashActivity;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.SplashActivity;

/**
 * The start, as the README runs it: launcher → splash → dashboard against the server replacement; prints the
 * screen reached and writes start-screen.png into the build directory.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesTheDashboardWithOfficesAndCodesStored() throws Exception {
        // setup() runs the launcher through create, start and resume, so any intent it starts
        // there is waiting for next() to collect.
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        // the README's start may set -Duser_identity_provider=azure, standing in for Remote Config
        Class<? extends Activity> splashClass = "azure".equalsIgnoreCase(System.getProperty("user_identity_provider"))
                ? AdSplashActivity.class : SplashActivity.class;
        // Fails if the launcher starts any screen other than the splash class chosen above.
        Activity splash = next(start, splashClass);
        System.out.println("Start screen: " + splash.getClass().getName());
        DashboardActivity dashboard = next(splash, DashboardActivity.class);
        // The base class deletes the default realm before each test, so non-zero counts can only
        // come from this run's start.
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(ClaimOffice.class).count() > 0);
        assertTrue(realm.where(ReportCodes.class).count() > 0);
        show(dashboard);
    }

    private void show(Activity activity) throws Exception {
        runUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + activity.getClass().getName() + "\n" + texts);
        // The Config qualifiers give a 360 by 640 dp screen at xhdpi (2x), so the root is drawn at
        // about 720 by 1280 pixels; NATIVE graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Uses the build.dir system property, or "target" relative to the working directory when
        // that property is not set.
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private void collectTexts(View view, StringBuilder texts) {
        // isShown() is false when this view or any ancestor is not visible, so returning here
        // skips the whole hidden subtree.
        if (!view.isShown()) return;
        // Only non-empty texts are printed, each indented by two spaces on its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Recursion is depth-first in child order, so texts print roughly in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
