/*
 * An immutable pair of strings, both final and set once by the package-private constructor;
 * nothing checks them for null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A user name and its key read from a barcode.
 */
final class Credential {

    final String username;
    final String authkey;

    Credential(String username, String authkey) {
        this.username = username;
        this.authkey = authkey;
    }
}
