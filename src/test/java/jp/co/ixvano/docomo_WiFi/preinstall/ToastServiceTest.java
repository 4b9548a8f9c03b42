/*
 * ToastService.showMessage must only record a start of ToastService carrying the text; running
 * that start shows one toast through the main looper. A second start right after it with the same
 * intent must show nothing more, so a repeated message is not shown twice.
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastServiceTest {

    @Test
    public void showsMessageOnceAndIgnoresImmediateRepeat() {
        Application app = RuntimeEnvironment.getApplication();
        ToastService.showMessage(app, "Wi-Fi ready");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ToastService.class.getName(), started.getComponent().getClassName());

        ServiceController<ToastService> controller = Robolectric.buildService(ToastService.class, started).create();
        // Start id 1; the toast is posted, so the main looper is idled before it is read.
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Wi-Fi ready", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // Start id 2 reuses the same service instance and intent; the count staying at 1 shows the
        // repeat was dropped.
        controller.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
