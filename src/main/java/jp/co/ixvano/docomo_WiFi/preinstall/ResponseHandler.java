/*
 * Static-only utility: handle writes the body to DebugLog under the class's simple name, changes
 * nothing else and returns nothing.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Takes the body the portal returns to a status report (PortalAuthenticator.reportStatus); the app only records it.
 */
public final class ResponseHandler {
    private static final String TAG = ResponseHandler.class.getSimpleName();

    private ResponseHandler() {
    }

    public static void handle(String body) {
        DebugLog.log(TAG, body);
    }
}
