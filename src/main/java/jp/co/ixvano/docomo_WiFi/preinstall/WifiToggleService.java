/*
 * Started service that turns Wi-Fi on or off as the start intent's EXTRA_MODE asks, then stops
 * itself. onCreate starts a background HandlerThread whose StopHandler stops the service on
 * MSG_STOP. Each onStartCommand registers a fresh broadcast receiver and calls applyWifi with the
 * desired and current state. When applyWifi reports a change in progress, it posts MSG_STOP ten
 * seconds ahead as a fallback. On each settled ENABLED or DISABLED state, the receiver cancels
 * that fallback, re-applies the state WifiHelper wants and stops once nothing is pending.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Service for off/on toggle of wifi
 *
 */
public class WifiToggleService extends Service {
    /**
     * Only MODE_ENABLE turns Wi-Fi on; MODE_NONE or any other value except MODE_UNSPECIFIED asks
     * for it off. MODE_UNSPECIFIED, also the default when the extra is missing, makes the service
     * stop without acting.
     */
    public static final int MODE_UNSPECIFIED = -1;
    public static final int MODE_NONE = 0;
    public static final int MODE_ENABLE = 1;

    private static final String TAG = WifiToggleService.class.getSimpleName();

    /**
     * Extra key callers must use for the mode; the class name prefix ties it to this service.
     */
    public static final String EXTRA_MODE = WifiToggleService.class.getName()
            + StringDecoder.decode("", 88);

    // Message to stop the service
    private static final int MSG_STOP = 1;

    /**
     * Ten seconds after a pending change, the service stops even if no settling broadcast arrived.
     */
    private static final int DELAY_MILLIS = 10000;

    private BroadcastReceiver receiver = null;

    private Looper looper = null;
    /**
     * Created in onCreate and bound to the worker looper, so MSG_STOP is handled off the main
     * thread.
     */
    private StopHandler handler = null;

