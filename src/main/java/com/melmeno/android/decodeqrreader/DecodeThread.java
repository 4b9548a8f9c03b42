/*
 * Owns the background thread that hosts DecodeHandler. The constructor builds the hint table from
 * the requested formats, an optional character set and the result-point callback. run then
 * prepares a looper, creates the handler on this thread and releases a latch. Callers use
 * getHandler, which waits on that latch, to reach the handler that receives frames.
 */
package com.melmeno.android.decodeqrreader;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import jp.co.ixvano.docomo_WiFi.preinstall.BarcodeFormat;
import jp.co.ixvano.docomo_WiFi.preinstall.DecodeHintType;
import jp.co.ixvano.docomo_WiFi.preinstall.ResultPointCallback;
import jp.co.ixvano.docomo_WiFi.preinstall.ThreadFailure;

final class DecodeThread extends Thread {

  public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";

  private final CaptureActivity activity;
  private final Hashtable<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerReady;

  DecodeThread(CaptureActivity activity,
               Vector<BarcodeFormat> decodeFormats,
               String characterSet,
               ResultPointCallback resultPointCallback) {

    this.activity = activity;
    handlerReady = new CountDownLatch(1);

    hints = new Hashtable<DecodeHintType,Object>(3);
    // With no formats requested, the hints get a fresh copy of the QR preset, so the shared preset
    // vector is never stored in the hints.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
    	PreferenceManager.getDefaultSharedPreferences(activity);

    	decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    // Hashtable rejects null values, so resultPointCallback must be non-null; the same rule is why
    // characterSet is checked before it is stored.
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  // Blocks until the decode handler has been created on this thread
  final Handler getHandler() {
    using:{
	    // If the thread is interrupted while waiting, the wait is abandoned and the returned
	    // handler may still be null.
	    try {
	    	handlerReady.await();
	    } catch (InterruptedException ie) {
	    	break using; 
	    }
    }
    
    return handler;
  }
 
  @Override
  public void run() {
    try {
    	Looper.prepare();
    	handler = new DecodeHandler(activity, hints);
    	// Counted down only after handler is assigned, so a caller released from the latch sees
    	// the created handler.
    	handlerReady.countDown();
    	// Processes messages here until the handler's quit message calls quit on this looper.
    	Looper.loop();
    } catch (ThreadFailure r) {
    }
  }

}
