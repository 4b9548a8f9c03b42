/*
 * Handles each start request in one pass: it finds this app's widget instances, redraws them from
 * the current WifiManager state read through WifiHelper, then stops itself, so nothing stays
 * running between requests.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import jp.co.ixvano.docomo_WiFi.WifiWidgetProvider;

/**
 * Keeps the home-screen widget's Wi-Fi state and signal level current. Every request carries the same
 * action, so each one redraws the widget from the Wi-Fi state read here: while Wi-Fi is being turned on
 * or a connection is being set up, WidgetUpdateService animates the waiting image; otherwise the widget
 * shows the network name (or that Wi-Fi is off or not connected) and the signal level.
 */
public class SignalService extends Service {
    private static final String TAG = SignalService.class.getSimpleName();

    /** Number of signal levels the widget shows (WifiManager.calculateSignalLevel). */
    public static final int SIGNAL_LEVELS = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        // With no placed widget there is nothing to draw, so the Wi-Fi state is not read at all.
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, WifiWidgetProvider.class));
        if (widgetIds != null && widgetIds.length != 0) {
            updateWidgets(widgetManager, widgetIds);
        }
        // stopSelf(startId) stops the service only if no later start request has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void updateWidgets(AppWidgetManager widgetManager, int[] widgetIds) {
        WifiManager wifiManager = WifiHelper.getWifiManager(this);
        int wifiState = wifiManager.getWifiState();
        // Returning here leaves the views to WidgetUpdateService's animation; the text and level
        // are drawn only once Wi-Fi settles.
        if (wifiState == WifiManager.WIFI_STATE_ENABLING
                || (wifiState == WifiManager.WIFI_STATE_ENABLED && WifiHelper.isInProgress(wifiManager))) {
            WidgetUpdateService.start(this);
            return;
        }
        // Stopped on every settled state, whether or not it was running.
        WidgetUpdateService.stop(this);

        // level stays 0 unless connected, so the bar is empty when Wi-Fi is off or not connected.
        int level = 0;
        String state;
        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            state = getString(R.string.widget_wifi_off);
        } else if (WifiHelper.isNetworkConnected(wifiManager)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // calculateSignalLevel with 5 levels maps RSSI to 0-4, matching the bar maximum of
            // SIGNAL_LEVELS - 1 set below.
            level = WifiManager.calculateSignalLevel(info.getRssi(), SIGNAL_LEVELS);
            // WifiInfo gives a plain-text SSID wrapped in double quotes, which are removed for
            // display.
            state = info.getSSID().replace("\"", "");
        } else {
            state = getString(R.string.widget_not_connected);
        }
        DebugLog.log(TAG, state + " " + level);

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.wifiwidget);
        // Hides the waiting image, which the settled display never shows.
        views.setViewVisibility(R.id.waiting, View.GONE);
        views.setProgressBar(R.id.signal, SIGNAL_LEVELS - 1, level, false);
        views.setTextViewText(R.id.state, state);
        widgetManager.updateAppWidget(widgetIds, views);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }
}
