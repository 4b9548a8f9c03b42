/*
 * Maps a code to a string by its three-digit numeric prefix, using a table of ascending,
 * non-overlapping integer ranges with one string per range. The table is built lazily on the first
 * lookup call. Lookup then scans the ranges in order and stops early once the prefix falls below a
 * range start, so a prefix in a gap or beyond the table yields null. Ranges and strings live in
 * two parallel vectors that share indices.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Vector;

/**
 * Package-private and final. Lookup is its only entry point and fills the table itself, so callers
 * need no setup call.
 */
final class CodeRangeTable {
    /**
     * Each element is an int[] holding either {start, end}, both inclusive, or {value} for a
     * single number. The order must stay ascending for lookup's early exit.
     */
    private final Vector ranges = new Vector<>();
    /**
     * String for the range at the same index in ranges. addRange appends to both vectors together,
     * which keeps the indices aligned.
     */
    private final Vector values = new Vector<>();

    // Returns the value whose range contains the number formed by the first three characters.
    final String lookup(String code) {
        // Cheap after the first call: initRanges only fills the table while it is empty. Because
        // it is synchronized, two concurrent first calls cannot both fill it.
        initRanges();
        // Only characters 0 to 2 are read. A code shorter than three characters throws
        // StringIndexOutOfBoundsException, and non-numeric characters throw NumberFormatException.
        // For "38512" the prefix is 385; for "-12" it is -12, which is below every start and
        // yields null.
        int prefix = Integer.parseInt(code.substring(0, 3));
        int size = this.ranges.size();
        for (int i = 0; i < size; i++) {
            // The raw Vector needs a cast back to int[].
            int[] range = (int[]) this.ranges.elementAt(i);
            // Because ranges are sorted, a prefix below this start can match no later range.
            // Example: prefix 25 passes {0, 19}, then is below 30 in {30, 39}, so null is returned
            // without scanning further.
            if (prefix < range[0]) {
                return null;
            }
            // A one-element array is treated as start equals end. Prefix 385 is above both {380}
            // and {383}, so it skips them and matches {385}. Prefix 381 is above 380 but below
            // 383, so the start check returns null.
            if (prefix <= (range.length == 1 ? range[0] : range[1])) {
                return (String) this.values.elementAt(i);
            }
        }
        // Reached when the prefix lies above the last range {958}, that is 959 or more.
        return null;
    }

    /**
     * Appends a range and its string at the same index in both vectors, so callers must add
     * entries in ascending order.
     */
    private final void addRange(int[] range, String value) {
        try {
            this.ranges.addElement(range);
            this.values.addElement(value);
        } catch (PreinstallRuntimeException e) {
        }
    }

