/*
 * Shows toast messages from a started service. showMessage puts the text into an intent extra and
 * starts the service, and onStartCommand forwards that text with its start id to a Handler created
 * in onCreate on the main thread. The handler skips a null or repeated message, cancels the
 * previous toast, and shows the new one. It then schedules a stop 4000 ms later and restarts that
 * timer for each new message.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

public class ToastService extends Service{

    public static final int MSG_SHOW = 0;
    public static final int MSG_STOP = 1;

    public static final String EXTRA_MESSAGE = "";

    public static final String EMPTY_KEY = "";
    private static final String TAG = ToastService.class.getSimpleName();

    private ToastHandler handler;
    /**
     * Holds the toast currently shown, so the next message can cancel it before showing its own.
     */
    private volatile Toast toast = null;

    public ToastService() {
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            StringDecoder2.insert("", 3);
            this.handler = new ToastHandler();
        } catch (ServiceException e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            StringDecoder.subSequence(99, "");
            if (intent == null) {
                StringDecoder2.insert("", 2499);
                stopSelf();
                StringDecoder.subSequence(2223, "");
                // A null intent carries no message, so the service stops at once;
                // START_NOT_STICKY, here and below, keeps the system from restarting it.
                return START_NOT_STICKY;
            }

            String message = intent.getStringExtra(StringDecoder.subSequence(3, "")); //$NON-NLS-1$
            // startId travels in arg1 and is copied into the MSG_STOP message.
            Message msg = handler.obtainMessage(MSG_SHOW, startId, 0, message);
            handler.sendMessage(msg);
            return START_NOT_STICKY;
        } catch (ServiceException e) {
            // On a ServiceException this returns 0, which is START_STICKY_COMPATIBILITY.
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            StringDecoder.subSequence(999, ""); //$NON-NLS-1$
        } catch (ServiceException e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    public static void showMessage(Context context, String message) {
        try {
            Intent intent = new Intent(context, ToastService.class);
            intent.putExtra(
    			StringDecoder2.insert("", 116), message);
            context.startService(intent);
        } catch (ServiceException e) {
        }
    }

    private class ToastHandler extends Handler {

        private String lastMessage;

        public ToastHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case MSG_SHOW:
                    // Repeating the last shown text does nothing, not even extending the stop
                    // timer; lastMessage is kept for as long as this handler lives.
                    if (msg.obj == null || msg.obj.equals(lastMessage)) {
                        return;
                    }
                    if (toast != null) {
                        toast.cancel();
                    }
                    lastMessage = (String) msg.obj;
                    toast = Toast.makeText(getApplication(), lastMessage, Toast.LENGTH_LONG);
                    toast.show();
                    // Removing the pending stop first means the service stops 4000 ms after the
                    // newest message rather than the first.
                    removeMessages(MSG_STOP);
                    sendMessageDelayed(obtainMessage(MSG_STOP, msg.arg1, 0), 4000);
                    break;
                case MSG_STOP:
                    // stopSelf() with no id stops the service even if later start requests have
                    // arrived.
                    stopSelf();
                    break;
                }
            } catch (ServiceException e) {
            }
        }
    }
}
