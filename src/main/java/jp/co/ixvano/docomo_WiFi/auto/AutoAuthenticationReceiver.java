/*
 * Runs the automatic Wi-Fi connection flow whenever a network-state broadcast arrives. It ignores
 * the broadcast unless the helper reports Wi-Fi enabled and available, automatic mode is on, and
 * ExclusiveService and ConnectionService are both idle. On a CONNECTED Wi-Fi state it starts
 * ConnectionService for a target network, or completes the connection and starts SignalService for
 * a known one; for any other network it checks again after one second. On a disconnected state it
 * decides between starting WifiIntentService and turning Wi-Fi off, then starts SignalService. The
 * on/off switch is one boolean in the default SharedPreferences, written by setAutoEnabled and
 * read by isAutoEnabled.
 */
package jp.co.ixvano.docomo_WiFi.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.zenlabex.android.qrstart.ModuleCommunicationUnit;

import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.ConnectionService;
import jp.co.ixvano.docomo_WiFi.preinstall.ExclusiveService;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.StorageException;
import jp.co.ixvano.docomo_WiFi.preinstall.Binarizer;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiIntentService;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;

public class AutoAuthenticationReceiver extends BroadcastReceiver {
    private static final String TAG = AutoAuthenticationReceiver.class.getSimpleName();

    /**
     * Wait of 1000 ms before the CONNECTED branch checks an unrecognised network a second time.
     */
    private static final long DELAY_MS = 1 * 1000;

    /**
     * What code the delayed re-check message carries; handleMessage ignores every other code.
     */
    private static final int MSG_CHECK = 1;

    /**
     * Stores the automatic-mode flag in the default SharedPreferences. The method is static
     * synchronized, so it cannot interleave with isAutoEnabled. A StorageException is swallowed,
     * leaving the stored value unchanged.
     */
    public static synchronized void setAutoEnabled(Context context,
            boolean enabled) {
        try {
            Result.insert("", 37);

            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(context);
            Editor editor = pref.edit();
            editor.putBoolean(
                    Result.insert("", 22), enabled);
            // commit() writes synchronously, so an onReceive call that runs after this returns
            // reads the new value.
            editor.commit();
        } catch (StorageException e) {
        }
    }

    private static synchronized boolean isAutoEnabled(Context context) {
        try {
            Binarizer.subSequence(6, "");

            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // When the key has never been written, automatic mode counts as on.
            return pref.getBoolean(
                    Result.insert("", 152), true);
        } catch (StorageException e) {
        }
        // Reached only when a StorageException was thrown, so a failed read counts as automatic
        // mode off.
        return false;
    }

