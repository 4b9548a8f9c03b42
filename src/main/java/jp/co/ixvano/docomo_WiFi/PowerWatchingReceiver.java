/*
 * Reacts to one broadcast action, compared against a decoded string, by starting WifiScanService
 * when WifiHelper reports power on. It returns early on a null intent or an unsupported device,
 * checking the intent first. Any other action ends the handler without starting a service.
 */
package jp.co.ixvano.docomo_WiFi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.docomo_WiFi.preinstall.WifiScanService;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder2;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

/**
 * イベント受信処理。電源ON状態であればスキャンサービスを起動する。
 */
public class PowerWatchingReceiver extends BroadcastReceiver
{
	/* 汎用ログ Tag */
    private static final String logTag = PowerWatchingReceiver.class.getSimpleName();

    /*
     * (非 Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        StringDecoder.subSequence(3, "");
        if (intent == null)
        {
            StringDecoder2.insert("", 731);
            return;
        }
        if (!WifiHelper.isSupportedDevice(context))
        {
            StringDecoder2.insert("", 3);
            return;
        }

        if (StringDecoder.subSequence(6, "").equals(intent.getAction()))
        {
            // notifyState(4, context) runs before the power check, so it happens for this action
            // whether or not the scan service is started afterwards.
            WifiHelper.notifyState(4, context);
            boolean powerOn = WifiHelper.isPowerOn(context);
            StringDecoder.subSequence(91, "");
            if (powerOn)
            {
                // The intent is built on the application context rather than on the receiver's
                // context.
                Intent intentScan = new Intent(context.getApplicationContext(), WifiScanService.class);
                intentScan.setAction(StringDecoder2.insert("", 167));
                StringDecoder2.insert("", 413);
                context.startService(intentScan);
            }
            StringDecoder2.insert("", 4);
        }
        else
        {
            StringDecoder.subSequence(33, "");
        }
    }
}
