/*
 * Feeds barcode text to the app's result parsers and checks the typed records they build, along
 * with the shared field helpers those parsers rest on. Results are made from text and format
 * alone, which are the only inputs these parsers read here.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

/** Barcode text to typed records, and the field rules the parsers rest on. */
public class ResultParsersTest {

    /**
     * Raw bytes and points are null, so the parsers must work from text and format alone.
     */
    private static Result text(String name, BarcodeFormat format) {
        return new Result(name, null, null, format);
    }

    @Test
    public void geoUriWithAltitudeAndQuery() {
        // Latitude, longitude, an optional altitude and the query after the question mark are
        // split apart.
        GeoPoint geo = GeoUriParser.parseGeoUri(text("geo:35.68,139.76,40?q=Tokyo", BarcodeFormat.QR_CODE));
        assertEquals(35.68, geo.latitude, 1e-9);
        assertEquals(139.76, geo.longitude, 1e-9);
        assertEquals(40.0, geo.altitude, 1e-9);
        assertEquals("q=Tokyo", geo.query);
        // A missing altitude gives 0; latitude 95 lies outside -90 to 90 and a negative altitude
        // is rejected, both giving null.
        assertEquals(0.0, GeoUriParser.parseGeoUri(text("geo:1,2", BarcodeFormat.QR_CODE)).altitude, 0);
        assertNull(GeoUriParser.parseGeoUri(text("geo:95,2", BarcodeFormat.QR_CODE)));
        assertNull(GeoUriParser.parseGeoUri(text("geo:1,2,-3", BarcodeFormat.QR_CODE)));
    }

    @Test
    public void upcENumberIsNormalizedToUpcA() {
        // Number system 0, body 123456, check digit 5; a body ending in 6 keeps 12345 as the
        // manufacturer part and makes the product 00006, giving 0 12345 00006 5.
        NumericResult upce = NumericResultParser.parse(text("01234565", BarcodeFormat.UPC_E));
        assertEquals("01234565", upce.raw);
        assertEquals("012345000065", upce.normalized);
        // EAN-13 text is kept as it is, while a non-digit or a 2-D format gives null.
        assertEquals("4901234567894", NumericResultParser.parse(text("4901234567894", BarcodeFormat.EAN_13)).normalized);
        assertNull(NumericResultParser.parse(text("49012X", BarcodeFormat.EAN_13)));
        assertNull(NumericResultParser.parse(text("4901234567894", BarcodeFormat.QR_CODE)));
    }

    @Test
    public void messageNumbersAndVias() {
        // The via belongs to the number it follows, so the first number has none and its entry is
        // null.
        UriData sms = ParamParser.parse(text("sms:+15551234,+15555678;via=+1999", BarcodeFormat.QR_CODE));
        assertArrayEquals(new String[] {"+15551234", "+15555678"}, sms.numbers);
        assertArrayEquals(new String[] {null, "+1999"}, sms.vias);
        // In the SMSTO form the number comes before the second colon and the body after it.
        UriData smsto = UriResultParser.parse(text("SMSTO:5551234:hello", BarcodeFormat.QR_CODE));
        assertArrayEquals(new String[] {"5551234"}, smsto.numbers);
        assertEquals("hello", smsto.body);
    }

    @Test
    public void prefixedFieldsUnescapeAndStopAtTheTerminator() {
        String raw = "MECARD:N:Doe\\;John ;TEL:1;TEL:2;NOTE:unterminated";
        // findValue unescapes the backslash and drops the trailing space, giving "Doe;John";
        // extractField with false gives "Doe;John ", unescaped with the space kept.
        assertArrayEquals(new String[] {"Doe;John"}, BaseParser.findValue("N:", raw, true));
        assertEquals("Doe;John ", BaseParser.extractField("N:", raw, false));
        // Every TEL field is collected in the order it appears.
        assertArrayEquals(new String[] {"1", "2"}, BaseParser.allValues("TEL:", raw, true));
        // A field with no closing semicolon gives null.
        assertNull(BaseParser.firstValue("NOTE:", raw, true));
        assertNull(BaseParser.wrap(null));
    }

    @Test
    public void queryParametersAreDecoded() {
        // Both %20 and + decode to a space; "bad" has no equals sign and is dropped, leaving 2
        // entries.
        Hashtable params = AbstractParser.parseParameters("sms:1?subject=Hi%20there&body=a+b&bad");
        assertEquals("Hi there", params.get("subject"));
        assertEquals("a b", params.get("body"));
        assertEquals(2, params.size());
        // With no question mark there are no parameters, and the result is null rather than an
        // empty table.
        assertNull(AbstractParser.parseParameters("sms:1"));
        assertEquals(true, AbstractParser.isStringOfDigits("20240131", 8));
        // The eight-character date passes the length-8 digit check; the 3 characters from offset 3
        // of "2024-01" are "4-0", whose dash makes it false.
        assertEquals(false, AbstractParser.isSubstringOfDigits("2024-01", 3, 3));
    }
}
