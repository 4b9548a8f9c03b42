/*
 * Handles each queued intent on the IntentService worker thread. It reads a boolean extra and
 * passes it to WifiHelper.updateConfigurations, together with the WifiManager and the application
 * context. EXTRA_FLAG is the class name plus a suffix, built once in the static block.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.IntentService;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Intent service that passes the flag extra to WifiHelper together with the Wi-Fi manager.
 */
public class WifiIntentService extends IntentService {

	private static final String TAG;
	public static final String EXTRA_FLAG;

	/**
	 * Default constructor
	 */
	public WifiIntentService() {
		super(Binarizer.subSequence(124, ""));
	}

	static {
		String tag = null;
		String extraFlag = null;
		try {
			tag = WifiIntentService.class.getSimpleName();
			extraFlag = WifiIntentService.class.getName() + Binarizer.subSequence(65, "");
		} catch (WifiIntentServiceException e) {
		}
		TAG = tag;
		EXTRA_FLAG = extraFlag;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Binarizer.subSequence(4, "");

		boolean readOriginal = false;

		if (intent != null) {
			Binarizer.subSequence(45, "");
			// The flag defaults to false, which is also its value when the intent is null, so
			// updateConfigurations runs in both cases.
			readOriginal = intent.getBooleanExtra(EXTRA_FLAG, false);
		}
		String flagMessage = Binarizer.subSequence(129, "") + readOriginal;
		WifiHelper.updateConfigurations((WifiManager) getSystemService(Result.insert("", 1763)), getApplicationContext(), readOriginal);
	}

}
