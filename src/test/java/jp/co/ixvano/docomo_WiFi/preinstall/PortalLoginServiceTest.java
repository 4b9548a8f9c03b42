/*
 * With Wi-Fi on, no active network and no saved networks, PortalLoginService must turn Wi-Fi off
 * and then start SignalService so the widget shows the new state. The work method is called
 * directly, so all of this happens on the test thread before the asserts.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortalLoginServiceTest {

    @Test
    public void turnsWifiOffWhenNothingIsConnectedOrSavedAndRefreshesWidget() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        wifiManager.setWifiEnabled(true);
        // Null active network info is how ConnectivityManager reports that nothing is connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        PortalLoginService service = Robolectric.buildService(PortalLoginService.class).create().get();
        // The shadow WifiManager has no configured networks here, which supplies the nothing-saved
        // half of the condition.
        service.onHandleIntent(new Intent(app, PortalLoginService.class));

        assertFalse(wifiManager.isWifiEnabled());
        assertEquals(SignalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
