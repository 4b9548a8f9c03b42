/*
 * A package-private class with no members.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

class EmptyClass {
}
