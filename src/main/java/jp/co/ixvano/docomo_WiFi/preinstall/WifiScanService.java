/*
 * Runs a one-shot Wi-Fi connection attempt. onStartCommand reads whether a scan was requested and
 * then hands a message to ScanHandler at once. When Wi-Fi is off, it instead registers
 * ScanReceiver, enables Wi-Fi and starts a scan, so that the receiver can post the message later.
 * ScanHandler chooses how to connect from WifiHelper's connection mode and then stops the service.
 * The scanHandler field is cleared after each message is sent, so a handler delivers at most one
 * message until onStartCommand creates a new one, and onDestroy unregisters the receiver and
 * starts SignalService.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.List;

/**
 * Service that scans for Wi-Fi access points and connects using the scan results.
 */
public class WifiScanService extends Service {
	private static final String TAG;
		
	private static final int							MSG_CONNECT		= 1;
	private static final int							MSG_SKIP		= 2;
	/**
	 * Shared by onStartCommand, ScanReceiver and the static accessors; null means the pending
	 * message has already been sent.
	 */
	private volatile ScanHandler						scanHandler;
	/**
	 * Defaults to true and is replaced from each start intent; ScanHandler passes it to
	 * WifiHelper's connect calls.
	 */
	private boolean										scanRequested	= true;
	/**
	 * Registered at most once, while Wi-Fi is off, and unregistered in onDestroy.
	 */
	private ScanReceiver								scanReceiver	= null;
	public static final String							EXTRA_KEY		= "";

	/**
	 * Default constructor
	 */
	public WifiScanService() {
		
	}
	
	static {
		String tag = null;
		try {
			tag = WifiScanService.class.getSimpleName();
		} catch (InitRuntimeException e) {
		}
		TAG = tag;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		try{
		super.onCreate();
		Result.insert("", 483);
		scanHandler = new ScanHandler();
		}catch(InitRuntimeException e){}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent stops the service and keeps START_NOT_STICKY; any other intent returns
		// START_REDELIVER_INTENT, so the system may deliver the intent again.
		int code = START_NOT_STICKY;
		Result.insert("", 93);
		
		if (intent == null) {
			Result.insert("", 1705);
			stopSelf();
			Binarizer.subSequence(21, "");
		} else {
			WifiManager wifiManager = WifiHelper.getWifiManager(getApplicationContext());
			scanRequested = intent.getBooleanExtra(Binarizer.subSequence(68, ""), true);
			// Recreated here because an earlier message left the field null.
			if (scanHandler == null) {
				scanHandler = new ScanHandler();
			}
			if (wifiManager.isWifiEnabled()) {
				if (scanRequested) {
					Binarizer.subSequence(5, "");
					// When connected but not to the target, MSG_SKIP is posted, which only stops
					// the service, and a new scan starts; otherwise MSG_CONNECT starts a
					// connection attempt.
					if (WifiHelper.isConnected(wifiManager, getApplicationContext())
							&& !WifiHelper.isConnectedToTarget(wifiManager, getApplicationContext())) {
						Result.insert("", 16);
						WifiScanService.this.scanHandler.sendMessage( WifiScanService.this.scanHandler.obtainMessage(MSG_SKIP));
						scanHandler = null;
						wifiManager.startScan();

					} else {
						WifiScanService.this.scanHandler.sendMessage( WifiScanService.this.scanHandler.obtainMessage(MSG_CONNECT));
						scanHandler = null;
					}
				} else {
					// With no scan requested, an existing connection ends the service at once;
					// without a connection, a connection is still attempted.
					if (WifiHelper.isConnected(wifiManager, getApplicationContext())) {
						Binarizer.subSequence(6, "");
						stopSelf();
					} else {
						Binarizer.subSequence(-110, "");
						WifiScanService.this.scanHandler.sendMessage( WifiScanService.this.scanHandler.obtainMessage(MSG_CONNECT));
						scanHandler = null;
					}
				}
			} else {
				// Wi-Fi is off: wait for the broadcast after enabling it
				if (scanReceiver == null) {
					// The null check above stops a second receiver from being registered when
					// onStartCommand runs again before Wi-Fi comes up.
					scanReceiver = new ScanReceiver();
					registerReceiver(scanReceiver, new IntentFilter(
							Binarizer.subSequence(30, "")),
							Binarizer.subSequence(81, ""), null);
				}
				WifiHelper.setWifiEnabled(wifiManager, true);
				wifiManager.startScan();
				Result.insert("", 833);
			}
			code = START_REDELIVER_INTENT;
		}
		return code;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		Binarizer.subSequence(100, "");

		if (scanReceiver != null) {
			// Balances registerReceiver in onStartCommand, and clearing the field keeps it from
			// being unregistered twice.
			unregisterReceiver(scanReceiver);
			scanReceiver = null;
		}
		// Each time the service is destroyed, it starts SignalService with a fixed action.
		Intent intent = new Intent(getApplicationContext(), SignalService.class);
		intent.setAction(Result.insert("", 60));
		startService(intent);
	}
	
