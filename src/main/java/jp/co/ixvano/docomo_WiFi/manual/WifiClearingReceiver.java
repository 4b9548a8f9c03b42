/*
 * Clears configured Wi-Fi networks once Wi-Fi is switched on. onReceive starts ClearingService
 * only when the clearing flag is on, ExclusiveService is idle, the action matches and the state
 * extra is WIFI_STATE_ENABLED. The service clears at once if configured networks already exist;
 * otherwise it starts a scan and waits for a broadcast. A MSG_CLEAR message on its background
 * thread does the clearing and then stops the service. The clearing flag lives in the default
 * SharedPreferences, and turning it off also stops the service.
 */
package jp.co.ixvano.docomo_WiFi.manual;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;

import java.util.List;

import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.ExclusiveService;
import jp.co.ixvano.docomo_WiFi.preinstall.MessageHandlingException;
import jp.co.ixvano.docomo_WiFi.preinstall.Binarizer;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.ReceiverException;

public class WifiClearingReceiver extends BroadcastReceiver {
    private static final String TAG = WifiClearingReceiver.class.getSimpleName();

    /**
     * This service owns a background HandlerThread and an optional dynamic receiver. Both live
     * from onCreate until onDestroy.
     */
    public static class ClearingService extends Service {
        private static final int MSG_CLEAR = 1;

        BroadcastReceiver receiver = null;

        private Looper looper = null;

        private ClearingHandler handler = null;

        @Override
        public void onCreate() {
            try {
                super.onCreate();
                Result.insert("", 107);

                // Clearing runs on this background-priority thread, not on the main thread.
                final HandlerThread ht = new HandlerThread(
                        Binarizer.subSequence(109, ""),
                        Process.THREAD_PRIORITY_BACKGROUND);
                ht.start();
                looper = ht.getLooper();

                handler = new ClearingHandler(looper);

                // This receiver waits for the broadcast that follows a scan. It posts MSG_CLEAR
                // only if Wi-Fi is on at that moment.
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Result.insert("", -88);
                        String actionMessage = Binarizer.subSequence(4, "")
                                + ((null != intent) ? intent.getAction() : "");
                        if (!WifiHelper.isWifiOn(context)) {
                            DebugLog.warn(TAG, Binarizer.subSequence(52, ""));
                            return;
                        }

                        final Message msg = handler.obtainMessage(MSG_CLEAR);
                        handler.sendMessage(msg);
                    }
                };

                // The receiver is registered with a permission string and a null scheduler, so
                // onReceive runs on the main thread. The actual clearing is then handed to the
                // background handler.
                registerReceiver(
                        receiver,
                        new IntentFilter(
                                Result.insert("", 3)),
                        Result.insert("", 13), null);
            } catch (ReceiverException e) {
            }
        }

        /**
         * Unregisters the receiver only if onStartCommand has not already done so; unregistering
         * twice would throw.
         */
        @Override
        public void onDestroy() {

            super.onDestroy();
            Result.insert("", 1681);

            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }

            // Quitting the looper ends the background thread, and any message not yet handled is
            // dropped.
            looper.quit();
        }

        /**
         * When configured networks exist, clearing is queued at once and the receiver is no longer
         * needed. When the list is null or empty, a scan is started and the receiver waits for it.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Binarizer.subSequence(329, "");

            WifiManager wifiManager = (WifiManager) getSystemService(Result.insert("", -63));

            List<WifiConfiguration> configlist = wifiManager
                    .getConfiguredNetworks();

            if ((configlist != null) && (!configlist.isEmpty())) {
                Result.insert("", 4);
                final Message msg = handler.obtainMessage(MSG_CLEAR);
                handler.sendMessage(msg);

                // Unregistered and set to null, so the broadcast cannot queue a second MSG_CLEAR
                // and onDestroy skips unregistering.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                    receiver = null;
                }
            } else {
                Binarizer.subSequence(17, "");

                wifiManager.startScan();

            }
            // If the process is killed, the system restarts the service and redelivers the last
            // intent.
            return Service.START_REDELIVER_INTENT;
        }

        @Override
        public IBinder onBind(final Intent intent) {
            return null;
        }

        /**
         * Handles messages on the looper of the background thread.
         */
        private class ClearingHandler extends Handler {
            public ClearingHandler(Looper looper) {
                super(looper);
                // Sets the same looper that onCreate already stored, so onDestroy quits this
                // thread.
                ClearingService.this.looper = looper;
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                    case MSG_CLEAR:
                        Result.insert("", -35);

                        WifiHelper
                                .clearNetworks((WifiManager) getSystemService(Result.insert("", 1125)),
                                        getApplicationContext());

                        break;
                    default:
                        break;
                    }
                    // The service stops after the first message it handles, whatever its code,
                    // which leads to onDestroy.
                    stopSelf();
                } catch (MessageHandlingException e) {
                }
            }
        }
    }

    /**
     * Writes the flag synchronously. Turning it off also stops a running ClearingService, so
     * pending clearing is dropped when onDestroy quits the looper.
     */
    public static synchronized void setClearingEnabled(Context context,
            boolean enabled) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putBoolean(Binarizer.subSequence(549, ""),
                enabled);
        editor.commit();

        if (!enabled) {
            Result.insert("", 583);
            Intent intent = new Intent(context, ClearingService.class);
            context.stopService(intent);
        }
    }

    private static synchronized boolean isClearingEnabled(Context context) {
        try {
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // When the key has never been written, clearing counts as on; a ReceiverException
            // makes the method return false.
            return pref.getBoolean(
                    Result.insert("", 148), true);
        } catch (ReceiverException e) {
        }
        return false;
    }

    /**
     * Each gate returns early, and the service starts only when all of them pass.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Result.insert("", 19);

            if (null == intent) {
                Binarizer.subSequence(14, "");
                return;
            } else {
                String actionMessage = Binarizer.subSequence(23, "") + intent.getAction();
            }

            if (!WifiHelper.isEnabled(context)) {
                Result.insert("", 98);
                return;
            }

            if (!isClearingEnabled(context)) {
                Binarizer.subSequence(4, "");
                return;
            }

            String action = intent.getAction();
            // Only one action string is handled; any other action returns without doing anything.
            if (!Binarizer.subSequence(65,
                    "").equals(action)) {
                Binarizer.subSequence(3, "");
                return;
            }

            if (WifiHelper.isServiceRunning(context, ExclusiveService.class
                    .getName())) {
                Binarizer.subSequence(9, "");
                return;
            }

            // A missing state extra counts as WIFI_STATE_DISABLED, so the service is started only
            // on an explicit WIFI_STATE_ENABLED.
            int wifiState = intent.getIntExtra(
                    Result.insert("", 6), WifiManager.WIFI_STATE_DISABLED);

            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                context.startService(new Intent(context, ClearingService.class));
            }
            Binarizer.subSequence(95, "");
        } catch (ReceiverException e) {
        }
    }
}
