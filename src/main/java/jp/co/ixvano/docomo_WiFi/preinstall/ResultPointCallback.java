/*
 * One-method interface, so a lambda taking a ResultPoint can implement it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Told of each candidate point while an image is decoded.
 */
public interface ResultPointCallback {

    void foundPossibleResultPoint(ResultPoint point);
}
