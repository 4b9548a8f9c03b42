/*
 * Immutable holder whose arrays are kept by reference; numbers[i] pairs with vias[i].
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A message to numbers read from a barcode: the numbers, their via parameters, subject and body.
 */
final class UriData {

    final String[] numbers;
    final String[] vias;
    final String subject;
    final String body;

    /**
     * Wraps one number and its via in one-element arrays, so numbers[0] and vias[0] always pair
     * up.
     */
    UriData(String number, String via, String subject, String body) {
        this(new String[] {number}, new String[] {via}, subject, body);
    }

    UriData(String[] numbers, String[] vias, String subject, String body) {
        this.numbers = numbers;
        this.vias = vias;
        this.subject = subject;
        this.body = body;
    }
}
