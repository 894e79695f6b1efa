package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import si.ralrorel.triglavskoda.data.db.model.ClaimOffice;
import si.ralrorel.triglavskoda.data.db.model.ReportCodes;
import io.realm.Realm;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.SplashActivity;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesTheDashboardWithOfficesAndCodesStored() {
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        SplashActivity splash = next(start, SplashActivity.class);
        DashboardActivity dashboard = next(splash, DashboardActivity.class);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(ClaimOffice.class).count() > 0);
        assertTrue(realm.where(ReportCodes.class).count() > 0);
    }
}
