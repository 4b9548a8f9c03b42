/*
 * Static bridge between Java and a native library loaded when the class loads. decode_read_data
 * and select_profile pass a CommonData object to native calls and return it. ss starts a Wi-Fi
 * scan and sn polls its results for one network name; sF and lF write and read app-private files.
 * The static context is set only by select_profile, so ss, sF and lF need a prior select_profile
 * call. sn in turn relies on the WifiManager that ss stores.
 */
package com.zenlabex.android.qrstart;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class CommonDecode {
    private static Context _context = null;
    private static CommonData commonData = null;
    private static Timer scanTimer;
    /**
     * volatile because the timer thread sets it while sn loops on the calling thread.
     */
    private static volatile boolean scanDone;
    private static WifiManager m_wifiManager;

    static {
    	System.loadLibrary(new String("QRDecode"));
    }

	public static void setDebugLog(boolean _Debug_Log) {
		if (_Debug_Log) {
			Jnia( 1);
		}
		else {
			Jnia( 0);
		}
	}
	
	native static int Jnia(int Debug_Log);

	public static boolean isDebugLog() {
		return (Jnib() != 0);
	}
	
	native static int Jnib();

	public static CommonData decode_read_data(String src_read_data) {
		// Creates a fresh object on each call and also keeps it in the static field, so each call
		// replaces the shared reference.
		commonData = new CommonData();
		
		// The native call's int result is ignored; the caller gets whatever the call stored in
		// commonData.
		Jnic( src_read_data, commonData );
		
		return commonData;
	}
	
	native static int Jnic(String src_read_data, CommonData t_cdata);

	
	public static CommonData select_profile( CommonData common_data, Context _context2 ) {
		commonData = common_data;
		_context = _context2;
		Jnid( _context, commonData );
		return commonData;
	}

	native static int Jnid(Context _context, CommonData t_cdata);

	
	
	// Starts a Wi-Fi scan; returns 1 if started, 0 otherwise
	public static int ss() {
		m_wifiManager = (WifiManager) _context.getSystemService( Context.WIFI_SERVICE);
		
		if ( null == m_wifiManager ) {
			return 0;
		}
		
		if (m_wifiManager.isWifiEnabled() == false) {
			return 0;
		}

		m_wifiManager.startScan();

		return 1;
	}
	

	// Polls scan results for up to 10 seconds; returns 1 if the SSID was found
	public static int sn( String src_m_ssid ) {
		int return_value;
		List<ScanResult> scanResultList;

		return_value = 0;
		scanTimer = new Timer();
		scanDone = false;
		
		// Returns 0 at once when ss has not stored a WifiManager.
		if ( null == m_wifiManager ) {
	        return return_value;
		}

		// After 10 seconds the task ends the polling loop and cancels its own timer.
		scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanDone = true;
                scanTimer.cancel();
            }

        }, TimeUnit.SECONDS.toMillis(10));

		// Re-reads the scan results with no pause until a match is found or the timeout fires.
		// Network names are compared with equals, so they must match exactly.
		while (!scanDone && return_value != 1) {
			scanResultList = m_wifiManager.getScanResults();
			for (ScanResult result : scanResultList) {
				if( result.SSID.equals(src_m_ssid) ){
					return_value = 1;
					scanDone = true;
					scanTimer.cancel();
					break;
				}
			}
		}
		
		return return_value;
	}
	
	public static void sF(String sFileName, String sData) throws Exception
	{
    	try {
    		byte[]	bD = sData.getBytes();
	    	// MODE_PRIVATE overwrites any existing file of that name with the bytes of sData in
	    	// the platform default charset.
	    	FileOutputStream fos = _context.openFileOutput(sFileName, Context.MODE_PRIVATE);
	    	fos.write(bD);
	    	fos.close();
		} catch(Exception e) {
			throw e;
		}
	}
	
	public static String lF(String sFileName) throws Exception
	{
    	String sDs; 
    	FileInputStream fis;
    	byte[]	bD;
    	
		try {
			fis = _context.openFileInput(sFileName);
			// The buffer is sized from available() and filled by a single read; the bytes are
			// decoded with the default charset.
			bD = new byte[fis.available()];
			fis.read(bD);
	    	fis.close();
	
	    	sDs = new String(bD);
		} catch(Exception e) {
			throw e;
		}
    	
    	return sDs;
	}
	

	native static int Jnie( Context _context );

	native static int Jnif( int src_URLStatus );

	
}
