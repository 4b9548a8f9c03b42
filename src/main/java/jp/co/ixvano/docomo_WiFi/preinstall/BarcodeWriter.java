/*
 * Contract for encoders that draw text as a barcode of a given format and pixel size, optionally
 * steered by a hints table.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * Renders a barcode's contents as a BitMatrix.
 */
public interface BarcodeWriter {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws EncodeException;

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints)
            throws EncodeException;
}
