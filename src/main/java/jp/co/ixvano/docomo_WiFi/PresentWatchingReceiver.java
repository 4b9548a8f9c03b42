/*
 * On one matching broadcast action, starts WifiScanService if WifiHelper reports power on. It then
 * reads the WifiManager state and, when Wi-Fi is not enabled, starts WifiToggleService with
 * MODE_ENABLE unless that service is already running. Unlike the power receiver, this one checks
 * device support before the null intent. A ScanException thrown anywhere in the body is caught and
 * ignored, so the handler ends silently at that point.
 */
package jp.co.ixvano.docomo_WiFi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import jp.co.ixvano.docomo_WiFi.preinstall.ScanException;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiScanService;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder2;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiToggleService;

/**
 * イベント受信処理。電源ON状態であればスキャンサービスを起動し、
 * WIFI が有効でなければ切替サービスを起動する。
 */
public class PresentWatchingReceiver extends BroadcastReceiver
{
	/* 汎用ログ Tag */
    private static final String logTag = PresentWatchingReceiver.class.getSimpleName();

    /*
     * (非 Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The try covers the whole body, so a ScanException from any helper or decoder call stops
        // processing and nothing after that point is started.
        try
        {
    	StringDecoder.subSequence(97, "");
        if (!WifiHelper.isSupportedDevice(context))
        {
			/* 非対応デバイス */
        	StringDecoder.subSequence(2183, "");
            return;
        }
        if (intent == null)
        {
            StringDecoder.subSequence(47, "");
            return;
        }
        
        if (StringDecoder.subSequence(3, "").equals(intent.getAction()))
        {
        	boolean powerOn = WifiHelper.isPowerOn(context);
        	StringDecoder2.insert("", 21);
        	if (powerOn)
        	{
        		// 電源ON状態である
        		Intent intentScan = new Intent(context, WifiScanService.class);
        		intentScan.setAction(StringDecoder2.insert("", 3));
        		StringDecoder.subSequence(5, "");
        		context.startService(intentScan);
        		WifiManager wm = (WifiManager) context.getSystemService(StringDecoder.subSequence(24, ""));
        		// wifiOn stays 0, meaning nothing to do, unless a mode is assigned below; the
        		// later test treats any nonzero value as a toggle request.
        		int wifiOn = 0;
        		int wifistatus = wm.getWifiState();
        		// Every state other than WIFI_STATE_ENABLED, including enabling, disabling and
        		// unknown, leads to an enable request.
        		if (wifistatus != WifiManager.WIFI_STATE_ENABLED)
        		{
        			//禁止状態。またはオフになっている
        			StringDecoder2.insert("", -75);
        			wifiOn = WifiToggleService.MODE_ENABLE;
        		}
        		StringDecoder2.insert("", -7);
        		if (wifiOn != 0)
        		{
					// Matching on the canonical class name avoids sending a second start request
					// to a toggle service that is already running.
					if (!WifiHelper.isServiceRunning(context, WifiToggleService.class.getCanonicalName()))
		        	{
						StringDecoder2.insert("", 62);
						Intent intentToggle = new Intent(context, WifiToggleService.class);
		 				intentToggle.putExtra(WifiToggleService.EXTRA_MODE, wifiOn);
		        		context.startService(intentToggle);
		        	}
					else 
					{
		        		StringDecoder.subSequence(44, "");
					}
        			
        		}
            }
			StringDecoder.subSequence(3, "");
        }
        else
        {
        	StringDecoder.subSequence(1767, "");
        }
        }
        catch (ScanException e)
        {}
    }
}
