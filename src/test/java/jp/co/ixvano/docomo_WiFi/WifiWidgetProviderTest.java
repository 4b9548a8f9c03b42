/*
 * Drives the home-screen widget through Robolectric. Each test fakes the Wi-Fi state on the shadow
 * WifiManager and creates a widget with WifiWidgetProvider. It then runs by hand the SignalService
 * starts that creation or an update broadcast left behind, and reads the views held by the shadow
 * AppWidgetManager back as a one-line summary. The summary therefore reflects the Wi-Fi state at
 * the moment SignalService ran, not when the widget was created. setUp stops WidgetUpdateService
 * before any widget exists, and tearDown runs the same cleanup as removing the last widget, so
 * tests do not share leftovers.
 */
package jp.co.ixvano.docomo_WiFi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.WidgetUpdateService;

/** The home-screen widget: put on a Robolectric home screen, updated, and drawn by SignalService. */
@RunWith(RobolectricTestRunner.class)
public class WifiWidgetProviderTest {
    private Application app;
    private WifiManager wifiManager;
    /**
     * wifi and widgets shadow the same manager instances the app obtains, so state set through
     * them is what the app under test reads.
     */
    private ShadowWifiManager wifi;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = app.getSystemService(WifiManager.class);
        wifi = shadowOf(wifiManager);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Runs before any widget is created, so the first draw in each test is not affected by an
        // earlier WidgetUpdateService start.
        WidgetUpdateService.stop(app);
    }

    @After
    public void tearDown() {
        // A fresh provider instance is used, as the system would use, so cleanup must not depend
        // on the instance that handled the widget's creation.
        new WifiWidgetProvider().onDisabled(app);
    }

    /** Runs the SignalService requests the app has made and returns what the widget shows. */
    private String drawn(int widgetId) {
        // Robolectric only records startService calls; each recorded SignalService start is run
        // here so its onStartCommand really redraws the widget, while starts for other services
        // are skipped.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(SignalService.class.getName())) {
                Robolectric.buildService(SignalService.class, intent).create().startCommand(0, 1);
            }
        }
        // Clearing the record means a later drawn call runs only requests made after this one,
        // never the same ones twice.
        shadowOf(app).clearStartedServices();
        View view = widgets.getViewFor(widgetId);
        ProgressBar signal = view.findViewById(R.id.signal);
        // The summary is the state text, then signal progress/max, then ", waiting" when the
        // waiting view is visible; with Wi-Fi off it reads "Wi-Fi off, signal 0/N", where N is
        // SIGNAL_LEVELS minus one.
        String shown = ((TextView) view.findViewById(R.id.state)).getText() + ", signal " + signal.getProgress()
                + "/" + signal.getMax() + (view.findViewById(R.id.waiting).getVisibility() == View.VISIBLE ? ", waiting" : "");
        System.out.println("Widget " + widgetId + " draws: " + shown);
        return shown;
    }

    private static String shows(String state, int level) {
        // The max is SIGNAL_LEVELS - 1 because calculateSignalLevel returns levels 0 to numLevels
        // - 1; the expected text never ends in ", waiting", so a match also proves the waiting
        // view is hidden.
        return state + ", signal " + level + "/" + (SignalService.SIGNAL_LEVELS - 1);
    }

    private void connect(String ssid, int rssi) {
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setNetworkId(1);
        // A completed supplicant state with a network id makes the info a live association; the
        // SSID and RSSI are what the widget should then show.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        wifi.setConnectionInfo(info);
    }

    @Test
    public void homeScreenWidgetShowsNetworkAndSignalAfterUpdate() {
        connect("CarrierWiFi", -60);
        int id = widgets.createWidget(WifiWidgetProvider.class, R.layout.wifiwidget);
        // The expected level comes from the platform formula with the level count SignalService
        // uses, so no fixed number is built into the test.
        assertEquals(shows("CarrierWiFi", WifiManager.calculateSignalLevel(-60, SignalService.SIGNAL_LEVELS)), drawn(id));
    }

    @Test
    public void updateBroadcastRedrawsWidgetWithWifiOff() {
        connect("CarrierWiFi", -60);
        int id = widgets.createWidget(WifiWidgetProvider.class, R.layout.wifiwidget);
        // This first draw uses up the start made on creation, so the next draw reflects only the
        // update broadcast.
        drawn(id);

        wifiManager.setWifiEnabled(false);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        // Broadcasts reach receivers through the main looper; idling it runs the provider's update
        // before the draw.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shows("Wi-Fi off", 0), drawn(id));
    }

    @Test
    public void animatesWhileWifiTurnsOnAndStopsOnceConnected() {
        // ENABLING is the in-between state in which the widget is expected to start
        // WidgetUpdateService for its waiting view.
        wifi.setWifiState(WifiManager.WIFI_STATE_ENABLING);
        int id = widgets.createWidget(WifiWidgetProvider.class, R.layout.wifiwidget);
        // The first recorded start is the SignalService request from widget creation; running it
        // must in turn start WidgetUpdateService, which is the next recorded start.
        Intent signal = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SignalService.class, signal).create().startCommand(0, 1);
        Intent waiting = shadowOf(app).getNextStartedService();
        assertEquals(WidgetUpdateService.class.getName(), waiting.getComponent().getClassName());

        connect("CarrierWiFi", -90);
        // Re-sending the same SignalService intent after connecting stands for the next refresh;
        // the draw must show the network with the waiting view gone.
        app.startService(signal);
        assertEquals(shows("CarrierWiFi", WifiManager.calculateSignalLevel(-90, SignalService.SIGNAL_LEVELS)), drawn(id));
    }

    @Test
    public void removingLastWidgetStopsSignalService() {
        int id = widgets.createWidget(WifiWidgetProvider.class, R.layout.wifiwidget);
        // onDisabled is what the system calls when the last widget of this provider is removed; it
        // must stop SignalService.
        widgets.getAppWidgetProviderFor(id).onDisabled(app);
        assertEquals(SignalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void updatesOnFreshProvidersLeaveNoReceiverOnceLastWidgetIsRemoved() {
        int id = widgets.createWidget(WifiWidgetProvider.class, R.layout.wifiwidget);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A different provider instance than the one that handled the update runs onDisabled, so
        // receivers must not be tracked only per instance.
        new WifiWidgetProvider().onDisabled(app);
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // getEnclosingClass is null for top-level receiver classes, so only receivers nested
            // in WifiWidgetProvider can fail this check.
            assertNotEquals(WifiWidgetProvider.class, wrapper.getBroadcastReceiver().getClass().getEnclosingClass());
        }
    }
}
