/*
 * Public wrappers that pass a context or a URL status code to two native calls in CommonDecode and
 * discard their results.
 */
package com.zenlabex.android.qrstart;

import android.content.Context;

public final class ModuleCommunicationUnit {
	
	public static void CompleteWiFiConnection(Context _context) {
		CommonDecode.Jnie(_context);
	}

	public static void TerminalInformationSystemURL(int src_URLStatus) {
		CommonDecode.Jnif(src_URLStatus);
	}

}
