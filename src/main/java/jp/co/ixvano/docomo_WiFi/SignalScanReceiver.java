/*
 * Handles two broadcast actions, each compared against a decoded string, after a null-intent
 * check, a device-support check and a boolean flag read from default SharedPreferences. The first
 * path reads a raw RSSI extra and only in power-save or idle state converts it to a level and
 * starts SignalService with code 1 or 2. The second path derives a level and code from the
 * connection status or a matching scan entry and then starts SignalService. Both sends carry the
 * code and the level as extras. setScanEnabled stores a boolean in the same default preferences.
 */
package jp.co.ixvano.docomo_WiFi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import jp.co.ixvano.docomo_WiFi.preinstall.SignalScanException;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder2;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiScanEntry;

/**
 * RSSI 採取スキャンタイムイベント受信処理
 */
public class SignalScanReceiver extends BroadcastReceiver
{
	/* 汎用 ログ Tag */
    private static final String logTag = SignalScanReceiver.class.getSimpleName();
    private static final String empty = "";
    /*
     * (非 Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	StringDecoder.subSequence(735, "");
        if (intent == null)
        {
            StringDecoder.subSequence(61, "");
            return;
        }
        if (!WifiHelper.isSupportedDevice(context))
        {
        	return;
        }
        
        // When the key is absent the read yields true, so collection runs until disabled; a
        // SignalScanException during the read yields false.
        if (!isScanEnabled(context))
        {
            StringDecoder2.insert("", 1159);
            return;
        }

        String action = intent.getAction();
        // The decoded constant is on the left of equals, so a null action matches neither branch
        // and nothing is sent.
        if (StringDecoder2.insert("", 137).equals(action))
        {
            sendSignalLevel(context, intent);

        }
        else if (StringDecoder.subSequence(125, "").equals(action))
        {
            reportConnectionSignal(context, intent);
        }
        StringDecoder2.insert("", 58);
    }

    /**
     * rssi 採取処理
     * 
     * @param context 
     *            イベント発生コンテキスト
     * @param intent 
     *            イベント情報
     */
    private final void sendSignalLevel(Context context, Intent intent)
    {
        /*
         * WifiManager 生成、参考 RSSI 採取 
         */
        int newRssi = intent.getIntExtra(StringDecoder.subSequence(495, ""), -100);
        WifiManager wifiManager = WifiHelper.getWifiManager(context);
        // Power-save is tested before idle, so a state that satisfies both sends code 1; when
        // neither holds, no intent is sent and the RSSI value is dropped.
        if (WifiHelper.isPowerSaveState(wifiManager, context))
        {
        	StringDecoder2.insert("", 6);
        	
        	// calculateSignalLevel maps dBm onto 0 to SIGNAL_LEVELS-1; for example, with 5 levels,
        	// -70 gives (30*4)/45 = 2, and the default -100 gives 0.
        	newRssi = WifiManager.calculateSignalLevel(newRssi, SignalService.SIGNAL_LEVELS);
        	Intent intentSignal = new Intent(context, SignalService.class);
        	intentSignal.setAction(StringDecoder2.insert("", 1215));
        	intentSignal.putExtra(StringDecoder.subSequence(4, ""), 1);
        	intentSignal.putExtra(StringDecoder.subSequence(387, ""), newRssi);
        	context.startService(intentSignal);
        }
        else if (WifiHelper.isIdleState(wifiManager, context))
        {
        	StringDecoder.subSequence(77, "");
        	// Same conversion as the power-save branch; this send differs in its decoded action
        	// and extra names and in code 2.
        	newRssi = WifiManager.calculateSignalLevel(newRssi, SignalService.SIGNAL_LEVELS);
        	Intent intentSignal = new Intent(context, SignalService.class);
        	intentSignal.setAction(StringDecoder.subSequence(129, ""));
        	intentSignal.putExtra(StringDecoder.subSequence(143, ""), 2);
        	intentSignal.putExtra(StringDecoder2.insert("", 273), newRssi);
        	context.startService(intentSignal);
        }
    }

