/*
 * A started service that does no work of its own; onBind returns null, so it can only be started
 * and stopped, never bound.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service whose work must not overlap with automatic authentication: while it runs,
 * AutoAuthenticationReceiver skips its broadcasts. The app only looks it up by name.
 */
public class ExclusiveService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
