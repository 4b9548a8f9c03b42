/*
 * NotificationService.start must only record a start of NotificationService; running that recorded
 * start must then post a notification under NOTIFICATION_ID. The two steps are run separately
 * because Robolectric records startService calls without running them.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void showsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService.start(app, "Title", "Message", "Detail");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // The 0 and 1 are the flags and start id passed to onStartCommand.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        // Looking the notification up by the service's own constant ties the test to the id the
        // service posts with.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(NotificationService.NOTIFICATION_ID));
    }
}
