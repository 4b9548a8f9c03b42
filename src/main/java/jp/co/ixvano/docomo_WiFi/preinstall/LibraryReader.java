/*
 * Subclasses pass one zxing Reader to the constructor and inherit decode and reset. decode
 * binarizes the caller's luminance source again with zxing's HybridBinarizer, translates the hint
 * table with toLibraryHints, and turns zxing's three failure exceptions into the project's
 * matching ones. On success it copies the text, raw bytes, points and format into a new Result.
 * toLibraryHints is static and package-visible, which lets FinderPatternFinder use the same
 * translation.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * A Reader that hands the decoding on to one of the library's (zxing) readers: the project's hints
 * go in as the library's, the library's result comes back as the project's Result.
 */
abstract class LibraryReader implements Reader {

    private final com.google.zxing.Reader delegate;

    LibraryReader(com.google.zxing.Reader delegate) {
        this.delegate = delegate;
    }

    @Override
    public Result decode(BinaryBitmap image) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
        // With null hints, toLibraryHints returns an empty map.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Hashtable hints) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
        // Only the luminance source of the caller's bitmap is used; whatever binarizer it was
        // built with is replaced by a new HybridBinarizer.
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(image.getLuminanceSource()));
        com.google.zxing.Result found;
        try {
            found = delegate.decode(bitmap, toLibraryHints(hints));
        } catch (NotFoundException e) {
            throw BarcodeNotFoundException.getInstance();
        } catch (ChecksumException e) {
            throw BarcodeChecksumException.getInstance();
        } catch (FormatException e) {
            throw MalformedBarcodeException.getInstance();
        }
        com.google.zxing.ResultPoint[] libraryPoints = found.getResultPoints();
        // points stays null when zxing reports none, and a null entry in zxing's array stays null
        // in the copy, so the indices stay aligned.
        ResultPoint[] points = null;
        if (libraryPoints != null) {
            points = new ResultPoint[libraryPoints.length];
            for (int i = 0; i < points.length; i++) {
                if (libraryPoints[i] != null) {
                    points[i] = new ResultPoint(libraryPoints[i].getX(), libraryPoints[i].getY());
                }
            }
        }
        // toFormat returns null for a format with no project counterpart, so the Result can carry
        // a null format.
        return new Result(found.getText(), found.getRawBytes(), points, toFormat(found.getBarcodeFormat()));
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    static Map<com.google.zxing.DecodeHintType, Object> toLibraryHints(Hashtable hints) {
        // An EnumMap keyed by zxing's hint type; an empty map, never null, comes back when there
        // are no hints.
        Map<com.google.zxing.DecodeHintType, Object> map = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        if (hints == null) {
            return map;
        }
        // Each format element is converted through its toString name, which must name a zxing
        // BarcodeFormat constant; an unknown name makes valueOf throw IllegalArgumentException.
        Vector formats = (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        if (formats != null) {
            Vector<com.google.zxing.BarcodeFormat> libraryFormats = new Vector<>();
            for (Enumeration e = formats.elements(); e.hasMoreElements();) {
                String name = e.nextElement().toString();
                // NETWORK_PROFILE is requested from zxing as RSS_EXPANDED, and toFormat maps
                // RSS_EXPANDED back, so the round trip keeps the project's name.
                libraryFormats.add(com.google.zxing.BarcodeFormat.valueOf(
                        BarcodeFormat.NETWORK_PROFILE.toString().equals(name) ? "RSS_EXPANDED" : name));
            }
            map.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, libraryFormats);
        }
        // The character set is passed through as it is, whatever its type.
        if (hints.get(DecodeHintType.CHARACTER_SET) != null) {
            map.put(com.google.zxing.DecodeHintType.CHARACTER_SET, hints.get(DecodeHintType.CHARACTER_SET));
        }
        // Only the key's presence counts: its value is ignored and Boolean.TRUE is sent.
        if (hints.containsKey(DecodeHintType.TRY_HARDER)) {
            map.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        final ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (callback != null) {
            // Each point zxing reports is copied into a project ResultPoint before the caller's
            // callback sees it, so the callback never receives a library type.
            map.put(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK, new com.google.zxing.ResultPointCallback() {
                @Override
                public void foundPossibleResultPoint(com.google.zxing.ResultPoint point) {
                    callback.foundPossibleResultPoint(new ResultPoint(point.getX(), point.getY()));
                }
            });
        }
        return map;
    }

    private static BarcodeFormat toFormat(com.google.zxing.BarcodeFormat format) {
        // Checked before the name lookup, so RSS_EXPANDED always comes back as NETWORK_PROFILE.
        if (format == com.google.zxing.BarcodeFormat.RSS_EXPANDED) {
            return BarcodeFormat.NETWORK_PROFILE;
        }
        try {
            return BarcodeFormat.valueOf(format.name());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
