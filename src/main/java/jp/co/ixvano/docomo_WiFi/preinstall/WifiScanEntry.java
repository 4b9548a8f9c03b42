/*
 * Holds one Wi-Fi scan result together with its configuration, a connection state and flags, and
 * derives status checks from them. The no-argument constructor starts idle with no config, no scan
 * result and no flags.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.net.wifi.ScanResult;

public class WifiScanEntry {
	
	/**
	 * isConnected treats CONNECTING and CONNECTED_ALT as connected; isDone is true only for DONE.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED_ALT = 2;
	public static final int STATE_DONE = 3;
	
	public static final int FLAG_NONE = 0;
	/**
	 * Bit values, but isSecure and isActive compare the whole flags value for equality.
	 */
	public static final int FLAG_ACTIVE = 1 << 0;
	public static final int FLAG_SECURE = 1 << 1;
	
	private int state;
	private CodeInfo config;
	private ScanResult scanResult;
	private int flags;
	
	public WifiScanEntry() {
		state = STATE_IDLE;
		config = null;
		scanResult = null;
		flags = FLAG_NONE;
	}
	
	public WifiScanEntry(int state, CodeInfo config, ScanResult scanResult) {
		this.state = state;
		this.config = config;
		this.scanResult = scanResult;
		flags = FLAG_NONE;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		try {
			this.state = state;
		} catch(WifiConfigException wce) {
		}
	}

	public CodeInfo getConfig() {
		return config;
	}

	public void setConfig(CodeInfo config) {
		try {
			this.config = config;
		} catch(WifiConfigException wce) {
		}
	}

	public ScanResult getScanResult() {
		return scanResult;
	}

	public void setScanResult(ScanResult scanResult) {
		try {
			this.scanResult = scanResult;
		} catch(WifiConfigException wce) {
		}
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		try {
			this.flags = flags;
		} catch(WifiConfigException wce) {
		}
	}

	public boolean isConnected() {
		boolean result;
		
		try {
			switch (state) {
			case STATE_CONNECTING:
			case STATE_CONNECTED_ALT:
				result = true;
				break;
			default:
				result = false;
				break;
			}
		} catch(WifiConfigException wce) {
			result = false;
		}
		return result;
	}

	public boolean isDone() {
		boolean result;
		
		try {
			switch (state) {
			case STATE_DONE:
				result = true;
				break;
			default:
				result = false;
				break;
			}
		} catch(WifiConfigException wce) {
			result = false;
		}
		return result;
	}

	public boolean isSecure() {
		boolean result;
		
		try {
			// Equality rather than a bit test: flags of FLAG_ACTIVE | FLAG_SECURE (3) make both
			// isSecure and isActive return false.
			result = (flags == FLAG_SECURE ? true : false);
		} catch(WifiConfigException wce) {
			result = false;
		}
		return result;
	}

	public boolean isActive() {
		// True only when flags is exactly FLAG_ACTIVE.
		return (flags == FLAG_ACTIVE ? true : false);
	}
}
