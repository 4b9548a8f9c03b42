package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Holds a success flag and an optional PatternResult.
 */
final class ResultHolder {
    private final boolean success;

    private final PatternResult exception;

    /**
     * Creates a successful result without a PatternResult.
     */
    ResultHolder() {
        success = true;
        exception = null;
    }

    /**
     * @param result the success flag
     */
    ResultHolder(final boolean result) {
        success = result;
        exception = null;
    }

    /**
     * @param e the PatternResult to hold
     * @param result the success flag
     */
    ResultHolder(final PatternResult e, final boolean result) {
        success = result;
        exception = e;
    }

    /**
     * get the held PatternResult.
     * @return the PatternResult, may be null
     */
    final PatternResult getException() {
        return exception;
    }

    /**
     * get the success flag.
     * @return the success flag
     */
    final boolean isSuccess() {
        return success;
    }
}
