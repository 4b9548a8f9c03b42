/*
 * Maps a login response body to a status by exact name after trimming; each status carries the
 * string resource shown to the user.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Outcome of a portal login, read from the body of the login response.
 */
public enum AuthStatus {
    OK(0),
    INVALID(R.string.error_auth_invalid);

    private final int messageId;

    AuthStatus(int messageId) {
        this.messageId = messageId;
    }

    /** The string resource that tells the user of a failed login (0 for OK). */
    public int getMessageId() {
        return messageId;
    }

    /** The status the body names, or null if it names none. */
    public static AuthStatus parse(String body) {
        for (AuthStatus status : values()) {
            // body must not be null, and the match is case-sensitive: " OK " matches, but "ok"
            // does not.
            if (status.name().equals(body.trim())) {
                return status;
            }
        }
        return null;
    }
}
