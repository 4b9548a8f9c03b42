/*
 * Abstract base that fixes, at construction, the bit index where reading resumes after the decoded
 * item.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Something decoded from a bit row, with the bit position that follows it.
 */
abstract class ResultBase {

    final int newPosition;

    ResultBase(int newPosition) {
        this.newPosition = newPosition;
    }
}
