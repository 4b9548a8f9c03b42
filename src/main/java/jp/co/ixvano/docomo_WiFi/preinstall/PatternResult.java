package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Holds a text and an optional index.
 */
final class PatternResult extends ResultBase {

    private final String text;

    private final boolean hasIndex;

    private final int index;

    /**
     * Constructor without an index.
     * @param count  value passed to the base class
     * @param text  result text
     */
    PatternResult(final int count, final String text) {
        super(count);
        this.text = text;
        this.hasIndex = false;
        this.index = 0;
    }

    /**
     * Constructor with an index.
     * @param count  value passed to the base class
     * @param text  result text
     * @param index  result index
     */
    PatternResult(final int count, final String text, final int index) {
        super(count);
        this.hasIndex = true;
        this.index = index;
        this.text = text;
    }

    /**
     * get the text.
     * @return the text
     */
    final String getText() {
        return text;
    }

    /**
     * get the hasIndex.
     * @return true if an index was given, otherwise false
     */
    final boolean hasIndex() {
        return hasIndex;
    }

    /**
     * get the index.
     * @return the index
     */
    final int getIndex() {
        return index;
    }
}
