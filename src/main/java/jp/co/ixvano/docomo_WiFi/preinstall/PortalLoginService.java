/*
 * Handles each intent on IntentService's worker thread. A boolean extra, true by default, chooses
 * the path. In portal mode it runs PortalAuthenticator when Wi-Fi is available, then reconfigures
 * networks and clears the notification. Otherwise it decrypts a key from the intent using a seed
 * from default shared preferences, saves the credentials and then removes them. Afterwards Wi-Fi
 * is switched off if the device is neither connected nor has a saved network, and SignalService is
 * started.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

public class PortalLoginService extends IntentService {
    private static final String TAG = PortalLoginService.class.getSimpleName();
    public static final String ACTION_SET_PORTAL = "";
    public static final String ACTION_CONFIG_UPDATE = "";
    public static final String ACTION_UPDATE = "";

    public PortalLoginService() {
        super(Result.insert("", 1375));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Result.insert("", 151);

        // A null intent returns early, so neither the Wi-Fi check nor the SignalService start
        // happens.
        if (intent == null) {
            StringDecoder.subSequence(152, "");
            return;
        }

        boolean portalMode = intent.getBooleanExtra(StringDecoder.subSequence(90, ""), true);
        WifiManager wifiManager = WifiHelper.getWifiManager(getApplicationContext());
        if (portalMode) {
            if (WifiHelper.isWifiAvailable(wifiManager, getApplicationContext())) {
                // Declared outside the try so the finally block can release it even when
                // reportStatus throws. If the constructor fails, portal stays null and release is
                // skipped.
                PortalAuthenticator portal = null;
                try {
                    portal = new PortalAuthenticator(getString(R.string.url_portal), this);
                    portal.reportStatus();
                } catch (SignalException e) {
                    DebugLog.error(TAG, Result.insert("", 195), e);
                } catch (Exception e) {
                    DebugLog.error(TAG, Result.insert("", 125), e);
                } finally {
                    if (portal != null) {
                        portal.release();
                    }
                }
            }
            // Runs whether or not Wi-Fi was available or authentication succeeded.
            WifiHelper.configureNetworks(wifiManager, this);
            WifiHelper.clearNotification(this);
        } else {
            String encrypted = intent.getStringExtra(Result.insert("", 147));
            String value = intent.getStringExtra(StringDecoder.subSequence(6, ""));
            Result.insert("", 20);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The seed falls back to 0 when the preference has never been stored.
            int keySeed = sp.getInt(Result.insert("", 5), 0);
            CodeInfo codeInfo = new CodeInfo();

            try {
                String key = CipherUtil.decrypt(keySeed, encrypted);

                StringDecoder.subSequence(-16, "");
                codeInfo.setKey(key);
                codeInfo.setValue(value);
                WifiHelper.saveCredentials(wifiManager, getApplicationContext(), codeInfo);

                WifiHelper.clearNotification(this);
            } catch (Exception e) {
                DebugLog.error(TAG, StringDecoder.subSequence(1653, ""), e);
            }

            // Runs after the try whether or not saving succeeded, using whatever key and value
            // codeInfo received.
            WifiHelper.removeCredentials(wifiManager, getApplicationContext(), codeInfo);
        }

        // Wi-Fi is disabled only when both conditions hold: no connection and no saved network.
        if (!WifiHelper.isConnected(this) && !WifiHelper.isNetworkSaved(wifiManager, getApplicationContext())) {
            wifiManager.setWifiEnabled(false);
            StringDecoder.subSequence(1519, "");
        }
        Intent serviceIntent = new Intent(getApplicationContext(), SignalService.class);
        serviceIntent.setAction(StringDecoder.subSequence(-38, ""));
        startService(serviceIntent);
    }
}
