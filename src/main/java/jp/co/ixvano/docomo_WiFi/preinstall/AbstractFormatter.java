/*
 * Holds an information row for subclasses, which supply both steps: checking a weight and
 * appending its code text.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base of the formatters of an RSS Expanded information row that carries a weight.
 */
abstract class AbstractFormatter {

    final BitArray information;

    AbstractFormatter(BitArray information) {
        this.information = information;
    }

    protected abstract int checkValue(int weight);

    protected abstract void appendCode(StringBuffer buf, int weight);
}
