/*
 * Subclasses zxing's LuminanceSource and only forwards width and height, so project sources can be
 * handed to the library's readers unchanged.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Greyscale image source; the library's (zxing) LuminanceSource under the project's name, so the
 * library's readers take the project's sources.
 */
public abstract class LuminanceSource extends com.google.zxing.LuminanceSource {

    protected LuminanceSource(int width, int height) {
        super(width, height);
    }
}