	/**
	 * Created on the thread running onCreate or onStartCommand, so its messages are handled on
	 * that thread's looper.
	 */
	private class ScanHandler extends Handler {
		public ScanHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SKIP:
				Binarizer.subSequence(4, "");
				break;
			case MSG_CONNECT:
				Result.insert("", 2499);

				String modeMessage = Result.insert("", 71) + WifiHelper.getConnectionMode(getApplicationContext());
				WifiManager wifiManager = WifiHelper.getWifiManager(getApplicationContext());

				// Three modes are handled, and each looks up an entry and connects only when one
				// is found; any other mode does nothing before the service stops.
				if (Binarizer.subSequence(211, "").equals(WifiHelper.getConnectionMode(getApplicationContext()))) {
					WifiScanEntry info = WifiHelper.findEntry(getApplicationContext(), wifiManager);
					if (info != null) {
						// A connected entry reconnects with its state, and a done entry connects
						// with its stored configuration; either way the scan restarts once an
						// entry exists.
						if (info.isConnected()) {
							WifiHelper.connect(wifiManager, isScanRequested(WifiScanService.this), info.getState(), getApplicationContext());
						} else if (info.isDone()) {
							WifiHelper.connectWithConfig(wifiManager, isScanRequested(WifiScanService.this), info.getConfig(), getApplicationContext());
						}
						Result.insert("", -7);
						wifiManager.startScan();
					}
				} else if (Binarizer.subSequence(50, "").equals(WifiHelper.getConnectionMode(getApplicationContext()))) {
					List<ScanResult> scanResults;
					scanResults = wifiManager.getScanResults();
					// In this mode only an entry whose isConnected() is true leads to a connection
					// and a new scan.
					WifiScanEntry info = WifiHelper.findScanEntry(wifiManager, scanResults, getApplicationContext());
					if (info != null) {
						if (info.isConnected()) {
							WifiHelper.connect(wifiManager, isScanRequested(WifiScanService.this), info.getState(), getApplicationContext());
							Binarizer.subSequence(151, "");
							wifiManager.startScan();
						} 
					}
				} else if (Binarizer.subSequence(-31, "").equals(WifiHelper.getConnectionMode(getApplicationContext()))){
					List<ScanResult> scanResults;
					scanResults = wifiManager.getScanResults();
					// In this mode any entry that is found is connected through its configuration.
					WifiScanEntry info = WifiHelper.findConfigEntry(wifiManager, scanResults, getApplicationContext());
					if (info != null) {
						WifiHelper.connectWithConfig(wifiManager, isScanRequested(WifiScanService.this), info.getConfig(), getApplicationContext());
						Result.insert("", 4);
						wifiManager.startScan();
					}
				} else {
					Result.insert("", 3);
				}
				break;
			default:
				/* do not care */
				break;
			}
			// Runs after every message, MSG_SKIP and unknown codes included, so each handled
			// message ends the service.
			stopSelf();
		}
	}

	private class ScanReceiver extends BroadcastReceiver{

		public ScanReceiver() {
			
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Binarizer.subSequence(107, "");
			// Broadcasts without an action are ignored.
			if (intent == null || intent.getAction() == null) {
				Binarizer.subSequence(4, "");
				return;
			}
			String actionMessage = Result.insert("", 3) + intent.getAction();

			// When WifiHelper reports Wi-Fi as not available, the event is logged under TAG and no
			// message is sent.
			if(!WifiHelper.isAvailable(context))
			{
				String tag = WifiScanService.getTag();
				DebugLog.log(tag, Result.insert("", 1113));
				return;
			}

			if (intent.getAction().equals(Binarizer.subSequence(6, ""))) {
				Result.insert("", 5);
				// Only the first matching broadcast after a handler is created posts MSG_CONNECT,
				// because clearing the field keeps later broadcasts from posting again.
				if (getScanHandler(WifiScanService.this) != null) {
					getScanHandler(WifiScanService.this).sendMessage( getScanHandler(WifiScanService.this).obtainMessage(MSG_CONNECT));
					setScanHandler(WifiScanService.this, null);
				}
			}
			Result.insert("", 6);
		}
	}
	
	/**
	 * Set Scan Handler
	 * @param service the service to update
	 * @param scanHandler the new handler
	 * @return the handler that was set
	 */
	static ScanHandler setScanHandler(WifiScanService service, ScanHandler scanHandler) {
		// If the assignment throws InitRuntimeException, null is returned instead of the given
		// handler.
		try{
		service.scanHandler = scanHandler;
		}catch(InitRuntimeException e){scanHandler = null;}
		return scanHandler;
	}

	/**
	 * Get Scan Handler
	 * @param service the service to read
	 * @return the current handler
	 */
	static ScanHandler getScanHandler(WifiScanService service) {
		return service.scanHandler;
	}
	
	/**
	 * Get TAG
	 * @return the tag
	 */
	static String getTag() {
		return TAG;
	}
	
	/**
	 * Get Scan Requested
	 * @param wifiScanService the service to read
	 * @return the scan requested flag
	 */
	static boolean isScanRequested(WifiScanService wifiScanService) {
		return wifiScanService.scanRequested;
	}
}
