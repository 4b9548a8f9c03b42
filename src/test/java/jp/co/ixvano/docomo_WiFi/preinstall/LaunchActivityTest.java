/*
 * Starts LaunchActivity under Robolectric with different saved preferences and checks where it
 * sends the user. With nothing saved it opens the settings screen; once the first Wi-Fi settings
 * are marked done it opens StartupActivity; from the wizard's retry button it opens settings
 * again. Every route must also finish LaunchActivity. The prefs field is the same default shared
 * preferences the activity reads, so values written there before buildActivity decide its route.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import jp.co.ixvano.docomo_WiFi.StartupActivity;
import jp.co.ixvano.docomo_WiFi.WifiPreferenceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void freshInstallOpensSettingsWithItsPreferences() {
        // setup runs create, start and resume; with nothing saved the activity must start the
        // settings screen and finish.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(WifiPreferenceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // The settings screen is built from the very intent LaunchActivity sent, so any extras it
        // carries are applied.
        WifiPreferenceActivity settings = Robolectric.buildActivity(WifiPreferenceActivity.class, next).setup().get();
        // Each listed key must resolve to a preference on the screen, so renaming a key in the
        // preference layout or the string resources breaks this check.
        for (int key : new int[] {R.string.preference_key_contracttype, R.string.preference_key_visiblewave,
                R.string.spref_key_ssid, R.string.spref_key_security, R.string.spref_key_ssid_pass}) {
            assertNotNull(settings.findPreference(settings.getString(key)));
        }
    }

    @Test
    public void firstSettingsDoneOpensStartScreen() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.preference_key_first_wifisettings), true).commit();
        // Only create is run, so the route to StartupActivity must be decided in onCreate.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).create().get();
        assertEquals(StartupActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void authErrorRetryOpensSettingsAndClosesTheWizard() {
        // the "progress" flag is read and written under the blank key "" (LaunchActivity:92, :160)
        prefs.edit().putBoolean("", true).commit();
        // With this flag set, setup must show the wizard dialog instead of leaving at once; the
        // latest dialog is that wizard.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog wizard = ShadowDialog.getLatestDialog();
        assertTrue(wizard.isShowing());

        wizard.findViewById(R.id.network_error_button_retry).performClick();
        // Idling the main looper runs anything the click posted before the started activity and
        // the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiPreferenceActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wizard.isShowing());
        assertTrue(launch.isFinishing());
    }
}
