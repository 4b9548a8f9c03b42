/*
 * Runs PreferenceIntentService on its default action and checks that it opens LaunchActivity. A
 * service has no activity task to start into, so the new-task flag must be set on the intent.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceIntentServiceTest {

    @Test
    public void defaultActionOpensLauncherInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent(app, PreferenceIntentService.class)
                .setAction(PreferenceIntentService.ACTION_DEFAULT);
        // The same intent goes to the builder and to onHandleIntent, so the service's own intent
        // and the handled one agree.
        Robolectric.buildService(PreferenceIntentService.class, request).create().get().onHandleIntent(request);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
