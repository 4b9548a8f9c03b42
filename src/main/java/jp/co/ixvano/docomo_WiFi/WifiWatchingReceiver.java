/*
 * Reacts to Wi-Fi state broadcasts. For the disabled and enabled states it forwards the state to
 * SignalService. On enabled it also starts the nested WifiScanService. On disabled it resets the
 * profile database chosen by a stored preference index. WifiScanService does its work on a
 * background HandlerThread: if configured networks already exist it posts a scan message at once,
 * and otherwise it starts a scan and waits for a registered broadcast, which posts the same
 * message only when WifiHelper reports a connection. The message handler applies and deletes the
 * active profile entries, restores an encrypted profile kept in shared preferences, turns
 * auto-connect off and stops the service.
 */
package jp.co.ixvano.docomo_WiFi;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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

import jp.co.ixvano.docomo_WiFi.preinstall.CipherUtil;
import jp.co.ixvano.docomo_WiFi.preinstall.Binarizer;
import jp.co.ixvano.docomo_WiFi.preinstall.NetworkEntry;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.ProfileDatabaseHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.SessionException;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

public class WifiWatchingReceiver extends BroadcastReceiver {

    /**
     * Set once by the static initializer to the class's simple name, and read through getLogTag by
     * the log calls in this class and in the nested service.
     */
    private static String logTag;
    
    static String getLogTag() {
        return logTag;
    }

    static {
        try {
            logTag = WifiWatchingReceiver.class.getSimpleName();
        } catch (SessionException e) {
        }
    }

    public WifiWatchingReceiver() {
    }