    /**
     * Handler to stop service
     *
     */
    private class StopHandler extends Handler {
        public StopHandler(Looper l) {
            super(l);
            // Also records the looper so onDestroy can quit it.
            looper = l;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case MSG_STOP:
                    StringDecoder.decode("", -17);
                    // Stops the service regardless of start id.
                    stopSelf();
                    break;
                }
            } catch (WifiServiceException e) {
            }
        }
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            TextDecoder.decode(95, "");

            // Create Looper inside the Service.
            // Because it gets processed asynchronously.
            final HandlerThread wifiThread = new HandlerThread(TextDecoder.decode(-30, ""),
                    Process.THREAD_PRIORITY_BACKGROUND);
            wifiThread.start();

            // getLooper blocks until the started thread has prepared its looper.
            looper = wifiThread.getLooper();
            handler = new StopHandler(looper);
        } catch (WifiServiceException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StringDecoder.decode("", 4);

        if (receiver != null) {
            StringDecoder.decode("", 3);
            // Unregistered here so the receiver does not outlive the service.
            unregisterReceiver(receiver);
            receiver = null;
        }

        // Finish thread to receive message
        looper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TextDecoder.decode(855, "");

        // A null intent carries no mode; START_NOT_STICKY keeps the system from recreating the
        // service just to deliver another null intent.
        if (intent == null) {
            TextDecoder.decode(1595, "");
            stopSelf();
            TextDecoder.decode(11, "");
            return Service.START_NOT_STICKY;
        }

        final int mode = intent.getIntExtra(EXTRA_MODE, MODE_UNSPECIFIED);
        StringDecoder.decode("", 108);

        if (mode == MODE_UNSPECIFIED) {
            stopSelf();
            return Service.START_REDELIVER_INTENT;
        }

        // Only one receiver is kept. The previous one is unregistered before replacement, so
        // repeated starts don't leave several registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TextDecoder.decode(34, "");
                if (intent == null) {
                    TextDecoder.decode(235, "");
                    return;
                }
                TextDecoder.decode(1767, "");

                if (!WifiHelper.isReady(context)) {
                    DebugLog.log(TAG, TextDecoder.decode(-74, ""));
                    return;
                }

                // A missing extra counts as disabled.
                final int wifiState = intent.getIntExtra(StringDecoder.decode("", 3),
                        WifiManager.WIFI_STATE_DISABLED);
                TextDecoder.decode(56, "");

                // Transitional states such as enabling or disabling are ignored; only a settled
                // state triggers re-evaluation.
                if (wifiState == WifiManager.WIFI_STATE_ENABLED
                        || wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    // Cancels the fallback stop; applyWifi posts a new one if it starts another
                    // change.
                    handler.removeMessages(MSG_STOP);
                    // The desired state is re-read from WifiHelper rather than taken from the
                    // start mode.
                    final boolean shouldEnable = WifiHelper.shouldEnableWifi(context);
                    boolean isPending = false;
                    try {
                        isPending = applyWifi(shouldEnable, wifiState);
                    } catch (WifiServiceException e) {
                    }
                    if (!isPending) {
                        TextDecoder.decode(6, "");
                        stopSelf();
                    }
                }

                StringDecoder.decode("", 4);
            }
        };

        final IntentFilter filter = new IntentFilter(
                StringDecoder.decode("", 98));
        // Only broadcasts from senders holding the decoded permission are delivered; the null
        // scheduler runs onReceive on the main thread.
        registerReceiver(receiver, filter, StringDecoder.decode("", 4), null);

        TextDecoder.decode(5, "");
        boolean isNewEnabled = false;
        switch (mode) {
        case MODE_ENABLE:
            isNewEnabled = true;
            break;
        }

        final WifiManager wmgr = (WifiManager) getSystemService(StringDecoder.decode("", 693));
        final int wifiState = wmgr.getWifiState();
        TextDecoder.decode(122, "");
        // If there is nothing to wait for, the service stops right away; otherwise the receiver or
        // the delayed MSG_STOP ends it.
        if (!applyWifi(isNewEnabled, wifiState)) {
            StringDecoder.decode("", 4);
            stopSelf();
        }

        // Returned for both outcomes, so if the process is killed before the service stops, the
        // system can restart it with this intent redelivered.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Returns true when a Wi-Fi change was requested and the caller should wait for a broadcast.
     * Example: wanted on with state DISABLED asks WifiHelper to enable and returns its answer.
     * Wanted off while connected to a network leaves Wi-Fi on and returns false.
     */
    private final boolean applyWifi(boolean isNewEnabled, int wifiState) {
        TextDecoder.decode(247, "");

        final WifiManager wmgr = (WifiManager) getSystemService(TextDecoder.decode(989, ""));
        boolean isPending = false;

        if (isNewEnabled) {
            StringDecoder.decode("", 4);
            switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                // already enabled: only scan
                StringDecoder.decode("", 3245);
                // Nothing to change, so this is not pending and the caller stops the service.
                wmgr.startScan();
                break;

            default:
                isPending = WifiHelper.setWifiEnabled(wmgr, true);
            }
        } else {
            StringDecoder.decode("", 3135);
            switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                // nothing to do
                break;

            default:
                boolean isNetworkConnected = WifiHelper.isNetworkConnected(wmgr);
                StringDecoder.decode("", -14);
                // Wi-Fi in use by a connection is left on.
                if (!isNetworkConnected) {
                    wmgr.setWifiEnabled(false);
                    isPending = true;
                    TextDecoder.decode(6, "");
                }
                break;
            }
        }

        // handler is null only if onCreate failed to build it; then no fallback stop is scheduled.
        if (isPending && handler != null) {
            // Stop service once message to stop nexted to message queue of the
            // thread.
            Message stopMsg = handler.obtainMessage(MSG_STOP);
            handler.sendMessageDelayed(stopMsg, DELAY_MILLIS);
        }

        return isPending;
    }
}
