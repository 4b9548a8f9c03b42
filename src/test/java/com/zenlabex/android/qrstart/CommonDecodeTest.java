/*
 * Switches Wi-Fi off on the shadowed WifiManager, decodes a one-network open payload and checks
 * that profile selection stops with the device-off result instead of proceeding.
 */
package com.zenlabex.android.qrstart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.WifiManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDecodeTest {

    @Test
    public void noScanWhileWifiIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The decoded data goes straight into select_profile, whose CommonData carries the result
        // code that is asserted.
        CommonData data = CommonDecode.select_profile(CommonDecode.decode_read_data("WIFIQR:V=1;S1=office;NET1=OPEN;"), app);
        assertEquals(CommonResult.SELECT_NG_ST1_DEVICE_OFF, data.getM_commonResult());
    }
}
