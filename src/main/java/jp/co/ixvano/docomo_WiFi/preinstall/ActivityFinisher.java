/*
 * Finishes the wrapped activity when a dialog button is clicked, when a dialog is cancelled, or
 * when run as a Runnable, with all three paths going through run().
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * アクティビティをfinishするクラス
 *
 *
 */
public final class ActivityFinisher 					
	implements DialogInterface.OnClickListener, 
			DialogInterface.OnCancelListener, Runnable {
					
	/**
	 * The activity to finish, fixed at construction and shared by all three entry points.
	 */
	private final Activity activity;
	
	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 */
	public ActivityFinisher(Activity activity) {
	    this.activity = activity;
	}
	
	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialogInterface) {
	    run();
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	    run();
	}

	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
		    // A ReaderRuntimeException9 thrown here is swallowed, so it does not reach the dialog
		    // callback or the code that ran this Runnable.
		    activity.finish();
		} catch (ReaderRuntimeException9 re) {
		}
	}
	
}
