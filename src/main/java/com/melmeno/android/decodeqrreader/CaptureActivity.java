/*
 * Runs a camera scan for a code and turns its text into a Wi-Fi profile. The camera opens once the
 * preview surface exists, a DecodeThread is started, and CameraManager is asked for one preview
 * frame at a time. The decode thread reports back to the main-thread handler with decode_succeeded
 * or decode_failed, and a failure simply requests the next frame. A success is parsed by
 * CommonDecode: an unreadable payload restarts the loop, otherwise ProfileSelectTask picks the
 * profile, WifiHelper connects with it and the activity finishes. onPause stops the thread and
 * releases the camera, so the next onResume rebuilds both.
 */
package com.melmeno.android.decodeqrreader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melmeno.android.decodeqrreader.camera.CameraManager;
import com.zenlabex.android.qrstart.CommonData;
import com.zenlabex.android.qrstart.CommonDecode;
import com.zenlabex.android.qrstart.CommonResult;

import java.io.IOException;
import java.util.Vector;

import jp.co.ixvano.docomo_WiFi.preinstall.BarcodeFormat;
import jp.co.ixvano.docomo_WiFi.preinstall.CodeInfo;
import jp.co.ixvano.docomo_WiFi.preinstall.ProfileSelectTask;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.ResultListener;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

/** Scans a Wi-Fi profile QR code with the camera and applies the profile the qrstart module chooses. */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Bound to the main looper: frames are decoded on decodeThread, and the results are posted
	 * here, where getHandler exposes this handler.
	 */
	private Handler handler;
	private ViewfinderView viewfinderView;
	private DecodeThread decodeThread;
	/**
	 * True between surfaceCreated and surfaceDestroyed; the camera needs a live surface, so
	 * onResume waits for the callback while this is false.
	 */
	private boolean hasSurface;

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				// Messages that arrive after onPause has set decodeThread to null are dropped, so
				// no frame is requested from a closed camera.
				if (decodeThread == null) {
					return;
				}
				if (message.what == R.id.decode_succeeded) {
					viewfinderView.setResultBitmap((Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP_KEY));
					handleDecode((Result) message.obj);
				} else if (message.what == R.id.decode_failed) {
					requestNextFrame();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// initCamera then runs from surfaceCreated.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (decodeThread != null) {
			// The quit message is handled on the decode thread; join waits for that thread to end
			// before the camera it reads from is released below.
			Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
			try {
				decodeThread.join();
			} catch (InterruptedException e) {
			}
			decodeThread = null;
		}
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException | RuntimeException e) {
			finish();
			return;
		}
		Uri uri = getIntent().getData();
		Vector<BarcodeFormat> formats = uri != null ? DecodeFormatManager.getFormatsFromUri(uri)
				: DecodeFormatManager.getFormatsFromIntent(getIntent());
		decodeThread = new DecodeThread(this, formats, null, new ViewfinderResultPointCallback(viewfinderView));
		decodeThread.start();
		CameraManager.get().startPreview();
		// Starts the one-frame-at-a-time loop; each further frame is requested only after a failed
		// decode or a rejected payload.
		requestNextFrame();
	}

	private void requestNextFrame() {
		// Clears the frozen result image so the live viewfinder shows again.
		viewfinderView.clearResultBitmap();
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
	}

	private void handleDecode(Result result) {
		CommonData data = CommonDecode.decode_read_data(result.getName());
		// A payload the decoder rejects is treated like a failed read, so scanning continues.
		if (data.getM_commonResult() == CommonResult.DECODE_NG) {
			requestNextFrame();
			return;
		}
		ProfileSelectTask task = new ProfileSelectTask(this);
		task.setListener(new ResultListener() {
			@Override
			public void onResult(CommonData selected) {
				// Only a SELECT_OK result is applied, with getM_select_s as key and getM_select_pw
				// as value; the activity finishes either way.
				if (selected != null && selected.getM_commonResult() == CommonResult.SELECT_OK) {
					CodeInfo profile = new CodeInfo();
					profile.setKey(selected.getM_select_s());
					profile.setValue(selected.getM_select_pw());
					WifiHelper.connectWithConfig(WifiHelper.getWifiManager(CaptureActivity.this), false, profile,
							CaptureActivity.this);
				}
				finish();
			}
		});
		task.execute(data);
	}
}
