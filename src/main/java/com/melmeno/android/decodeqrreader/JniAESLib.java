/*
 * Loads a native library when the class loads and exposes one native function. The function takes
 * a pass phrase, an IV and cipher bytes, and returns the decoded bytes.
 */
package com.melmeno.android.decodeqrreader;

import jp.co.ixvano.docomo_WiFi.preinstall.RuntimeFailureJ;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;

public class JniAESLib
{
	static {
		try {
			System.loadLibrary(StringDecoder.decode(115, ""));
		} catch (RuntimeFailureJ e) {
		}
	}

	public native static byte[] JniAESDecode(String mPassPhrase, byte[] mIv, byte[] mCipherText);
 
}