    /**
     * Does nothing when the intent is null or WifiHelper.isEnabled is false. Otherwise it handles
     * only an intent whose action equals the string from Binarizer.subSequence(4, ""), and of its
     * states only disabled and enabled lead to any work, so the intermediate enabling and
     * disabling states are ignored.
     */
    public void onReceive(Context context, Intent intent) {
        WifiWatchingReceiver.getLogTag();
        Binarizer.subSequence(189, "");
        if (intent == null) {
            WifiWatchingReceiver.getLogTag();
            Result.insert("", 25);
        } else if (!WifiHelper.isEnabled(context)) {
            WifiWatchingReceiver.getLogTag();
            Result.insert("", 767);
        } else if (Binarizer.subSequence(4, "").equals(intent.getAction())) {
            // A missing state extra defaults to WIFI_STATE_DISABLED, so such an intent is treated
            // as a disable and goes down the database reset path.
            int wifiState = intent.getIntExtra(Binarizer.subSequence(-99, ""), WifiManager.WIFI_STATE_DISABLED);
            Context app;
            Intent signalIntent;
            int profile;
            SQLiteDatabase db;
            ProfileDatabaseHelper helper;
            
            if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED)
            {
                WifiWatchingReceiver.getLogTag();
                
                Binarizer.subSequence(18, "");
                app = context.getApplicationContext();
                signalIntent = new Intent(app, SignalService.class);
                signalIntent.setAction(Binarizer.subSequence(-31, ""));
                signalIntent.putExtra(Binarizer.subSequence(-102, ""), wifiState);
                // SignalService gets the state for both disabled and enabled before the
                // state-specific branch below runs.
                context.startService(signalIntent);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    WifiHelper.setStatus(context, Result.insert("", 162));
                    WifiHelper.updateMode(WifiManager.WIFI_STATE_ENABLED, context);
                    // Scanning and profile application are handed to WifiScanService, whose
                    // handler runs them on its own background thread rather than in this receiver.
                    context.startService(new Intent(context, WifiWatchingReceiver.WifiScanService.class));
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    WifiHelper.setStatus(context, Binarizer.subSequence(1175, ""));
                    
                    // A missing preference gives profile index 0, which then selects the database
                    // that ProfileDatabaseHelper opens.
                    profile = PreferenceManager
                            .getDefaultSharedPreferences(context)
                            .getInt(Binarizer.subSequence(1595, ""), 0);
                    
                    // db starts as null so that the finally block closes it only if
                    // getWritableDatabase succeeded. Failures of the helper or of resetDefaults
                    // are logged and not rethrown.
                    db = null;
                    try {
                        helper = new ProfileDatabaseHelper(context, profile);
                        db = helper.getWritableDatabase();
                        helper.resetDefaults(db);
                    } catch (SQLException e) {
                        DebugLog.logError(WifiWatchingReceiver.getLogTag(), Binarizer.subSequence(28, ""), e);
                    } catch (Exception e) {
                        DebugLog.logError(WifiWatchingReceiver.getLogTag(), Result.insert("", 92), e);
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }                    
                }
            }
            WifiWatchingReceiver.getLogTag();
            Binarizer.subSequence(-26, "");
        }
    }

    /**
     * Short-lived service. handleMessage calls stopSelf after every message, whether or not it is
     * MSG_SCAN, and onDestroy then undoes the registration and the thread made in onCreate.
     */
    public static class WifiScanService extends Service {

        private static final int MSG_SCAN = 1;
        
        /**
         * Assigned in onCreate and again, with the same value, by the ServiceHandler constructor.
         * onDestroy quits it, which ends the HandlerThread.
         */
        private Looper looper = null;
        private WifiWatchingReceiver.WifiScanService.ServiceHandler handler = null;
        
        /**
         * Registered in onCreate and set to null as soon as it is unregistered, so onStartCommand
         * and onDestroy never unregister it twice.
         */
        BroadcastReceiver wifiStateReceiver = null;
        
        private class ServiceHandler extends Handler {

            public ServiceHandler(Looper looper) {
                super(looper);
                WifiWatchingReceiver.WifiScanService.this.looper = looper;
            }

            /**
             * Runs on the HandlerThread. For MSG_SCAN it applies the database entries, then the
             * encrypted preference profile, then clears auto-connect. The first two steps each
             * catch their own exceptions, so a failure in one does not skip the steps after it.
             */
            public void handleMessage(Message message) {
                switch (message.what) {
                case MSG_SCAN:
                    
                    WifiWatchingReceiver.getLogTag();
                    Binarizer.subSequence(-29, "");

                    int profile = PreferenceManager
                            .getDefaultSharedPreferences(WifiWatchingReceiver.WifiScanService.this.getApplicationContext())
                            .getInt(Result.insert("", 84), 0);
                    
                    WifiManager manager = (WifiManager)WifiWatchingReceiver.WifiScanService.this
                            .getSystemService(Result.insert("", 5));

                    SQLiteDatabase db = null;
                    try {
                        ProfileDatabaseHelper helper = new ProfileDatabaseHelper(WifiWatchingReceiver.WifiScanService.this
                                .getApplicationContext(), profile);
                        db = helper.getWritableDatabase();

                        // The table is cleared by deleteAll only after every entry has been
                        // applied. An exception from any applyNetworkEntry call jumps to the catch
                        // and skips deleteAll, so the entries stay stored.
                        List<NetworkEntry> entries = helper.loadActiveProfiles(db);
                        if (entries != null && entries.size() > 0) {
                            WifiWatchingReceiver.getLogTag();
                            Binarizer.subSequence(-31, "");
                            
                            for (NetworkEntry entry : entries) {
                                WifiHelper.applyNetworkEntry(manager, WifiWatchingReceiver.WifiScanService.this.getApplicationContext(), entry);
                            }
                            helper.deleteAll(db);
                        }
                        
                    } catch (SQLException e) {
                        DebugLog.logError(WifiWatchingReceiver.getLogTag(), Binarizer.subSequence(3, ""), e);
                    } catch (Exception e) {
                        DebugLog.logError(WifiWatchingReceiver.getLogTag(), Result.insert("", 38), e);
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                    
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(WifiWatchingReceiver.WifiScanService.this.getApplicationContext());
                    
                    // When the preference is absent (null), nothing is decrypted or restored.
                    String ciphertext = sp.getString(Binarizer.subSequence(83, ""), null);
                    if (ciphertext != null) {
                        WifiWatchingReceiver.getLogTag();
                        Result.insert("", 37);
                        
                        try {
                            // Decryption, which is passed the profile index, happens before the
                            // preference is removed, so a decryption failure leaves the preference
                            // in place. A failure inside restoreNetwork does not, because the
                            // removal has already been committed.
                            String profileJSon = CipherUtil.decrypt(profile, ciphertext);
                            
                            SharedPreferences.Editor e = sp.edit();
                            e.remove(Binarizer.subSequence(210, ""));
                            e.commit();
                            
                            WifiHelper.restoreNetwork(manager, WifiWatchingReceiver.WifiScanService.this.getApplicationContext(), profileJSon);
                        } catch (Exception e) {
                            DebugLog.logError(WifiWatchingReceiver.getLogTag(), Result.insert("", 153), e);
                        }
                    }

                    // Auto-connect is switched off only when WifiHelper reports it on, whatever
                    // happened in the earlier steps.
                    if (WifiHelper.isAutoConnectEnabled(WifiWatchingReceiver.WifiScanService.this.getApplicationContext())) {
                        WifiHelper.setAutoConnect(manager, WifiWatchingReceiver.WifiScanService.this.getApplicationContext(), false);
                    }
                    
                    break;
                default:
                    break;
                }
                // Placed outside the switch, so any message ends the service.
                WifiWatchingReceiver.WifiScanService.this.stopSelf();
            }
        }

        @Override
        public void onCreate() {
            try {
                super.onCreate();
                
                WifiWatchingReceiver.getLogTag();
                Binarizer.subSequence(2279, "");
                
                // Background-priority thread that backs the handler. It is started before
                // getLooper is called because getLooper returns null for a thread that is not
                // alive.
                HandlerThread thread = new HandlerThread(Result.insert("", 175), Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                
                looper = thread.getLooper();
                handler = new WifiWatchingReceiver.WifiScanService.ServiceHandler(looper);

                // Posts MSG_SCAN to the background handler when its broadcast arrives and
                // WifiHelper.hasConnection is true. With no connection the broadcast is only
                // logged, and the service keeps waiting for the next one.
                wifiStateReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        WifiWatchingReceiver.getLogTag();
                        Result.insert("", 4);

                        WifiWatchingReceiver.getLogTag();
                        String action = Result.insert("", 5) + ((intent != null) ? intent.getAction() : "");

                        if (!WifiHelper.hasConnection(context)) {
                            DebugLog.logWarning(WifiWatchingReceiver.getLogTag(), Binarizer.subSequence(3, ""));
                            return;
                        }
                        
                        Message msg = WifiWatchingReceiver.WifiScanService.this.handler.obtainMessage(MSG_SCAN);
                        WifiWatchingReceiver.WifiScanService.this.handler.sendMessage(msg);

                        WifiWatchingReceiver.getLogTag();
                        Binarizer.subSequence(99, "");
                    }
                    };

                    // A broadcast permission string and a null scheduler are passed. Only senders
                    // holding that permission reach the receiver, and its onReceive runs on the
                    // main thread, which is why the work is posted to the background handler.
                    WifiWatchingReceiver.WifiScanService.this.registerReceiver(wifiStateReceiver,
                                                                            new IntentFilter(Binarizer.subSequence(5, "")),
                                                                            Binarizer.subSequence(169, ""),
                                                                            null);
            } catch (SessionException e) {
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            
            WifiWatchingReceiver.getLogTag();
            Result.insert("", 6);
            
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            }
            
            // Quitting the looper discards any pending messages and lets the HandlerThread finish.
            looper.quit();
        }

        /**
         * If the list of configured networks is null or empty, it starts a scan and leaves the
         * receiver registered to post MSG_SCAN later. Otherwise it posts MSG_SCAN now and
         * unregisters the receiver, so no broadcast adds a second message. START_REDELIVER_INTENT
         * makes the system redeliver the intent if the process is killed before stopSelf.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            WifiWatchingReceiver.getLogTag();
            Binarizer.subSequence(59, "");

            WifiManager wifiManager = (WifiManager)WifiWatchingReceiver.WifiScanService.this.getSystemService(Result.insert("", 6));
            List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
            if (networkList == null || networkList.isEmpty()) {
                WifiWatchingReceiver.getLogTag();
                Result.insert("", 89);
                wifiManager.startScan();
            } else {
                WifiWatchingReceiver.getLogTag();
                Binarizer.subSequence(4, "");
                
                Message msg = handler.obtainMessage(MSG_SCAN);
                handler.sendMessage(msg);
                
                if (wifiStateReceiver != null) {
                    unregisterReceiver(wifiStateReceiver);
                    wifiStateReceiver = null;
                }
            }
            
            return START_REDELIVER_INTENT;
        }
    }
}
