/*
 * Immutable outcome of a login attempt: a success flag, an optional message, a status and a portal
 * state number.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Result of a portal login or status report (PortalAuthenticator).
 */
public class AuthResult {
    private final boolean success;
    private final String message;
    private final AuthStatus status;
    private final int portalState;

    public AuthResult(boolean success, String message, AuthStatus status, int portalState) {
        this.success = success;
        this.message = message;
        this.status = status;
        this.portalState = portalState;
    }

    public AuthResult(boolean success, String message) {
        // The short form leaves the status null and portalState at 0.
        this(success, message, null, 0);
    }

    public boolean isSuccess() {
        return success;
    }

    /** The text to show the user when the login failed, or null. */
    public String getMessage() {
        return message;
    }
}
