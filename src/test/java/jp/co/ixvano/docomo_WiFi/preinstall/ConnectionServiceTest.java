/*
 * Runs ConnectionService's work method on an intent carrying a connect time and then follows the
 * services it starts in order. The first must be ToastService, which when run shows the HTTP
 * failure message; the next must be SignalService, so the widget is redrawn after the error is
 * reported.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Portal check and login after connecting: url.startsWith(blank) is always true (HttpClientHelper:62-63, :252-253),
 * so the http portal URL goes to openSecureConnection, whose HTTPS cast fails (:404), and the login fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {

    @Test
    public void failedPortalLoginIsShownAndWidgetRefreshed() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionService service = Robolectric.buildService(ConnectionService.class).create().get();
        // onHandleIntent runs on the test thread instead of a worker, so every start it makes is
        // recorded before the asserts.
        service.onHandleIntent(new Intent(app, ConnectionService.class)
                .putExtra(ConnectionService.EXTRA_CONNECT_TIME, System.currentTimeMillis()));

        Intent toast = shadowOf(app).getNextStartedService();
        assertEquals(ToastService.class.getName(), toast.getComponent().getClassName());
        Robolectric.buildService(ToastService.class, toast).create().startCommand(0, 1);
        // The toast is posted to the main looper, so it must be idled before the latest toast can
        // be read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.error_http_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(SignalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
