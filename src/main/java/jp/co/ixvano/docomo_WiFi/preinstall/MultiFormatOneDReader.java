/*
 * Builds zxing's MultiFormatOneDReader from the project's hint table, converted by toLibraryHints,
 * and passes it to the LibraryReader constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * Reader of the 1-D formats asked for in the hints (all of them without hints): the library's (zxing)
 * MultiFormatOneDReader.
 */
final class MultiFormatOneDReader extends LibraryReader {

    MultiFormatOneDReader(Hashtable hints) {
        super(new com.google.zxing.oned.MultiFormatOneDReader(toLibraryHints(hints)));
    }
}
