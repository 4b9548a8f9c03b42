package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Holds a success flag and an optional PatternResult.
 */
final class ResultHolder {
    private final boolean success;

    private final PatternResult patternResult;

    /**
     * Creates a successful result without a PatternResult.
     */
    ResultHolder() {
        success = true;
        patternResult = null;
    }

    /**
     * @param result the success flag
     */
    ResultHolder(final boolean result) {
        success = result;
        patternResult = null;
    }

    /**
     * @param patternResult the PatternResult to hold
     * @param result the success flag
     */
    ResultHolder(final PatternResult patternResult, final boolean result) {
        success = result;
        this.patternResult = patternResult;
    }

    /**
     * get the held PatternResult.
     * @return the PatternResult, may be null
     */
    final PatternResult getPatternResult() {
        return patternResult;
    }

    /**
     * get the success flag.
     * @return the success flag
     */
    final boolean isSuccess() {
        return success;
    }
}
