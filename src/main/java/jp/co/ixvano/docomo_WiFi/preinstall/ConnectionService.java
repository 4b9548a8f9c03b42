/*
 * Runs on the IntentService worker thread. It logs the connect time, then asks the portal whether
 * a login is needed; if so, it reads the stored user name and password from the default shared
 * preferences, decrypts both with the stored seed and submits them. A failed login is shown to the
 * user as a toast. Any exception is logged rather than raised, the authenticator is always
 * released, and SignalService is started at the end whatever the outcome.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Logs in to the carrier Wi-Fi's portal once the device has connected to it (AutoAuthenticationReceiver
 * starts it with the time of the connection), tells the user if the login failed, refreshes the widget
 * and stops. AutoAuthenticationReceiver ignores connectivity broadcasts while it runs.
 */
public class ConnectionService extends IntentService {
    private static final String TAG = ConnectionService.class.getSimpleName();

    /** long: time of the CONNECTED event, in ms since the epoch. */
    public static final String EXTRA_CONNECT_TIME = ConnectionService.class.getName() + ".CONNECT_TIME";

    /** Key of the credentials' cipher seed: hidden where StartupActivity stores it, so blank at run time. */
    private static final String KEY_SEED = "";

    public ConnectionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service can be handed a null intent. The connect time is only logged, and a
        // missing extra reads as 0.
        if (intent != null) {
            DebugLog.log(TAG, "connected at " + intent.getLongExtra(EXTRA_CONNECT_TIME, 0));
        }
        PortalAuthenticator portal = null;
        try {
            portal = new PortalAuthenticator(getString(R.string.url_portal), this);
            // Credentials are read and sent only when checkPortal returns false; when it returns
            // true, nothing is submitted.
            if (!portal.checkPortal()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Missing preference entries fall back to the defaults given here and still go to
                // decrypt; nothing checks them first.
                int seed = prefs.getInt(KEY_SEED, 0);
                String user = CipherUtil.decrypt(seed, prefs.getString(getString(R.string.preference_key_username), ""));
                String password = CipherUtil.decrypt(seed, prefs.getString(getString(R.string.preference_key_password), ""));
                AuthResult result = portal.authenticate(user, password);
                if (!result.isSuccess()) {
                    ToastService.showMessage(this, result.getMessage());
                }
            }
        } catch (Exception e) {
            // Catching Exception keeps a failed portal request or decryption from ending the work
            // before SignalService is started.
            DebugLog.error(TAG, "portal login", e);
        } finally {
            // portal is still null if the constructor threw, so only an authenticator that was
            // actually built is released.
            if (portal != null) {
                portal.release();
            }
        }
        startService(new Intent(this, SignalService.class));
    }
}
