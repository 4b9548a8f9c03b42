/*
 * Gives 1-D readers a shared driver: both decode overloads go to decodeWithHints, which fetches
 * rows one at a time as black/white bits through getBlackRow and calls the subclass's decodeRow
 * until a row yields a result. recordPattern and patternMatchVariance are the run-width tools used
 * inside decodeRow.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * Base of the 1-D readers: tries rows from the middle of the image outwards.
 */
public abstract class RowReader implements Reader {


    @Override
    public Result decode(BinaryBitmap image) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
        // No hints means the default search of at most 15 rows.
        return decodeWithHints(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Hashtable hints) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
        return decodeWithHints(image, hints);
    }

    public Result decodeWithHints(BinaryBitmap image, Hashtable hints) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
        int height = image.getHeight();
        int middle = height >> 1;
        // Rows are one step apart: height/32 normally or height/256 with TRY_HARDER, and never
        // less than 1.
        int rowStep = Math.max(1, height >> (hints != null && hints.containsKey(DecodeHintType.TRY_HARDER) ? 8 : 5));
        // TRY_HARDER allows as many tries as the image has rows; otherwise only 15.
        int maxLines = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER) ? height : 15;
        BitArray row = null;
        for (int x = 0; x < maxLines; x++) {
            // Tries alternate around the middle: for height 480 (step 15) the rows are 240, 225,
            // 255, 210, 270 and so on, ending at 345 after 15 tries.
            int rowStepsAboveOrBelow = (x + 1) >> 1;
            boolean isAbove = (x & 0x01) == 0;
            int rowNumber = middle + rowStep * (isAbove ? rowStepsAboveOrBelow : -rowStepsAboveOrBelow);
            // The first row that falls off the image ends the search, even if tries remain.
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            // A null result or any BarcodeReadException from decodeRow just moves on to the next
            // row.
            try {
                row = image.getBlackRow(rowNumber, row);
                Result result = decodeRow(rowNumber, row, hints);
                if (result != null) {
                    return result;
                }
            } catch (BarcodeReadException re) {
                // try the next row
            }
        }
        // Every row failed, so the shared BarcodeNotFoundException instance is thrown.
        throw BarcodeNotFoundException.getInstance();
    }

    /**
     * Nothing to clear: the row search keeps no state between calls.
     */
    @Override
    public void reset() {
    }

    /**
     * Records the widths of counters.length runs of alternating colour from rowOffset on.
     */
    static void recordPattern(BitArray row, int rowOffset, int[] counters) throws BarcodeNotFoundException {
        // Counters are zeroed first, so widths from an earlier call never survive, even when this
        // call throws.
        int numCounters = counters.length;
        for (int i = 0; i < numCounters; i++) {
            counters[i] = 0;
        }
        int end = row.getSize();
        if (rowOffset >= end) {
            throw BarcodeNotFoundException.getInstance();
        }
        // The first run takes the colour of the pixel at rowOffset, black or white.
        boolean isWhite = !row.get(rowOffset);
        int counterPosition = 0;
        int i = rowOffset;
        while (i < end) {
            // A pixel of the current run's colour widens it; a change opens the next counter at 1,
            // and one change past the last counter stops the scan.
            if (row.get(i) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                counterPosition++;
                if (counterPosition == numCounters) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            i++;
        }
        // Valid when every counter closed, or when only the last one was still open at the row's
        // end: from rowOffset, black black white white white black at the row's end into 3
        // counters gives {2, 3, 1}.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw BarcodeNotFoundException.getInstance();
        }
    }

    /**
     * How far the observed widths are from the pattern, scaled by 256; Integer.MAX_VALUE when one run
     * is off by more than maxIndividualVariance / 256 of a module.
     */
    static int patternMatchVariance(int[] counters, int[] pattern, int maxIndividualVariance) {
        // The check is shared with the QR finder pattern, so changing patternVariance changes 1-D
        // matching too.
        return QrCodeDetector.patternVariance(counters, pattern, maxIndividualVariance);
    }

    /**
     * Return null or throw a BarcodeReadException to let the search try the next row.
     */
    public abstract Result decodeRow(int rowNumber, BitArray row, Hashtable hints)
            throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException;
}
