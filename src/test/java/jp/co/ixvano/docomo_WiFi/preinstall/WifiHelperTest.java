package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

    @Test
    public void setupDoneFollowsTheFirstWifiSettingsFlag() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(WifiHelper.isSetupDone(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_key_first_wifisettings), true).commit();
        assertTrue(WifiHelper.isSetupDone(app));
    }

    @Test
    public void serviceRunningMatchesTheClassName() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, WifiToggleService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        assertTrue(WifiHelper.isServiceRunning(app, WifiToggleService.class.getCanonicalName()));
        assertFalse(WifiHelper.isServiceRunning(app, ToastService.class.getName()));
    }
}
