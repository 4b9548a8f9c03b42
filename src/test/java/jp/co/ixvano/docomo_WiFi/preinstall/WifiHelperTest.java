/*
 * Checks WifiHelper against the shadow WifiManager: how a passphrase becomes a pre-shared key, the
 * forget-pending mark kept across clearing and resetting, holding auto-connect while the other
 * network is disabled, and matching running services by class name. The key helper reads back the
 * first configured network after each call, so the three calls in one test rely on
 * connectWithConfig leaving the newest profile first.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

    @Test
    public void rawHexPskIsAppliedUnquotedEveryOtherKeyQuoted() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = WifiHelper.getWifiManager(app);
        // 64 hex digits is the length of a raw key; 63 characters, or 64 with a non-hex g, count
        // as passphrases and are stored in double quotes.
        String hex = "0123456789abcdef0123456789ABCDEF0123456789abcdef0123456789abcdef";
        assertEquals(hex, key(wm, app, hex));
        assertEquals("\"" + hex.substring(1) + "\"", key(wm, app, hex.substring(1)));
        assertEquals("\"" + hex.replace('0', 'g') + "\"", key(wm, app, hex.replace('0', 'g')));
    }

    private static String key(WifiManager wm, Application app, String passphrase) {
        CodeInfo profile = new CodeInfo();
        profile.setKey("lab");
        profile.setValue(passphrase);
        // The profile's key and value are handed to connectWithConfig as given.
        WifiHelper.connectWithConfig(wm, false, profile, app);
        return wm.getConfiguredNetworks().get(0).preSharedKey;
    }

    @Test
    public void clearingTheTargetLeavesTheForgetPendingUntilReset() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = WifiHelper.getWifiManager(app);
        CodeInfo target = new CodeInfo();
        target.setKey("CarrierWiFi");
        WifiHelper.saveCredentials(wm, app, target);
        assertFalse(WifiHelper.isForgetPending(app));
        // Clearing the networks removes the target and marks a forget as pending; only resetState
        // clears that mark again.
        WifiHelper.clearNetworks(wm, app);
        assertTrue(WifiHelper.isForgetPending(app));
        assertFalse(WifiHelper.hasTargetNetwork(app));
        WifiHelper.resetState(wm, app);
        assertFalse(WifiHelper.isForgetPending(app));
    }

    @Test
    public void autoConnectHoldsWhileOtherNetworksAreDisabledAndIsReleased() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = WifiHelper.getWifiManager(app);
        // Adds one configured network to act as the other network below.
        key(wm, app, "");
        // While that network is still enabled the connection is not yet complete.
        assertFalse(WifiHelper.shouldCompleteConnection(app));
        WifiConfiguration other = wm.getConfiguredNetworks().get(0);
        other.status = WifiConfiguration.Status.DISABLED; // as enableNetwork(chosen, true) leaves it
        wm.disableNetwork(other.networkId);
        // Once the other network is disabled the helper must report that the connection should
        // complete.
        assertTrue(WifiHelper.shouldCompleteConnection(app));
        WifiHelper.setAutoConnect(wm, app, false);
        // Turning auto-connect off must enable the other network again.
        assertTrue(shadowOf(wm).isNetworkEnabled(other.networkId));
    }

    @Test
    public void serviceRunningMatchesTheClassName() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, WifiToggleService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // For a top-level class the canonical name equals the class name, so it matches the
        // registered component, while another service's name does not.
        assertTrue(WifiHelper.isServiceRunning(app, WifiToggleService.class.getCanonicalName()));
        assertFalse(WifiHelper.isServiceRunning(app, ToastService.class.getName()));
    }
}
