/*
 * A closed set of named format constants, used like an enum. Each constructor call registers its
 * constant in VALUES under its name, and valueOf looks names up there. Because toString returns
 * that same name, a format can be round-tripped through its string.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * The barcode formats.
 */
public final class BarcodeFormat {

    /**
     * Must be declared before the constants: static fields initialise in order, and the
     * constructors put into this table.
     */
    private static final Hashtable VALUES = new Hashtable();

    public static final BarcodeFormat QR_CODE = new BarcodeFormat("QR_CODE");
    public static final BarcodeFormat DATA_MATRIX = new BarcodeFormat("DATA_MATRIX");
    public static final BarcodeFormat UPC_E = new BarcodeFormat("UPC_E");
    public static final BarcodeFormat UPC_A = new BarcodeFormat("UPC_A");
    public static final BarcodeFormat EAN_8 = new BarcodeFormat("EAN_8");
    public static final BarcodeFormat EAN_13 = new BarcodeFormat("EAN_13");
    public static final BarcodeFormat UPC_EAN_EXTENSION = new BarcodeFormat("UPC_EAN_EXTENSION");
    public static final BarcodeFormat CODE_128 = new BarcodeFormat("CODE_128");
    public static final BarcodeFormat CODE_39 = new BarcodeFormat("CODE_39");
    public static final BarcodeFormat CODE_93 = new BarcodeFormat("CODE_93");
    public static final BarcodeFormat ITF = new BarcodeFormat("ITF");
    public static final BarcodeFormat RSS_14 = new BarcodeFormat("RSS_14");
    /** RSS Expanded, the format that carries network profiles. */
    public static final BarcodeFormat NETWORK_PROFILE = new BarcodeFormat("NETWORK_PROFILE");

    public static final BarcodeFormat AZTEC = new BarcodeFormat("AZTEC");
    public static final BarcodeFormat PDF_417 = new BarcodeFormat("PDF_417");

    private final String name;

    private BarcodeFormat(String name) {
        this.name = name;
        // A second constant with the same name would replace the first in VALUES.
        VALUES.put(name, this);
    }

    @Override
    public String toString() {
        return name;
    }

    public static BarcodeFormat valueOf(String name) {
        // Null and unknown names both throw IllegalArgumentException; the lookup is exact, so
        // "QR_CODE" works and "qr_code" fails.
        BarcodeFormat format = name == null ? null : (BarcodeFormat) VALUES.get(name);
        if (format == null) {
            throw new IllegalArgumentException(name);
        }
        return format;
    }
}
