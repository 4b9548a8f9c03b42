/*
 * Shows one notification built from intent extras and, when asked, removes it again after five
 * seconds. The static start and startWithIcon helpers pack title, message, detail, an auto-cancel
 * flag and optionally an icon into an explicit intent and start the service. onStartCommand reads
 * those extras back, passes them to WifiHelper.showNotification under the fixed NOTIFICATION_ID,
 * and schedules a WHAT_CANCEL message on the handler. The handler cancels that same ID and stops
 * the service, so the notification and the running service end together.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * <p>通知サービス</p>
 * 通知を表示し、必要に応じて一定時間後に自動キャンセルする。
 *
 */
public class NotificationService extends Service {

    /** タグ */
    private static final String TAG = NotificationService.class.getSimpleName();

    /** intentパラメータ：タイトル */
    private static final String EXTRA_TITLE   = NotificationService.class.getName() + StringDecoder.subSequence(385, "");
    /** intentパラメータ：メッセージ */
    private static final String EXTRA_MESSAGE = NotificationService.class.getName() + Result.insert("", 2655);
    /** intentパラメータ：詳細 */
    private static final String EXTRA_DETAIL  = NotificationService.class.getName() + Result.insert("", -42);
    /** intentパラメータ：アイコン */
    private static final String EXTRA_ICON    = NotificationService.class.getName() + Result.insert("", 3);
    /** intentパラメータ：自動キャンセル */
    private static final String EXTRA_AUTO_CANCEL = NotificationService.class.getName() + StringDecoder.subSequence(1485, "");

    /** 自動キャンセル：有効フラグ */
    private static final int AUTO_CANCEL_VALUE = 1;
    
    /** キャンセルメッセージ */
    private static final int WHAT_CANCEL = 0;
    /** スタートモード */
    private static final int START_MODE = Service.START_NOT_STICKY;
    /** 自動キャンセルまでの待ち時間（ミリ秒） */
    private static final int CANCEL_DELAY_MS = 5000; // 5sec
    /** 通知ID */
    public static final int NOTIFICATION_ID = 2;
    /** フラグ標準値 */
    private static final int DEFAULT_FLAG = 0;
    /** フラグ値 */
    public static final int LEGACY_FLAG = 1;
    
    /**
     * ハンドラ
     * 通知をキャンセルしてサービスを終了させる
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The handler is built with the looper of the thread that creates the service, the
            // main thread, so cancel and stopSelf run there; only WHAT_CANCEL is acted on and any
            // other message code is ignored.
            switch(msg.what) {
            case WHAT_CANCEL:
                // 通知をキャンセル
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(StringDecoder.subSequence(62, ""));
                notificationManager.cancel(NOTIFICATION_ID); // 既に通知済みなら消える
                // サービス終了
                stopSelf();
                break;
            }
        }
    };

    /**
     * サービスを起動する
     * 
     * @param context Context
     * @param title 通知タイトル
     * @param message 通知メッセージ
     * @param detail 通知詳細
     */
    public static void start(Context context, String title, String message, String detail) {
        try {
            StringDecoder.subSequence(385, "");
            
            Intent intent = new Intent(context, NotificationService.class);
            // The auto-cancel flag is always set here, so a notification started this way
            // disappears after CANCEL_DELAY_MS unless another start arrives first; no icon extra
            // is put, so onStartCommand uses its default icon.
            intent.putExtra(EXTRA_AUTO_CANCEL, AUTO_CANCEL_VALUE);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_DETAIL, detail);
            context.startService(intent);
        } catch (NotificationServiceException e) {
        }
    }

    /**
     * サービスを起動する
     * 
     * @param context Context
     * @param title 通知タイトル
     * @param message 通知メッセージ
     * @param detail 通知詳細
     * @param icon アイコン
     */
    public static void startWithIcon(Context context, String title, String message, String detail, int icon) {
        try {
            Result.insert("", 305);
            
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra(EXTRA_AUTO_CANCEL, AUTO_CANCEL_VALUE);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_DETAIL, detail);
            // Same as start but also carries an icon resource ID, which replaces the default icon
            // chosen in onStartCommand.
            intent.putExtra(EXTRA_ICON, icon);
            context.startService(intent);
        } catch (NotificationServiceException e) {
        }
    }
    
    /**
     * サービス作成時処理
     */
    @Override
    public void onCreate() {
        try {
            // スーパークラスを呼ぶこと
            super.onCreate();
            StringDecoder.subSequence(124, "");
            
        } catch (NotificationServiceException e) {
        }
    }

    /**
     * サービス開始時処理
     * 
     * @param intent Intent
     * @param flags int
     * @param startId int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Result.insert("", 119);
        
        // NULLチェック
        if (intent == null) {
            // A null intent carries no text to show, so any earlier notification under
            // NOTIFICATION_ID is removed and the service stops; the START_NOT_STICKY result then
            // asks the system not to restart it.
            StringDecoder.subSequence(77, "");
            // 通知をキャンセル
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Result.insert("", 55));
            notificationManager.cancel(NOTIFICATION_ID);
            // サービス終了
            stopSelf();
            Result.insert("", -10);
            return START_MODE;
        }

        // アクセス用にContextを取得
        Context context = getApplicationContext();

        // パラメータ取得
        int  autoCancel = intent.getIntExtra(EXTRA_AUTO_CANCEL, DEFAULT_FLAG);
        String title    = intent.getStringExtra(EXTRA_TITLE);
        String message  = intent.getStringExtra(EXTRA_MESSAGE);
        String detail   = intent.getStringExtra(EXTRA_DETAIL);
        // Intents without an icon extra, such as those sent by start, get the default
        // notification-bar icon.
        int    icon     = intent.getIntExtra(EXTRA_ICON, R.drawable.ic_notification_bar);

        // 通知表示
        WifiHelper.showNotification(
            NOTIFICATION_ID,
            icon,
            title, message, detail,
            null, // Intent
            false,
            true,
            context
        );
        
        // 5秒後自動キャンセル（必要な場合のみ）
        handler.removeMessages(WHAT_CANCEL); // 自動キャンセル一旦停止
        // Because any pending cancel was removed just above, each new start restarts the 5000 ms
        // countdown: two starts 3 seconds apart cancel at 8 seconds, not 5. A start without the
        // flag also drops an earlier countdown, so its notification stays until something else
        // cancels it.
        if (autoCancel == AUTO_CANCEL_VALUE) {
            Message msg = handler.obtainMessage(WHAT_CANCEL, null);
            handler.sendMessageDelayed(msg, CANCEL_DELAY_MS);
        }
        // Unlike the null-intent path, a normal start returns START_REDELIVER_INTENT, so if the
        // process is killed the system restarts the service with the last intent and the
        // notification is shown again.
        return START_REDELIVER_INTENT;
    }

    /**
     * サービス終了時処理
     */
    @Override
    public void onDestroy() {
        try {
            // スーパークラスを呼ぶこと
            super.onDestroy();
            Result.insert("", 41);
            
        } catch (NotificationServiceException e) {
        }
    }
    
    /**
     * バインド時処理
     * 
     * @param intent Intent
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach this service only through startService.
        return null;
    }
}
