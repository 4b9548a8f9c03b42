package com.zenlabex.android.qrstart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/** The rules of the native stand-in (stubs/qrdecode.c), reached through CommonDecode. */
@RunWith(RobolectricTestRunner.class)
public class CommonDecodeTest {

    private static final String TWO_NETWORKS = "WIFIQR:V=1;PRO=p;MAC=m;S1=office;NET1=WEP;PW1=0123456789abcdef;KI1=1;"
            + "OPT1=;S2=guest;NET2=WPA;PW2=se\\;cr\\\\et;KI2=;OPT2=o2;SERI=42;";

    @Test
    public void decodesGoodPayloadAndRejectsBadOnes() {
        CommonData data = CommonDecode.decode_read_data(TWO_NETWORKS);
        assertEquals(CommonResult.DECODE_OK, data.getM_commonResult());
        assertEquals("office", data.getM_s1());
        assertEquals("se;cr\\et", data.getM_pw2());
        assertEquals("42", data.getM_seri());

        data = CommonDecode.decode_read_data("WIFIQR:V=2;S1=x;NET1=FUTURE;");
        assertEquals(CommonResult.DECODE_NEWVER, data.getM_commonResult());
        assertEquals("2", data.getM_ver());

        for (String bad : new String[] {"WIFI:S:office;T:WPA;;", "WIFIQR:V=1;S1=a;NET1=TKIP;",
                "WIFIQR:V=1;NET1=WPA;", "WIFIQR:V=x;S1=a;NET1=WPA;", "WIFIQR:V=1;S1=a;NET1=WPA", "WIFIQR:V=1;S1=a;X=1;"}) {
            data = CommonDecode.decode_read_data(bad);
            assertEquals(bad, CommonResult.DECODE_NG, data.getM_commonResult());
            assertEquals(bad, "", data.getM_s1());
        }
    }

    @Test
    public void selectsFirstUsableNetworkOnAir() {
        onAir("office", "guest");
        CommonData data = CommonDecode.select_profile(CommonDecode.decode_read_data(TWO_NETWORKS),
                RuntimeEnvironment.getApplication());
        // network 1 is seen, but WEP is never chosen
        assertEquals(CommonResult.SELECT_OK, data.getM_commonResult());
        assertEquals("guest", data.getM_select_s());
        assertEquals("WPA", data.getM_select_net());
        assertEquals("se;cr\\et", data.getM_select_pw());

        data = CommonDecode.select_profile(CommonDecode.decode_read_data("WIFIQR:V=1;S1=office;NET1=WPA;PW1=short;"),
                RuntimeEnvironment.getApplication());
        assertEquals(CommonResult.SELECT_NG_ST2_ETC, data.getM_commonResult());
        assertEquals("", data.getM_select_s());
    }

    @Test
    public void reportsNoCandidateNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        onAir("elsewhere");
        CommonData data = CommonDecode.select_profile(CommonDecode.decode_read_data("WIFIQR:V=1;S1=office;NET1=OPEN;"), app);
        assertEquals(CommonResult.SELECT_NG_ST2_ROOT_OFF, data.getM_commonResult());
        assertEquals("", data.getM_select_s());

        data = CommonDecode.select_profile(CommonDecode.decode_read_data("not a profile"), app);
        assertEquals(CommonResult.SELECT_NG_ST1_ROOT_OFF, data.getM_commonResult());
        data = CommonDecode.select_profile(CommonDecode.decode_read_data("WIFIQR:V=1;S1=office;NET1=WEP;PW1=abcde;"), app);
        assertEquals(CommonResult.SELECT_NG_ST1_ALL_WEP, data.getM_commonResult());

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        data = CommonDecode.select_profile(CommonDecode.decode_read_data("WIFIQR:V=1;S1=office;NET1=OPEN;"), app);
        assertEquals(CommonResult.SELECT_NG_ST1_DEVICE_OFF, data.getM_commonResult());
    }

    private static void onAir(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            results.add(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "", -50, 2412));
        }
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(results);
    }
}
