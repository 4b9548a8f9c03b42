/*
 * Runs on the decode thread and turns each camera preview frame into one decode attempt. A decode
 * message carries the frame bytes, with the width in arg1 and the height in arg2. The frame is
 * cropped through CameraManager, binarized, and passed to the reader chain built from the hints. A
 * completed attempt replies to the activity's handler with decode_succeeded, carrying the result
 * and a bitmap of the cropped area, or with decode_failed. A quit message stops the looper and
 * turns any later messages into no-ops.
 */
package com.melmeno.android.decodeqrreader;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melmeno.android.decodeqrreader.camera.CameraManager;

import java.util.Hashtable;

import jp.co.ixvano.docomo_WiFi.preinstall.BarcodeReadException;
import jp.co.ixvano.docomo_WiFi.preinstall.BinaryBitmap;
import jp.co.ixvano.docomo_WiFi.preinstall.CroppedLuminanceSource;
import jp.co.ixvano.docomo_WiFi.preinstall.DecodeHintType;
import jp.co.ixvano.docomo_WiFi.preinstall.HandlerChain;
import jp.co.ixvano.docomo_WiFi.preinstall.LimitException;
import jp.co.ixvano.docomo_WiFi.preinstall.LuminanceAdapter;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;

final class DecodeHandler extends Handler {

  private static final String className;
  static {
	  String c;
	try {
		c = DecodeHandler.class.getSimpleName();
	} catch (LimitException e) {
		c = null;
	}
	className = c;
  }
	  
  /**
   * Devices below this SDK level use the legacy luminance source builder instead.
   */
  private static final int apiThreshold = 17;
  private final CaptureActivity activity;
  private final HandlerChain multiFormatReader;
  /**
   * Cleared by the quit message, so frames still queued after quitting are dropped.
   */
  private boolean running = true;

  DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType,Object> hints) {
    multiFormatReader = new HandlerChain();
    // The reader chain is configured once from the hints and reused for every frame.
    multiFormatReader.buildHandlers(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    try{
    	if (!running) {
          return;
        }
    	switch (message.what) {
          case R.id.decode:
            decode((byte[]) message.obj, message.arg1, message.arg2);
            break;
          case R.id.quit:
            running = false;
            // Quitting the looper makes Looper.loop return in DecodeThread.run, which lets that
            // thread finish.
            Looper.myLooper().quit();
            break;
        }
    } catch (LimitException e) {
    }
  }

  private final void decode(byte[] data, int width, int height) {
    long start = System.currentTimeMillis();
    Result rawResult = null;
    CroppedLuminanceSource source;
    if (Build.VERSION.SDK_INT < apiThreshold) {
    	source = CameraManager.get().buildLuminanceSourceLegacy(data, width, height);
    } else {
    	source = CameraManager.get().buildLuminanceSource(data, width, height);
    }
    BinaryBitmap bitmap = new BinaryBitmap(new LuminanceAdapter(source));
    try {
      rawResult = multiFormatReader.executeDefault(bitmap);
    } catch (BarcodeReadException re) {
    } finally {
      // Runs in finally so the reader starts clean for the next frame, whether decoding succeeded,
      // found nothing or threw.
      multiFormatReader.reset();
    }

    if (rawResult != null) {
      long end = System.currentTimeMillis();
      // Timing message is built but not logged
      String timing = StringDecoder.decode(-32, "") + (end - start) + 
          StringDecoder.decode(53, "");
      Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
      Bundle bundle = new Bundle();
      // The cropped grayscale image goes into the message bundle alongside the result.
      bundle.putParcelable(StringDecoder.decode(172, ""), source.toBitmap());
      message.setData(bundle);
      message.sendToTarget();
    } else {
      Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
      message.sendToTarget();
    }
  }

}
