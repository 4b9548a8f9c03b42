/*
 * Immutable holder for one decoded e-mail message; all four fields are final, set together by the
 * package-private constructor, and none is checked for null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * An e-mail message read from a barcode.
 */
final class MailtoResult {

    final String to;
    final String subject;
    final String body;
    final String mailtoUri;

    MailtoResult(String to, String subject, String body, String mailtoUri) {
        this.to = to;
        this.subject = subject;
        this.body = body;
        this.mailtoUri = mailtoUri;
    }
}
