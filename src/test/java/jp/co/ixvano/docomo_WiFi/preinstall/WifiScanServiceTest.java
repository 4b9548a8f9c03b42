/*
 * Drives WifiScanService through ServiceController. A start with Wi-Fi off must switch Wi-Fi on,
 * and destroying the service must start SignalService. A second start while it runs with Wi-Fi
 * already on must make the service stop itself once the main looper has run.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The scan service (the receivers' ScanService) turns Wi-Fi on to scan, and refreshes the widget when done. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanServiceTest {

    @Test
    public void turnsWifiOnToScanAndRefreshesWidgetWhenDone() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        wifiManager.setWifiEnabled(false);

        ServiceController<WifiScanService> controller =
                Robolectric.buildService(WifiScanService.class, new Intent(app, WifiScanService.class)).create().startCommand(0, 1);
        assertTrue(wifiManager.isWifiEnabled());

        // destroy runs onDestroy, which must be where the widget refresh request is made.
        controller.destroy();
        assertEquals(SignalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void secondStartWhileRunningWithWifiOnConnectsAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(WifiManager.class).setWifiEnabled(true);

        ServiceController<WifiScanService> controller = Robolectric.buildService(WifiScanService.class,
                new Intent(app, WifiScanService.class)).create().startCommand(0, 1).startCommand(0, 2);
        // Work posted to the main looper must run before the self-stop can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
