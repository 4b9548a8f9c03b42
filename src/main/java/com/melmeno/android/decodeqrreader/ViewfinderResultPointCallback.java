/*
 * Forwards each candidate point reported during decoding to the viewfinder, which collects it for
 * drawing. Calls arrive on the decoding thread, while the view reads the points on the UI thread.
 */
package com.melmeno.android.decodeqrreader;

import jp.co.ixvano.docomo_WiFi.preinstall.ResultPointCallback;
import jp.co.ixvano.docomo_WiFi.preinstall.PointFailure;
import jp.co.ixvano.docomo_WiFi.preinstall.ResultPoint;

final class ViewfinderResultPointCallback implements ResultPointCallback {
	private final ViewfinderView view;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.view = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		try {
			view.addPossibleResultPoint(point);
		} catch (PointFailure e) {
		}
	}
}
