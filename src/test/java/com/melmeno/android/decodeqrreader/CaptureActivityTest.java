/*
 * Runs ScanQr's full scan with both encoded networks on air, then checks that the QR text comes
 * back unchanged, selection succeeds, the guest WPA entry is applied with its quoted SSID and
 * unescaped key, and the activity finishes.
 */
package com.melmeno.android.decodeqrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scannedProfileIsDecodedSelectedAndApplied() throws Exception {
        // In the Java literal, \\; puts a backslash before the semicolon inside PW2, and the
        // applied key is expected to read plain pass;word.
        String payload = "WIFIQR:V=1;S1=office;NET1=WEP;PW1=abcde;S2=guest;NET2=WPA;PW2=pass\\;word;";
        ScanQr.Scan scan = ScanQr.scan(payload, "office", "guest");
        assertEquals(payload, scan.text);
        assertEquals("SELECT_OK", scan.selection);
        assertEquals("\"guest\"", scan.profile.SSID);
        assertEquals("\"pass;word\"", scan.profile.preSharedKey);
        assertTrue(scan.activity.isFinishing());
    }
}
