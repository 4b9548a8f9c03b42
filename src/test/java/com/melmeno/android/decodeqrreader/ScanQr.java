/*
 * Drives CaptureActivity from camera frame to applied Wi-Fi profile with no device present. scan
 * fakes the Wi-Fi scan results, builds the activity and fires its surface callbacks. It then
 * pushes one synthetic frame holding the QR code through the camera shadow and pumps the main
 * looper while watching for the decode message. Finally it reads CommonDecode's static selection
 * and the first configured network, which the test method prints.
 */
package com.melmeno.android.decodeqrreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmeno.android.decodeqrreader.camera.CameraManager;
import com.zenlabex.android.qrstart.CommonDecode;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The scan command, run on its own with `mvn -B -q test -Dtest=ScanQr -Dqr.text=... -Dqr.onair=ssid,...` (its
 * name keeps it out of the test suite): starts CaptureActivity under Robolectric with the named networks on air,
 * shows the camera a frame holding a QR code of the text and prints the decoded text and the chosen profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQr {

    @Test
    public void scan() throws Exception {
        // Both inputs fall back to defaults when the properties are unset; qr.onair is split on
        // commas, so office,guest reports two networks.
        Scan scan = scan(System.getProperty("qr.text", "WIFIQR:V=1;S1=office;NET1=WPA;PW1=secret123;"),
                System.getProperty("qr.onair", "office").split(","));
        System.out.println("decoded text: " + scan.text);
        System.out.println("selection: " + scan.selection);
        WifiConfiguration c = scan.profile;
        // Only the WPA_PSK bit is tested, so any profile without it, WEP included, prints as open.
        System.out.println("chosen profile: " + (c == null ? "none" : c.SSID + ", "
                + (c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) ? "WPA-PSK, key " + c.preSharedKey : "open")));
    }

    static final class Scan {
        String text;
        String selection;
        WifiConfiguration profile;
        CaptureActivity activity;
    }

    static Scan scan(String text, String... onAir) throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        // Every SSID gets the same BSSID, a WPA2-PSK capability string, -50 dBm and 2412 MHz.
        for (String ssid : onAir) {
            results.add(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412));
        }
        shadowOf(wifi).setScanResults(results);

        Scan scan = new Scan();
        scan.activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = scan.activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // surfaceCreated is fired by hand over a copy of the callback list, so a callback that
        // adds or removes callbacks cannot break the loop; the activity's surface setup then runs
        // before any frame is sent.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }

        // The CameraManager singleton's private camera field is read reflectively to reach its
        // Robolectric shadow.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), text));

        // The main queue's private message list is walked directly, so decode_succeeded is seen
        // before idle() dispatches and removes it.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        // Polls every 10 ms for at most 40 seconds and stops early once the activity is finishing;
        // after a timeout the fields keep whatever was seen.
        for (long end = System.currentTimeMillis() + 40000; !scan.activity.isFinishing()
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    if (m.what == R.id.decode_succeeded) {
                        scan.text = ((Result) m.obj).getName();
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // commonData is CommonDecode's static slot for the last selection; null leaves selection
        // null, otherwise the result enum's string form, such as SELECT_OK, is kept.
        Field data = CommonDecode.class.getDeclaredField("commonData");
        data.setAccessible(true);
        Object selected = data.get(null);
        scan.selection = selected == null ? null : String.valueOf(((com.zenlabex.android.qrstart.CommonData) selected).getM_commonResult());
        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        // The first configured network is taken as the chosen profile, assuming none existed
        // before the scan; an empty list gives null.
        scan.profile = configured.isEmpty() ? null : configured.get(0);
        return scan;
    }

    /** An NV21 preview frame: white, with the QR code of text drawn black in the framing rect. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // The code is a square of side min(width, height) centred in the framing rect: for a
        // 300x200 rect at left 100, side is 200 and left becomes 150.
        Rect rect = CameraManager.get().getFramingRectInPreview();
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full luminance plane plus half as many chroma bytes, so 640x480 needs
        // 460800; only luminance bytes are drawn into.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        int left = rect.left + (rect.width() - side) / 2;
        int top = rect.top + (rect.height() - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
