/*
 * A static-only wrapper over android.util.Log. log, warn and error write at debug, warning and
 * error level, and every other method is an alias that forwards to one of them. Each message goes
 * through String.valueOf, so a null message is logged as the text "null".
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.util.Log;

/**
 * The application's one logger.
 */
public final class DebugLog {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void printLogE(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }
}
