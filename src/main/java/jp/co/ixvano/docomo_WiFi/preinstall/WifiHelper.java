/*
 * Keeps app state in the default SharedPreferences under private wifihelper_ keys and drives
 * WifiManager configurations through a few private helpers: quote builds the quoted SSID form that
 * configurations and WifiInfo use, findNetworkId looks a configuration up by it, and addNetwork
 * replaces an existing configuration before adding a new one. The target SSID and password written
 * by saveCredentials feed connect, updateConfigurations and the scan-entry methods; findEntry and
 * findScanEntry return null while no target SSID is stored. Every method is static and reads
 * system and preference state afresh on each call, so nothing is cached between calls.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Static Wi-Fi, device and preference helper of the whole app (callers' DeviceInfo and PrefUtil are this class).
 * The carrier ("target") network is the one last stored by saveCredentials.
 */
public final class WifiHelper {

    /**
     * Private keys for this class's own entries; they share the default preferences file with the
     * settings screen's resource keys, and the wifihelper_ prefix keeps them apart.
     */
    private static final String KEY_STATE = "wifihelper_state";
    private static final String KEY_MODE = "wifihelper_mode";
    private static final String KEY_WIFI_STATE = "wifihelper_wifi_state";
    private static final String KEY_STATUS = "wifihelper_status";
    private static final String KEY_NETWORK_STATUS = "wifihelper_network_status";
    private static final String KEY_FORGET_PENDING = "wifihelper_forget_pending";
    private static final String KEY_TARGET_SSID = "wifihelper_target_ssid";
    private static final String KEY_PASSWORD = "wifihelper_password";
    private static final String KEY_ERROR = "wifihelper_error";
    /**
     * One channel serves every notification this class posts.
     */
    private static final String CHANNEL_ID = "wifihelper";

    private WifiHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // The same preferences file that initialize fills with R.xml.preferences defaults and that
        // isEnabled and isSetupDone read.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- device and system state

    public static WifiManager getWifiManager(Context context) {
        // Uses the application context, so the returned manager is not tied to a short-lived
        // Activity or Service context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static PowerManager power(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static boolean isSupportedDevice(Context context) {
        // FEATURE_WIFI is false on devices with no Wi-Fi hardware; isReady needs it true.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    public static boolean isPowerOn(Context context) {
        // isInteractive is true while the screen is on and usable, not merely while the device is
        // powered.
        return power(context).isInteractive();
    }

    public static boolean isPowerSaveState(WifiManager wm, Context context) {
        return power(context).isPowerSaveMode();
    }

    public static boolean isIdleState(WifiManager wm, Context context) {
        return power(context).isDeviceIdleMode();
    }

