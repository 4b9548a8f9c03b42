/*
 * Builds greyscale camera frames in memory, crops them to the framing rectangle the way the camera
 * path hands them on, and decodes them through HandlerChain. A real QR code from the ZXing writer
 * is stamped on a light background, so a decode must recover its text, report its points and call
 * the point callback. A frame without a code must fail with the app's own exception types, and the
 * chosen formats decide which readers are built. The last test checks only the cropping and
 * binarising of the framing rectangle.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** Decoding a camera frame through HandlerChain, as DecodeHandler calls it. */
public class HandlerChainTest {

    /**
     * One byte per pixel, so pixel (x, y) sits at index y * FRAME_WIDTH + x.
     */
    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 240;
    private static final String TEXT = "WIFI:S:guest;T:WPA;P:secret;;";

    /** A greyscale frame with a QR code of text at (left, top), white elsewhere. */
    private static byte[] frameWithCode(String text, int left, int top) throws Exception {
        // 150 pixels square with a 2-module margin; placed at (80,40) it spans x 80 to 229 and y
        // 40 to 189, inside both the frame and the crop (40,20)-(280,220).
        com.google.zxing.common.BitMatrix code = new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE,
                150, 150, Collections.singletonMap(EncodeHintType.MARGIN, 2));
        byte[] frame = blankFrame();
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules are written as 0 and light ones keep the background, so the
                    // margin needs no writing; a code placed too far right or down would spill
                    // into the next row or past the array.
                    frame[(top + y) * FRAME_WIDTH + left + x] = 0;
                }
            }
        }
        return frame;
    }

    private static byte[] blankFrame() {
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT];
        // Every pixel starts at the same light value, and dark code modules are written over it.
        java.util.Arrays.fill(frame, (byte) 0xC8);
        return frame;
    }

    /** The framing rect (40,20)-(280,220) of the frame, as the camera hands it on. */
    private static BinaryBitmap request(byte[] frame) {
        // The crop starts at (40,20) and is 240 by 200, so crop coordinates are frame coordinates
        // minus (40,20); the final false is passed as given.
        return new BinaryBitmap(new LuminanceAdapter(
                new CroppedLuminanceSource(frame, FRAME_WIDTH, FRAME_HEIGHT, 40, 20, 240, 200, false)));
    }

    /** The hints DecodeThread builds: QR code only, a character set, the point callback. */
    private static Hashtable hints(BarcodeFormat format, Vector<ResultPoint> points) {
        Hashtable hints = new Hashtable();
        Vector<BarcodeFormat> formats = new Vector<>();
        formats.add(format);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The method reference collects every point the reader reports while searching, so the
        // test can check the callback fired.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) points::add);
        return hints;
    }

    @Test
    public void qrCodeInTheFrameGivesItsText() throws Exception {
        Vector<ResultPoint> points = new Vector<>();
        HandlerChain chain = new HandlerChain();
        chain.buildHandlers(hints(BarcodeFormat.QR_CODE, points));

        // The code at frame (80,40) lies at (40,20) inside the crop.
        Result result = chain.executeDefault(request(frameWithCode(TEXT, 80, 40)));

        assertEquals(TEXT, result.getName());
        assertSame(BarcodeFormat.QR_CODE, result.getFormat());
        // At least three points are expected, one per finder pattern a QR reader locates.
        assertEquals(true, result.getPoints().length >= 3);
        assertFalse(points.isEmpty());
        chain.reset();
    }

    @Test
    public void frameWithoutCodeFailsAsDecodeHandlerExpects() {
        HandlerChain chain = new HandlerChain();
        chain.buildHandlers(hints(BarcodeFormat.QR_CODE, new Vector<>()));
        try {
            // A frame with no dark pixels must throw BarcodeReadException, the type its caller
            // catches; reset runs in the catch so the chain is left ready for reuse.
            chain.executeDefault(request(blankFrame()));
            fail();
        } catch (BarcodeReadException expected) {
            chain.reset();
        }
    }

    @Test
    public void readersFollowTheFormatsAsked() throws Exception {
        BinaryBitmap image = request(frameWithCode(TEXT, 80, 40));
        // 1-D formats only: no QR reader in the chain
        HandlerChain chain = new HandlerChain();
        // With only EAN_8 asked for, a frame that holds a QR code must fail with
        // BarcodeNotFoundException rather than decode.
        chain.buildHandlers(hints(BarcodeFormat.EAN_8, new Vector<>()));
        try {
            chain.executeDefault(image);
            fail();
        } catch (BarcodeNotFoundException expected) {
        }
        // no hints: every reader, the QR reader among them
        assertEquals(TEXT, new HandlerChain().decode(image).getName());
    }

    @Test
    public void matrixOfTheFramingRect() {
        byte[] frame = blankFrame();
        // A 40 by 40 black square covering frame (60,100) up to (100,140).
        for (int y = 100; y < 140; y++) {
            for (int x = 60; x < 100; x++) {
                frame[y * FRAME_WIDTH + x] = 0;
            }
        }
        BinaryBitmap image = request(frame);
        BitMatrix matrix = image.getMatrix();
        // Width and height are those of the crop, not of the 320 by 240 frame.
        assertEquals(240, image.getWidth());
        assertEquals(200, image.getHeight());
        // the square sits at (20,80)-(60,120) inside the framing rect
        assertEquals(true, matrix.get(40, 100));
        assertEquals(false, matrix.get(100, 100));
        assertEquals(false, matrix.get(40, 20));
    }
}
