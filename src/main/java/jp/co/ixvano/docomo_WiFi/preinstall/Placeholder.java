/*
 * Empty final class: it has no fields or methods and no subclasses.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class Placeholder {
}