    public static boolean isServiceRunning(Context context, String className) {
        // Compares full class names, so className must be fully qualified; on recent Android
        // versions getRunningServices lists only this app's own services.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---- connectivity

    /** Any network is connected. */
    public static boolean isConnected(Context context) {
        // Any active network counts, mobile data included; no active network gives false.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Available means a connection is possible, not that one is up; isConnected is the
        // stricter test.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** The Wi-Fi network is connected. */
    public static boolean hasConnection(Context context) {
        // Only the Wi-Fi network, whether or not it is the active one; null info, as on a device
        // without Wi-Fi, gives false.
        NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** The Wi-Fi network is available. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isAvailable();
    }

    public static boolean isWifiOn(Context context) {
        return checkState(getWifiManager(context), context);
    }

    public static boolean checkState(WifiManager wm, Context context) {
        // Tests the radio, and gives false for a null manager instead of throwing.
        return wm != null && wm.isWifiEnabled();
    }

    /** The supplicant is associated with some network. */
    public static boolean isNetworkConnected(WifiManager wm) {
        // Needs both an assigned network id and a COMPLETED supplicant state, so an association
        // still under way gives false.
        WifiInfo info = wm.getConnectionInfo();
        return info != null && info.getNetworkId() != -1 && info.getSupplicantState() == SupplicantState.COMPLETED;
    }

    public static boolean isConnected(WifiManager wm, Context context) {
        // Radio on and the supplicant associated; the network may be any configured one, not only
        // the target.
        return wm.isWifiEnabled() && isNetworkConnected(wm);
    }

    public static boolean isInProgress(WifiManager wm) {
        WifiInfo info = wm.getConnectionInfo();
        // True during the authentication, association and key-handshake states; SignalService uses
        // it to show the waiting animation.
        return info != null && SupplicantState.isHandshakeState(info.getSupplicantState());
    }

    /** Returns true if a state change is under way. */
    public static boolean setWifiEnabled(WifiManager wm, boolean enabled) {
        // Asking for the state Wi-Fi is already in returns false without calling the system;
        // otherwise the result is whatever setWifiEnabled reports.
        if (wm.isWifiEnabled() == enabled) {
            return false;
        }
        return wm.setWifiEnabled(enabled);
    }

    // ---- app state flags

    public static boolean isSetupDone(Context context) {
        // False until the first-settings flag is stored as true.
        return prefs(context).getBoolean(context.getString(R.string.preference_key_first_wifisettings), false);
    }

    /** An account (username or password) is stored. */
    public static boolean isEnabled(Context context) {
        SharedPreferences p = prefs(context);
        // Either value being non-empty is enough; a missing key reads as "", so a fresh install is
        // not enabled.
        return p.getString(context.getString(R.string.preference_key_username), "").length() != 0
                || p.getString(context.getString(R.string.preference_key_password), "").length() != 0;
    }

    public static boolean isReady(Context context) {
        return isSupportedDevice(context) && isEnabled(context);
    }

    public static boolean needsAuthentication(Context context) {
        // The same test as isEnabled: a stored account means authentication is needed.
        return isEnabled(context);
    }

    public static void initialize(Context context) {
        // readAgain false applies the XML defaults only once, so values the user has changed are
        // not overwritten.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    }

    public static void notifyState(int state, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the new value.
        prefs(context).edit().putInt(KEY_STATE, state).apply();
    }

    /** Records the state and clears the statuses and the pending forget. */
    public static void resetState(int state, Context context) {
        // Also undoes the pending forget that clearNetworks sets.
        prefs(context).edit().putInt(KEY_STATE, state).remove(KEY_STATUS).remove(KEY_NETWORK_STATUS)
                .remove(KEY_FORGET_PENDING).apply();
    }

    public static void resetState(WifiManager wm, Context context) {
        // Clears only the pending forget; the recorded state stays as it was.
        prefs(context).edit().remove(KEY_FORGET_PENDING).apply();
    }

    public static boolean isForgetPending(Context context) {
        return prefs(context).getBoolean(KEY_FORGET_PENDING, false);
    }

    public static void updateMode(int wifiState, Context context) {
        // Writes KEY_WIFI_STATE, a different key from the KEY_MODE that setWifiFlag writes and
        // isWifiEnabled reads.
        prefs(context).edit().putInt(KEY_WIFI_STATE, wifiState).apply();
    }

    public static void setWifiFlag(int mode, Context context) {
        prefs(context).edit().putInt(KEY_MODE, mode).apply();
    }

    /** A connection mode is set (setWifiFlag). */
    public static boolean isWifiEnabled(Context context) {
        // Reads the app's mode flag, not the radio: any non-zero mode counts, and an unset mode
        // reads as 0.
        return prefs(context).getInt(KEY_MODE, 0) != 0;
    }

    public static boolean shouldEnableWifi(Context context) {
        return isWifiEnabled(context);
    }

    public static String getConnectionMode(Context context) {
        // The mode as decimal text; "0" when setWifiFlag was never called.
        return String.valueOf(prefs(context).getInt(KEY_MODE, 0));
    }

    public static void setStatus(Context context, String status) {
        prefs(context).edit().putString(KEY_STATUS, status).apply();
    }

    public static String getConnectionStatus(Context context) {
        // Empty until setStatus runs, and again after resetState(int, Context).
        return prefs(context).getString(KEY_STATUS, "");
    }

    public static void updateNetwork(Context context, String status) {
        prefs(context).edit().putString(KEY_NETWORK_STATUS, status).apply();
    }

    public static void saveError(Context context, String error) {
        prefs(context).edit().putString(KEY_ERROR, error).apply();
    }

    /**
     * Wi-Fi is held to the network that the app chose: enableNetwork(id, true) (connect, connectWithConfig)
     * left the other configured networks disabled.
     */
    public static boolean isAutoConnectEnabled(Context context) {
        // One disabled configuration is enough, whatever disabled it; an empty or null list from
        // getConfiguredNetworks gives false.
        for (WifiConfiguration c : configured(getWifiManager(context))) {
            if (c.status == WifiConfiguration.Status.DISABLED) {
                return true;
            }
        }
        return false;
    }

    /** Holds Wi-Fi to the target network, or lets it join every configured network again. */
    public static void setAutoConnect(WifiManager wm, Context context, boolean enabled) {
        // true enables the target with disableOthers set, which is the hold isAutoConnectEnabled
        // detects; false re-enables every configuration.
        if (enabled) {
            wm.enableNetwork(findNetworkId(wm, targetSsid(context)), true);
        } else {
            configureNetworks(wm, context);
        }
    }

    public static boolean shouldCompleteConnection(Context context) {
        return isAutoConnectEnabled(context);
    }

    public static boolean hasStoredPassword(Context context) {
        // An empty stored password reads the same as none stored, since getStoredPassword returns
        // "" for a missing key.
        return getStoredPassword(context).length() != 0;
    }

    public static String getStoredPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void clearPasswordState(Context context) {
        prefs(context).edit().remove(KEY_PASSWORD).apply();
    }

    public static void storePassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    // ---- Wi-Fi configurations

    private static String quote(String ssid) {
        // Configurations and WifiInfo hold a plain-text SSID in double quotes, so home is compared
        // as home wrapped in quote characters.
        return "\"" + ssid + "\"";
    }

    private static String targetSsid(Context context) {
        return prefs(context).getString(KEY_TARGET_SSID, "");
    }

    private static List<WifiConfiguration> configured(WifiManager wm) {
        // A null list becomes an empty one, so callers can loop without a null check.
        List<WifiConfiguration> list = wm.getConfiguredNetworks();
        return list != null ? list : new ArrayList<WifiConfiguration>();
    }

    private static int findNetworkId(WifiManager wm, String ssid) {
        // First match wins; -1 when no configuration has this SSID.
        for (WifiConfiguration c : configured(wm)) {
            if (quote(ssid).equals(c.SSID)) {
                return c.networkId;
            }
        }
        return -1;
    }

    /** Adds (or replaces) the configuration of a network; returns its id or -1. */
    private static int addNetwork(WifiManager wm, String ssid, String passphrase) {
        // A null or empty SSID adds nothing and leaves the configurations alone.
        if (ssid == null || ssid.length() == 0) {
            return -1;
        }
        int old = findNetworkId(wm, ssid);
        // Only the first configuration with this SSID is removed before the new one is added.
        if (old != -1) {
            wm.removeNetwork(old);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(ssid);
        // No passphrase means an open network; otherwise WPA-PSK.
        if (passphrase == null || passphrase.length() == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // 64 hex digits are a raw key and go in unquoted; any other passphrase is quoted as
            // text, e.g. secret12 is stored wrapped in quote characters.
            config.preSharedKey = passphrase.matches("[0-9A-Fa-f]{64}") ? passphrase : quote(passphrase);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int id = wm.addNetwork(config);
        if (id != -1) {
            // disableOthers false leaves the other configurations as they are.
            wm.enableNetwork(id, false);
        }
        return id;
    }

    private static boolean isConnectedTo(WifiManager wm, String ssid) {
        WifiInfo info = wm.getConnectionInfo();
        // An empty SSID never matches; otherwise the quoted SSID must equal the connection's and
        // the supplicant must be COMPLETED.
        return ssid.length() != 0 && info != null && quote(ssid).equals(info.getSSID()) && isNetworkConnected(wm);
    }

    public static boolean isTargetNetwork(WifiManager wm, Context context) {
        return isConnectedTo(wm, targetSsid(context));
    }

    public static boolean isConnectedToTarget(WifiManager wm, Context context) {
        // Same as isWifiAvailable: radio on and connected to the target.
        return isWifiAvailable(wm, context);
    }

    public static boolean isWifiAvailable(WifiManager wm, Context context) {
        return wm.isWifiEnabled() && isTargetNetwork(wm, context);
    }

    /** The connected network is one of the configured ones. */
    public static boolean isKnownNetwork(WifiManager wm, Context context) {
        WifiInfo info = wm.getConnectionInfo();
        // No connection (network id -1) is never known; otherwise the id must appear among the
        // configurations.
        if (info == null || info.getNetworkId() == -1) {
            return false;
        }
        for (WifiConfiguration c : configured(wm)) {
            if (c.networkId == info.getNetworkId()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkSaved(WifiManager wm, Context context) {
        // True only with a stored target SSID that has a configuration.
        return targetSsid(context).length() != 0 && findNetworkId(wm, targetSsid(context)) != -1;
    }

    public static boolean hasTargetNetwork(Context context) {
        return isNetworkSaved(getWifiManager(context), context);
    }

    /** Stores the credentials as the target network and adds its configuration. */
    public static void saveCredentials(WifiManager wm, Context context, CodeInfo info) {
        // Preferences are written before the configuration is added and are kept even if
        // addNetwork returns -1; key is the SSID and value the passphrase.
        prefs(context).edit().putString(KEY_TARGET_SSID, info.getKey()).apply();
        storePassword(context, info.getValue());
        addNetwork(wm, info.getKey(), info.getValue());
    }

    /** Wipes the plain passphrase held by the record once it has been used. */
    public static void removeCredentials(WifiManager wm, Context context, CodeInfo info) {
        // The password in preferences and the Wi-Fi configuration are left as they are.
        info.setValue(null);
    }

    public static void applyNetworkEntry(WifiManager wm, Context context, NetworkEntry entry) {
        // Only key and value are used; the stored target SSID does not change.
        addNetwork(wm, entry.getKey(), entry.getValue());
    }

    /** Restores a network from a JSON profile {"ssid": ..., "password": ...}. */
    public static void restoreNetwork(WifiManager wm, Context context, String json) {
        try {
            JSONObject profile = new JSONObject(json);
            // optString gives "" for a missing key: no ssid adds nothing, and no password adds an
            // open network.
            addNetwork(wm, profile.optString("ssid"), profile.optString("password"));
        } catch (Exception e) {
            // Unparsable JSON is only logged; no configuration changes.
            DebugLog.error(WifiHelper.class.getSimpleName(), "restoreNetwork", e);
        }
    }

    /** Enables every configured network. */
    public static void configureNetworks(WifiManager wm, Context context) {
        for (WifiConfiguration c : configured(wm)) {
            // disableOthers false on each one lifts a hold made by enableNetwork(id, true).
            wm.enableNetwork(c.networkId, false);
        }
    }

    /** Re-adds the target network from the stored credentials if asked, then enables the configured networks. */
    public static void updateConfigurations(WifiManager wm, Context context, boolean readOriginal) {
        // A null manager returns at once, before preferences are read.
        if (wm == null) {
            return;
        }
        if (readOriginal) {
            // Replaces the target's configuration with one rebuilt from the stored SSID and
            // password; an empty stored SSID adds nothing.
            addNetwork(wm, targetSsid(context), getStoredPassword(context));
        }
        configureNetworks(wm, context);
    }

    /** Removes the configurations of the target network; the forget stays pending until resetState. */
    public static void clearNetworks(WifiManager wm, Context context) {
        if (wm == null) {
            return;
        }
        // The flag is set before any removal, so it stays set even when no configuration matches.
        prefs(context).edit().putBoolean(KEY_FORGET_PENDING, true).apply();
        // Looks the SSID up again after each removal until none is left, so duplicate
        // configurations all go.
        for (int id = findNetworkId(wm, targetSsid(context)); id != -1; id = findNetworkId(wm, targetSsid(context))) {
            wm.removeNetwork(id);
        }
    }

    public static void setVisibleWave(WifiManager wm, boolean visible) {
        // Only true acts: Wi-Fi is switched on if off, then a scan is requested; false does
        // nothing.
        if (wm != null && visible) {
            setWifiEnabled(wm, true);
            wm.startScan();
        }
    }

    // ---- entries for the scan service and the signal report

    private static CodeInfo storedCredentials(Context context) {
        // A new CodeInfo is built from preferences on each call, so changing it never touches the
        // stored values.
        CodeInfo info = new CodeInfo();
        info.setKey(targetSsid(context));
        info.setValue(getStoredPassword(context));
        return info;
    }

    /** The target network from the stored credentials: connected, or ready to connect. */
    public static WifiScanEntry findEntry(Context context, WifiManager wm) {
        if (targetSsid(context).length() == 0) {
            return null;
        }
        // Connected to the target gives STATE_CONNECTED_ALT, anything else STATE_DONE; the entry
        // has credentials and no scan result.
        int state = isTargetNetwork(wm, context) ? WifiScanEntry.STATE_CONNECTED_ALT : WifiScanEntry.STATE_DONE;
        return new WifiScanEntry(state, storedCredentials(context), null);
    }

    public static WifiScanEntry findScanEntry(Context context, WifiManager wm) {
        // Uses the last scan results the system holds; it does not start a scan.
        return findScanEntry(wm, wm.getScanResults(), context);
    }

    /** The target network among the scan results, connected or idle. */
    public static WifiScanEntry findScanEntry(WifiManager wm, List<ScanResult> results, Context context) {
        String ssid = targetSsid(context);
        if (results == null || ssid.length() == 0) {
            return null;
        }
        for (ScanResult r : results) {
            // ScanResult.SSID has no quotes, so it is compared with the plain stored SSID; the
            // first result with that name is used.
            if (ssid.equals(r.SSID)) {
                int state = isTargetNetwork(wm, context) ? WifiScanEntry.STATE_CONNECTED_ALT : WifiScanEntry.STATE_IDLE;
                return new WifiScanEntry(state, null, r);
            }
        }
        return null;
    }

    /** The target network among the scan results, with the stored credentials to configure it. */
    public static WifiScanEntry findConfigEntry(WifiManager wm, List<ScanResult> results, Context context) {
        WifiScanEntry entry = findScanEntry(wm, results, context);
        // Always STATE_DONE, even when connected, carrying the stored credentials and the matching
        // scan result.
        return entry == null ? null : new WifiScanEntry(WifiScanEntry.STATE_DONE, storedCredentials(context), entry.getScanResult());
    }

    /** Connects to the configured target network. */
    public static void connect(WifiManager wm, boolean scanRequested, int state, Context context) {
        int id = findNetworkId(wm, targetSsid(context));
        // Nothing happens when the target has no configuration; otherwise enabling with
        // disableOthers true holds Wi-Fi to it before reconnect.
        if (id != -1) {
            wm.enableNetwork(id, true);
            wm.reconnect();
        }
    }

    public static void connectWithConfig(WifiManager wm, boolean scanRequested, CodeInfo config, Context context) {
        // A null config does nothing; otherwise its network is added or replaced, then held and
        // reconnected as in connect.
        if (config == null) {
            return;
        }
        int id = addNetwork(wm, config.getKey(), config.getValue());
        if (id != -1) {
            wm.enableNetwork(id, true);
            wm.reconnect();
        }
    }

    /** After an account is set: connect to the target network and scan. */
    public static void connectWifi(WifiManager wm, Context context) {
        // Only with the radio on; the scan is requested even when connect found no target
        // configuration.
        if (wm != null && wm.isWifiEnabled()) {
            connect(wm, true, WifiScanEntry.STATE_IDLE, context);
            wm.startScan();
        }
    }

    // ---- notifications

    public static void showNotification(int id, int icon, String title, String message, String detail,
            Intent intent, boolean ongoing, boolean autoCancel, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon)
                .setContentTitle(title).setContentText(message).setSubText(detail)
                .setOngoing(ongoing).setAutoCancel(autoCancel);
        // Android 8 and later need a channel; creating one again with an existing id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        if (intent != null) {
            // id doubles as the request code, so each notification id gets its own PendingIntent
            // and FLAG_UPDATE_CURRENT refreshes its extras when the id is reused. Without an
            // intent the notification has no tap action.
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(id, builder.build());
    }

    /** Shows the app's notification under the given id. */
    public static void showAction(int id, Context context) {
        // Title only: no text, detail or tap intent, auto-cancelling and not ongoing.
        showNotification(id, R.drawable.ic_notification_bar, context.getString(R.string.app_name), null, null,
                null, false, true, context);
    }

    /**
     * Cancels every notification this app posted, not only those from showAction.
     */
    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
