/*
 * Wraps one process-wide Camera. init stores a single instance built on the application context,
 * openDriver opens the camera on the preview surface and records its preview size, and
 * startPreview and stopPreview track whether frames are flowing. Frames are pulled one at a time:
 * requestPreviewFrame installs a one-shot callback that posts the raw bytes to a decoder's
 * handler. The framing square is computed from the screen and rescaled into preview coordinates,
 * so buildLuminanceSource can crop frames to it; both rects are cached after their first
 * computation.
 */
package com.melmeno.android.decodeqrreader.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

import jp.co.ixvano.docomo_WiFi.preinstall.CroppedLuminanceSource;

/** The scanner's camera: opens the back camera, runs the preview and hands single preview frames on. */
public final class CameraManager {

	/**
	 * Single instance: init creates it only the first time, so a context passed on a later call is
	 * ignored.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Camera.Size previewSize;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// The singleton holds the application context rather than the activity passed in.
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera; callers see an
			// IOException instead.
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Read once here; the frame messages and both framing rects depend on it, so they need
			// openDriver to have run.
			previewSize = camera.getParameters().getPreviewSize();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Drops any pending one-shot callback, so no frame is posted after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what: obj = data (Y plane first), arg1/arg2 = size. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		// When the camera is closed or not previewing, nothing is requested and the caller gets no
		// message at all.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
				}
			});
		}
	}

	/** The square on the screen that the code is framed in: 3/4 of the shorter side, centred; null until the camera is open. */
	public Rect getFramingRect() {
		if (framingRect == null && previewSize != null) {
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			// Example: a 720x1280 screen gives side 540, left (720-540)/2 = 90 and top
			// (1280-540)/2 = 370.
			int side = Math.min(screen.widthPixels, screen.heightPixels) * 3 / 4;
			int left = (screen.widthPixels - side) / 2;
			int top = (screen.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The framing rect in preview-frame coordinates. */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null && getFramingRect() != null) {
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			Rect rect = new Rect(getFramingRect());
			// Each axis is scaled on its own, with integer division: with a 1280x720 preview on a
			// 720x1280 screen, left 90 becomes 90*1280/720 = 160.
			rect.left = rect.left * previewSize.width / screen.widthPixels;
			rect.right = rect.right * previewSize.width / screen.widthPixels;
			rect.top = rect.top * previewSize.height / screen.heightPixels;
			rect.bottom = rect.bottom * previewSize.height / screen.heightPixels;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/** The framed part of a preview frame (NV21 / YUV420: the luminance plane comes first). */
	public CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Needs an open camera; before openDriver the framing rect is null.
		Rect rect = getFramingRectInPreview();
		return new CroppedLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}

	/** Before API 17 the frame comes in the same layout, so the crop is the same. */
	public CroppedLuminanceSource buildLuminanceSourceLegacy(byte[] data, int width, int height) {
		return buildLuminanceSource(data, width, height);
	}
}