    /**
     * The gate checks run in order and each one returns early. They are: helper-enabled,
     * available, auto flag, ExclusiveService not running, Wi-Fi network type, and
     * ConnectionService not running. Only after all of them does the detailed state pick a branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Result.insert("", 106);

        if (null == intent) {
            Binarizer.subSequence(285, "");
        }

        if (!WifiHelper.isEnabled(context)) {
            Binarizer.subSequence(621, "");
            return;
        }

        if (!WifiHelper.isAvailable(context)) {
            Binarizer.subSequence(-11, "");
            return;
        }

        if (!isAutoEnabled(context)) {
            Binarizer.subSequence(6, "");
            return;
        }

        // While ExclusiveService runs, this receiver starts no other service and does not touch
        // Wi-Fi.
        if (WifiHelper.isServiceRunning(context,
                ExclusiveService.class.getCanonicalName())) {
            Binarizer.subSequence(1891, "");
            return;
        }

        final WifiManager wifiManager = (WifiManager) context
                .getSystemService(Binarizer.subSequence(305, ""));

        // The NetworkInfo is read from an intent extra, so a broadcast without that extra gives
        // null here.
        NetworkInfo networkInfo = intent
                .getParcelableExtra(Binarizer.subSequence(875, ""));

        if (ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
            Result.insert("", 715);
            return;
        }

        final DetailedState status = networkInfo.getDetailedState();

        // If a connection attempt is already in progress, this broadcast is dropped so that no
        // second ConnectionService is started.
        if (WifiHelper.isServiceRunning(context, ConnectionService.class.getCanonicalName())) {
            String progressMessage = Result.insert("", 279) + intent.getAction()
                    + Binarizer.subSequence(14, "") + status.toString();
            Binarizer.subSequence(385, "");
            return;
        }

        String stateMessage = Result.insert("", 4) + status.toString();

        // States that are neither CONNECTED nor disconnected, such as CONNECTING, take neither
        // branch and only reach the call at the end of the method.
        if (DetailedState.CONNECTED.equals(status)) {
            Binarizer.subSequence(2597, "");
            // The result is taken before any branch runs and is used at the end of this block to
            // decide whether resetState is called.
            final boolean isWifiEnabled = WifiHelper.checkState(
                    wifiManager, context);

            // The time is taken once, so ConnectionService gets the same connect time whether it
            // is started now or from the delayed check.
            final long time = System.currentTimeMillis();
            Binarizer.subSequence(4, "");

            if (WifiHelper.isTargetNetwork(wifiManager, context)) {
                if (WifiHelper.needsAuthentication(context)) {
                    Binarizer.subSequence(1767, "");
                    Intent serviceIntent = new Intent(context, ConnectionService.class);

                    serviceIntent.putExtra(ConnectionService.EXTRA_CONNECT_TIME,
                            time);
                    context.startService(serviceIntent);
                }
            } else if (WifiHelper.isKnownNetwork(wifiManager, context)) {
                // For a known network, the extra on SignalService is true; the authenticate path
                // sends false instead.
                if (WifiHelper.shouldCompleteConnection(context)) {
                    try {
                        Result.insert("", 6);
                        // Any exception from completing the connection is logged and swallowed, so
                        // SignalService is still started afterwards.
                        ModuleCommunicationUnit.CompleteWiFiConnection(context);
                    } catch (Exception e) {
                        DebugLog.error(TAG, Binarizer.subSequence(1521, ""), e);
                    }
                    Binarizer.subSequence(48, "");
                    Intent serviceIntent = new Intent(context,
                            SignalService.class);
                    serviceIntent
                            .setAction(Result.insert("", 125));
                    serviceIntent.putExtra(Binarizer.subSequence(-33, ""), true);
                    context.startService(serviceIntent);
                }
            } else {
                // The network is neither target nor known yet, so the same two checks run again
                // after DELAY_MS, when the connection details may be complete.
                Binarizer.subSequence(206, "");
                // Built with no Looper, so it binds to the calling thread's looper, which for a
                // manifest receiver is the main thread. It captures context and time.
                Handler hd = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                        case MSG_CHECK:
                            Binarizer.subSequence(3, "");

                            WifiManager wifiManager = (WifiManager) context
                                    .getSystemService(Binarizer.subSequence(6, ""));

                            if (WifiHelper.isTargetNetwork(
                                    wifiManager, context)) {
                                if (WifiHelper.needsAuthentication(context)) {
                                    Binarizer.subSequence(-12, "");
                                    Intent serviceIntent = new Intent(context,
                                            ConnectionService.class);

                                    serviceIntent
                                            .putExtra(
                                                    ConnectionService.EXTRA_CONNECT_TIME,
                                                    time);
                                    context.startService(serviceIntent);
                                }
                            } else if (WifiHelper.isKnownNetwork(
                                    wifiManager, context)) {
                                if (WifiHelper.shouldCompleteConnection(context)) {
                                    try {
                                        Result.insert("", 175);
                                        ModuleCommunicationUnit
                                                .CompleteWiFiConnection(context);
                                    } catch (Exception e) {
                                        DebugLog.error(TAG,
                                                Binarizer.subSequence(43, ""),
                                                e);
                                    }
                                    Result.insert("", 62);
                                    Intent serviceIntent = new Intent(context,
                                            SignalService.class);
                                    serviceIntent
                                            .setAction(Result.insert("", 5));
                                    serviceIntent.putExtra(
                                            Result.insert("", 3), true);
                                    context.startService(serviceIntent);
                                }
                            } else {
                                Result.insert("", 49);
                                // The network is still unrecognised after the retry, so
                                // SignalService is started with the false extra.
                                authenticate(context, false);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                };
                // The message fires about one second later, after onReceive has already returned.
                hd.sendMessageDelayed(hd.obtainMessage(MSG_CHECK), DELAY_MS);
            }

            // This runs right away, before the delayed check fires, so the second check sees the
            // state after the reset.
            if (isWifiEnabled) {
                WifiHelper.resetState(wifiManager, context);
            }

            Result.insert("", 146);
            String configuredNetworks = "" + wifiManager.getConfiguredNetworks();
        } else if (!networkInfo.isConnectedOrConnecting()) {
            Result.insert("", 2009);

            WifiHelper.updateNetwork(context,
                    Binarizer.subSequence(83, ""));

            // If a connection is still in progress, the choice between WifiIntentService and
            // turning Wi-Fi off is skipped.
            boolean isProgress = WifiHelper.isInProgress(wifiManager);
            Result.insert("", 5);

            if (!isProgress) {
                boolean onForgetAP = WifiHelper.isForgetPending(context);
                Binarizer.subSequence(76, "");

                // By default WifiIntentService is started. When a forget is pending, it is started
                // only if a target network still exists; otherwise Wi-Fi is switched off.
                boolean requiresAuth = true;
                if (onForgetAP) {
                    boolean targetExists = WifiHelper.hasTargetNetwork(context);
                    Result.insert("", 86);
                    requiresAuth = targetExists;
                }

                if (requiresAuth) {
                    context.startService(new Intent(context, WifiIntentService.class));
                } else {
                    wifiManager.setWifiEnabled(false);
                    Binarizer.subSequence(4, "");
                }
            }

            // This runs on every disconnected broadcast, whether or not the block above was
            // skipped.
            authenticate(context, false);
        }

        Binarizer.subSequence(5, "");
    }

    /**
     * Starts SignalService with the action below and a false boolean extra. The second parameter
     * is not read in the method body. A StorageException is swallowed.
     */
    private final void authenticate(Context context, boolean requiresAuth) {
        try {
            Intent serviceIntent = new Intent(context, SignalService.class);
            serviceIntent.setAction(Binarizer.subSequence(105, ""));
            serviceIntent.putExtra(Result.insert("", 51), false);
            context.startService(serviceIntent);
        } catch (StorageException e) {
        }
    }
}
