/*
 * Starts and stops SignalService around the widget lifecycle. Each onUpdate starts SignalService
 * and, while the static updateReceiver is null, registers one receiver on the application context.
 * When that receiver gets the expected action and a connection is available, it starts
 * SignalService with another action after 100 ms and once more a second later. onDisabled stops
 * SignalService and unregisters the shared receiver. onDeleted, onEnabled and onReceive only call
 * their superclass.
 */
package jp.co.ixvano.docomo_WiFi;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import jp.co.ixvano.docomo_WiFi.preinstall.Binarizer;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.ResourceException3;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.WidgetException;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

public class WifiWidgetProvider extends AppWidgetProvider {

    /**
     * Delay in milliseconds before the MSG_START_UPDATE run.
     */
    private static final int START_DELAY_MS = 100;
    
    /**
     * Delay before the single MSG_REPEAT_UPDATE run. The repeat does not reschedule itself, so
     * each handled broadcast starts SignalService exactly twice.
     */
    private static final int REPEAT_DELAY_MS = 1000;
    
    private static final int MSG_START_UPDATE = 0;

    private static final int MSG_REPEAT_UPDATE = 1;

    private static String logTag;

    static String getLogTag() {
        return logTag;
    }
    
    static {
        try {
            logTag = WifiWidgetProvider.class.getSimpleName();

        } catch (WidgetException e) {}
    }
    
    /**
     * Static because the system creates a new provider instance for each broadcast. Registering it
     * on the application context lets it outlive onUpdate, and the null check in onUpdate limits
     * it to one registration at a time.
     */
    private static BroadcastReceiver updateReceiver = null;

    public WifiWidgetProvider() {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            super.onDeleted(context, appWidgetIds);
            
        } catch (WidgetException e) {}
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        
        Intent intent = new Intent(context, SignalService.class);
        context.stopService(intent);
        
        if (updateReceiver != null) {
            
            // Unregistered from the application context because that is where onUpdate registered
            // it. Resetting the field to null lets a later onUpdate register a new receiver.
            context.getApplicationContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            super.onEnabled(context);
            
            
        } catch (WidgetException e) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            super.onReceive(context, intent);
            
            
        } catch (WidgetException e) {}
    }

    @Override
    public void onUpdate(Context cxt, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        
        super.onUpdate(cxt, appWidgetManager, appWidgetIds);

        WifiWidgetProvider.getLogTag();
        Binarizer.subSequence(52, "");

        Intent intent = new Intent(cxt, SignalService.class);
        intent.setAction(Result.insert("", 405));
        cxt.startService(intent);
        
        if (updateReceiver == null) {
            
            // Returns early on a null intent, when WifiHelper.hasConnection is false, or when the
            // action differs from the expected string. Only when all three checks pass does it
            // schedule the two service starts.
            updateReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(final Context context, Intent intent) {

                    WifiWidgetProvider.getLogTag();
                    Binarizer.subSequence(73, "");

                    final Context appContext = context.getApplicationContext();
                    
                    if (intent == null) {
                        WifiWidgetProvider.getLogTag();
                        Result.insert("", 133);
                        return;
                    }
                    
                    WifiWidgetProvider.getLogTag();
                    String msg = Binarizer.subSequence(3, "") + intent.getAction();
                    
                    if (!WifiHelper.hasConnection(context)) {
                        DebugLog.logWarning(WifiWidgetProvider.getLogTag(), Binarizer.subSequence(24, ""));
                        return;
                    }
                    
                    if (!Binarizer.subSequence(2145, "").equals(intent.getAction())) {
                        WifiWidgetProvider.getLogTag();
                        Result.insert("", 84);
                        return;
                    }
                    
                    WifiWidgetProvider.getLogTag();
                    Result.insert("", 6);

                    // Built without a Looper, so it binds to the thread running onReceive. That is
                    // the main thread, because the registration below passes a null scheduler. A
                    // new handler is made for each broadcast, so two broadcasts close together
                    // schedule two independent pairs of starts.
                    Handler handler = new Handler() {
                        public void handleMessage(Message message) {
                            try {
                                switch (message.what) {
                                case MSG_START_UPDATE:
                                case MSG_REPEAT_UPDATE:
                                
                                    WifiWidgetProvider.getLogTag();
                                    Binarizer.subSequence(-25, "");

                                    Intent intent = new Intent(appContext, SignalService.class);
                                    intent.setAction(Result.insert("", 1239));
                                    
                                    appContext.startService(intent);
                                    
                                    // Only the start message schedules the repeat. For example, a
                                    // broadcast at t=0 starts SignalService at about 100 ms and
                                    // again at about 1100 ms.
                                    if (message.what == MSG_START_UPDATE) {
                                        Message nextMessage = obtainMessage(MSG_REPEAT_UPDATE, null);
                                        sendMessageDelayed(nextMessage, REPEAT_DELAY_MS);
                                    }
                                    break;
                                default:
                                    break;
                                }
                            } catch (ResourceException3 e) {}
                        }
                    };

                    Message startMessage = handler.obtainMessage(MSG_START_UPDATE, null);
                    handler.sendMessageDelayed(startMessage, START_DELAY_MS);
                    
                    WifiWidgetProvider.getLogTag();
                    Result.insert("", 166);
                }
            };
            
            // Only senders holding the permission named by the second string reach this receiver.
            cxt.getApplicationContext()
                .registerReceiver(updateReceiver,
                    new IntentFilter(Result.insert("", 66)),
                    Binarizer.subSequence(6, ""),
                    null);
        }
    }
}