    // Ranges are added in ascending order; lookup relies on that.
    private final synchronized void initRanges() {
        try {
            // Fill only once; later calls find the vector non-empty and return at once.
            if (this.ranges.isEmpty()) {
                // Each entry pairs a range with a string decoded at runtime. lookup hands that
                // decoded string back as stored.
                addRange(new int[]{0, 19}, StringDecoder.decode("", 236));
                addRange(new int[]{30, 39}, StringDecoder.decode("", 121));
                addRange(new int[]{60, 139}, TextDecoder.decode(157, ""));
                addRange(new int[]{300, 379}, TextDecoder.decode(273, ""));
                // From here on, single numbers and small ranges interleave. A new entry must sit
                // between its neighbours by start value, and its end must not reach the next
                // start. Otherwise lookup returns the first range whose end covers the prefix, or
                // stops early.
                addRange(new int[]{380}, TextDecoder.decode(65, ""));
                addRange(new int[]{383}, TextDecoder.decode(96, ""));
                addRange(new int[]{385}, StringDecoder.decode("", 5));
                addRange(new int[]{387}, StringDecoder.decode("", 40));
                addRange(new int[]{400, 440}, StringDecoder.decode("", 351));
                addRange(new int[]{450, 459}, StringDecoder.decode("", 4));
                addRange(new int[]{460, 469}, StringDecoder.decode("", 6));
                addRange(new int[]{471}, TextDecoder.decode(68, ""));
                addRange(new int[]{474}, TextDecoder.decode(3969, ""));
                addRange(new int[]{475}, StringDecoder.decode("", 5));
                addRange(new int[]{476}, TextDecoder.decode(3, ""));
                addRange(new int[]{477}, StringDecoder.decode("", 75));
                addRange(new int[]{478}, StringDecoder.decode("", 1677));
                addRange(new int[]{479}, TextDecoder.decode(583, ""));
                addRange(new int[]{480}, StringDecoder.decode("", 6));
                addRange(new int[]{481}, StringDecoder.decode("", 153));
                addRange(new int[]{482}, TextDecoder.decode(975, ""));
                addRange(new int[]{484}, StringDecoder.decode("", 4));
                addRange(new int[]{485}, TextDecoder.decode(108, ""));
                addRange(new int[]{486}, StringDecoder.decode("", 75));
                addRange(new int[]{487}, StringDecoder.decode("", 1265));
                addRange(new int[]{489}, TextDecoder.decode(135, ""));
                addRange(new int[]{490, 499}, StringDecoder.decode("", 75));
                addRange(new int[]{500, 509}, TextDecoder.decode(110, "\t\r"));
                addRange(new int[]{520}, TextDecoder.decode(5, ""));
                addRange(new int[]{528}, StringDecoder.decode("", 817));
                addRange(new int[]{529}, StringDecoder.decode("", 1275));
                addRange(new int[]{531}, StringDecoder.decode("", 4));
                addRange(new int[]{535}, TextDecoder.decode(19, ""));
                addRange(new int[]{539}, StringDecoder.decode("", 48));
                addRange(new int[]{540, 549}, TextDecoder.decode(6, ""));
                addRange(new int[]{560}, StringDecoder.decode("", -12));
                addRange(new int[]{569}, StringDecoder.decode("", 6));
                addRange(new int[]{570, 579}, StringDecoder.decode("", 1849));
                addRange(new int[]{590}, TextDecoder.decode(115, ""));
                addRange(new int[]{594}, StringDecoder.decode("", 30));
                addRange(new int[]{599}, TextDecoder.decode(81, ""));
                addRange(new int[]{600, 601}, StringDecoder.decode("", 85));
                addRange(new int[]{603}, TextDecoder.decode(3, ""));
                addRange(new int[]{608}, StringDecoder.decode("", 4));
                addRange(new int[]{609}, StringDecoder.decode("", 6));
                addRange(new int[]{611}, TextDecoder.decode(86, ""));
                addRange(new int[]{613}, StringDecoder.decode("", 23));
                addRange(new int[]{616}, TextDecoder.decode(59, ""));
                addRange(new int[]{618}, StringDecoder.decode("", 67));
                addRange(new int[]{619}, StringDecoder.decode("", 1475));
                addRange(new int[]{621}, StringDecoder.decode("", 164));
                addRange(new int[]{622}, TextDecoder.decode(21, ""));
                addRange(new int[]{624}, StringDecoder.decode("", 3));
                addRange(new int[]{625}, TextDecoder.decode(73, ""));
                addRange(new int[]{626}, StringDecoder.decode("", 48));
                addRange(new int[]{627}, TextDecoder.decode(195, ""));
                addRange(new int[]{628}, TextDecoder.decode(1833, ""));
                addRange(new int[]{629}, TextDecoder.decode(189, ""));
                addRange(new int[]{640, 649}, StringDecoder.decode("", 3843));
                addRange(new int[]{690, 695}, TextDecoder.decode(243, ""));
                addRange(new int[]{700, 709}, TextDecoder.decode(99, ""));
                addRange(new int[]{729}, StringDecoder.decode("", 40));
                addRange(new int[]{730, 739}, TextDecoder.decode(387, ""));
                addRange(new int[]{740}, TextDecoder.decode(79, ""));
                addRange(new int[]{741}, StringDecoder.decode("", -4));
                addRange(new int[]{742}, TextDecoder.decode(3, ""));
                addRange(new int[]{743}, StringDecoder.decode("", 17));
                addRange(new int[]{744}, TextDecoder.decode(190, ""));
                addRange(new int[]{745}, TextDecoder.decode(1911, ""));
                addRange(new int[]{746}, TextDecoder.decode(33, ""));
                addRange(new int[]{750}, StringDecoder.decode("", 759));
                addRange(new int[]{754, 755}, StringDecoder.decode("", -37));
                addRange(new int[]{759}, StringDecoder.decode("", 3843));
                addRange(new int[]{760, 769}, StringDecoder.decode("", 5));
                addRange(new int[]{770}, StringDecoder.decode("", 67));
                addRange(new int[]{773}, StringDecoder.decode("", -24));
                addRange(new int[]{775}, StringDecoder.decode("", -73));
                addRange(new int[]{777}, TextDecoder.decode(-13, ""));
                addRange(new int[]{779}, StringDecoder.decode("", 34));
                addRange(new int[]{780}, TextDecoder.decode(3, ""));
                addRange(new int[]{784}, TextDecoder.decode(4, ""));
                addRange(new int[]{785}, StringDecoder.decode("", -20));
                addRange(new int[]{786}, TextDecoder.decode(3087, ""));
                addRange(new int[]{789, 790}, StringDecoder.decode("", 105));
                addRange(new int[]{800, 839}, StringDecoder.decode("", 52));
                addRange(new int[]{840, 849}, StringDecoder.decode("", 585));
                addRange(new int[]{850}, StringDecoder.decode("", 2));
                addRange(new int[]{858}, TextDecoder.decode(5, ""));
                addRange(new int[]{859}, TextDecoder.decode(62, ""));
                addRange(new int[]{860}, StringDecoder.decode("", 66));
                addRange(new int[]{865}, StringDecoder.decode("", 4));
                addRange(new int[]{867}, StringDecoder.decode("", 4));
                addRange(new int[]{868, 869}, TextDecoder.decode(102, ""));
                addRange(new int[]{870, 879}, StringDecoder.decode("", 609));
                addRange(new int[]{880}, StringDecoder.decode("", 5));
                addRange(new int[]{885}, TextDecoder.decode(3, ""));
                addRange(new int[]{888}, TextDecoder.decode(1221, ""));
                addRange(new int[]{890}, TextDecoder.decode(115, ""));
                addRange(new int[]{893}, TextDecoder.decode(5, ""));
                addRange(new int[]{896}, StringDecoder.decode("", 3));
                addRange(new int[]{899}, TextDecoder.decode(2583, ""));
                addRange(new int[]{900, 919}, StringDecoder.decode("", -10));
                addRange(new int[]{930, 939}, StringDecoder.decode("", 6));
                addRange(new int[]{940, 949}, TextDecoder.decode(-37, ""));
                addRange(new int[]{955}, TextDecoder.decode(5, ""));
                addRange(new int[]{958}, TextDecoder.decode(56, ""));
            }
        } catch (PreinstallRuntimeException e) {
        }
    }
}
