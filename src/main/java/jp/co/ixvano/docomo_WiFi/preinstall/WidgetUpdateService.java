/*
 * Animates a waiting indicator on the WifiWidgetProvider widget by cycling eight drawables every
 * 100 ms. start clears the shared static idle flag and starts the service with a start extra.
 * onStartCommand posts an update message for frame 0; each update sets the frame, schedules the
 * next index and pushes the views. stop only sets idle back to true, and the next update then
 * removes pending updates and stops the service.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import jp.co.ixvano.docomo_WiFi.WifiWidgetProvider;

public class WidgetUpdateService extends Service {
	private static final String TAG = WidgetUpdateService.class.getSimpleName();
	/**
	 * Intent extra key built from the class name; its value is ACTION_START or ACTION_STOP.
	 */
	private static final String EXTRA_ACTION = WidgetUpdateService.class.getName() + Result.insert("", 1189);
	private static final int ACTION_STOP = 0;
	private static final int ACTION_START = 1;
	private static final int FRAME_DELAY_MS = 100;
	/**
	 * Handler message codes; they share the values 0 and 1 with the intent actions but form a
	 * separate set.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_UPDATE = 1;
	private static final int[] INDICATOR_IMAGES;
	private static final int INDICATOR_COUNT;
	/**
	 * Static, so it is shared by every caller in the process; false means the animation should
	 * run, and start checks it so the service is not launched twice.
	 */
	private static boolean idle = true;
	
	private Handler handler;

	public WidgetUpdateService() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ACTION_NONE: {
					WidgetUpdateService.getTag();
					Result.insert("", 715);
					WidgetUpdateService.this.stopSelf();
					break;
				}
				case ACTION_UPDATE: {
					// msg.obj carries the Integer frame index set by onStartCommand or by the
					// previous update.
					int count = (Integer) msg.obj;
					RemoteViews view = new RemoteViews(WidgetUpdateService.this.getPackageName(), R.layout.wifiwidget);
					view.setImageViewResource(R.id.waiting, WidgetUpdateService.getIndicatorImages()[count]);
					// The frame is set before the idle check, but an idle update stops without
					// pushing it.
					if (WidgetUpdateService.isIdle()) {
						WidgetUpdateService.getTag();
						Result.insert("", 3);
						this.removeMessages(ACTION_UPDATE);
						WidgetUpdateService.this.stopSelf();
						break;
					}
					// Wraps after the last frame: from index 7, count becomes 8, which is not
					// below 8, so it resets to 0.
					count = (++count < WidgetUpdateService.getIndicatorCount()) ? count : 0;
					Message newMsg = this.obtainMessage(ACTION_UPDATE, count);
					// The next frame is queued before this one is pushed to the widget.
					this.sendMessageDelayed(newMsg, FRAME_DELAY_MS);
					WidgetUpdateService.pushViews(WidgetUpdateService.this, view);
					break;
				}
				}
			}
		};
	}

	static {
		INDICATOR_IMAGES = new int[] { R.drawable.indicator1,
				R.drawable.indicator2, R.drawable.indicator3,
				R.drawable.indicator4, R.drawable.indicator5,
				R.drawable.indicator6, R.drawable.indicator7,
				R.drawable.indicator8 };
		INDICATOR_COUNT = WidgetUpdateService.INDICATOR_IMAGES.length;
	}

	
	static boolean isIdle() {
		return WidgetUpdateService.idle;
	}

	static int[] getIndicatorImages() {
		return WidgetUpdateService.INDICATOR_IMAGES;
	}

	static void pushViews(WidgetUpdateService service, RemoteViews views) {
		service.updateViews(views);
	}

	static int getIndicatorCount() {
		return WidgetUpdateService.INDICATOR_COUNT;
	}

	
	static String getTag() {
		return WidgetUpdateService.TAG;
	}

	public static void start(Context ctx) {
		String tag = WidgetUpdateService.TAG;
		Result.insert("", 525);
		// Only the first start while idle launches the service; later calls before stop take the
		// else branch and do nothing more.
		if (WidgetUpdateService.idle) {
			WidgetUpdateService.idle = false;
			Intent waitIntent = new Intent(ctx, WidgetUpdateService.class);
			waitIntent.putExtra(WidgetUpdateService.EXTRA_ACTION, ACTION_START);
			ctx.startService(waitIntent);
		} else {
			String busyTag = WidgetUpdateService.TAG;
			StringDecoder.subSequence(87, "");
		}
	}

	public static void stop(Context ctx) {
		String tag = WidgetUpdateService.TAG;
		StringDecoder.subSequence(74, "");
		// Does not stop the service directly; the animation ends at the next scheduled update.
		WidgetUpdateService.idle = true;
	}

	private final void updateViews(RemoteViews views) {
		ComponentName widgetProvider = new ComponentName(this, WifiWidgetProvider.class);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
		widgetManager.updateAppWidget(widgetProvider, views);
	}

	@Override
    public void onCreate() {
		super.onCreate();
		String tag = WidgetUpdateService.TAG;
		StringDecoder.subSequence(3127, "");
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		String tag = WidgetUpdateService.TAG;
		Result.insert("", 23);
		// A null intent is treated as a start.
		int mode = ACTION_START;
		if (intent != null) {
			StringDecoder.subSequence(64, "");
			// An intent without the extra falls back to ACTION_STOP, which stops the service
			// through the handler.
			mode = intent.getIntExtra(WidgetUpdateService.EXTRA_ACTION, ACTION_STOP);
		}
		switch (mode) {
		case ACTION_STOP: {
			Message stopMsg = this.handler.obtainMessage(ACTION_NONE, null);
			this.handler.sendMessage(stopMsg);
			break;
		}
		case ACTION_START: {
			StringDecoder.subSequence(4, "");
			Message startMsg = this.handler.obtainMessage(ACTION_UPDATE, Integer.valueOf(0));
			this.handler.sendMessage(startMsg);
			break;
		}
		}
		// Asks Android to restart the service with the last delivered intent if its process is
		// killed.
		return START_REDELIVER_INTENT;
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		String tag = WidgetUpdateService.TAG;
		Result.insert("", 3);
	}

	@Override
    public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}
}