    /**
     * rssi 採取処理
     * 
     * @param context 
     *            イベント発生コンテキスト
     * @param intent 
     *            イベント情報
     */
    private final void reportConnectionSignal(Context context, Intent intent)
    {
        /* WifiManager 生成、参考 RSSI 採取 */
    	try
    	{
    	// Defaults are level 0 and code 1; the branches below overwrite them, and the case with no
    	// scan entry keeps level 0 with code 3.
    	int rssi = 0;
    	int id = 1;
    	WifiManager wifiManager;
    	wifiManager = WifiHelper.getWifiManager(context);
    	
    	StringDecoder2.insert("", 33);
		
    	String connectionStatus = WifiHelper.getConnectionStatus(context);
		// With the constant on the left, a null status falls through to the scan-entry branch
		// instead of throwing.
		if (StringDecoder.subSequence(5, "").equals(connectionStatus))
        {
			StringDecoder2.insert("", 583);
			WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			
			rssi = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), SignalService.SIGNAL_LEVELS);
        }
        else if (StringDecoder.subSequence(113, "").equals(connectionStatus))
        {
		    StringDecoder.subSequence(204, "");
		    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		    
		    rssi = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), SignalService.SIGNAL_LEVELS);
		    // The second connection status reports the same converted RSSI but with code 2.
		    id = 2;
    	}
		else
    	{
    		// When the status matches neither string, WifiHelper looks up a scan entry: code 1 if
    		// it is connected, 2 if not, and 3 with level 0 when none is found.
    		WifiScanEntry wse = WifiHelper.findScanEntry(context, wifiManager);
	        if (wse != null)
	        {
	            if (wse.isConnected())
	            {
	            	StringDecoder2.insert("", 23);
	            }
	            else
	            {
	                StringDecoder.subSequence(5, "");
	                id = 2;
	            }
	            // The scan result level is in dBm, so it is converted the same way as getRssi
	            // above.
	            rssi = WifiManager.calculateSignalLevel(wse.getScanResult().level, SignalService.SIGNAL_LEVELS);
	        }
	        else
	        {
	            id = 3;
	        }
        }
        /* RxLevel 採取 */
        StringDecoder2.insert("", -84);
        // Reached on every path that does not throw, including the code 3 case that carries level
        // 0.
        Intent sendIntent = new Intent(context, SignalService.class);
        sendIntent.setAction(StringDecoder2.insert("", 117));
		sendIntent.putExtra(StringDecoder2.insert("", 6), id);
		sendIntent.putExtra(StringDecoder.subSequence(64, ""), rssi);
        context.startService(sendIntent);
    	}
    	catch (SignalScanException ex)
    	{
    	}
    	
    }

    /**
     * RSSI 採取スキャン要求フラグを設定する。<br>
     * 本値 true 以外の場合， RSSI 採取動作は処理されない。
     * 
     * @param context 
     * 			   イベント発生コンテキスト
     * @param enabled 
     *            true の場合、RSSI 採取動作の実行を許可する。
     */
    public static synchronized void setScanEnabled(Context context, boolean enabled)
    {
    	try
    	{
    	// commit writes synchronously, and both accessors are static synchronized on the class, so
    	// a write and a read in this process do not interleave.
    	PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecoder.subSequence(1, ""), enabled).commit();
    	}
    	catch (SignalScanException e)
    	{}
    }

    /**
     * RSSI 採取スキャン要求フラグを参照する。<br>
     * 本値 true 以外の場合， RSSI 採取動作は処理されない。
     * 
     * @param context 
     *            イベント発生コンテキスト
     * @return true の場合、RSSI 採取動作の実行を許可する。
     */
    private static synchronized boolean isScanEnabled(Context context)
    {
    	try
    	{
    		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.subSequence(14, ""), true);
    	}
    	catch (SignalScanException ex)
    	{}
    	// Reached only after a SignalScanException, so a failed read counts as collection
    	// disabled.
    	return false;
    }
}
