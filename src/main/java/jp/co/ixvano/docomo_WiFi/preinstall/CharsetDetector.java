/*
 * Guesses the character set of a byte array. An explicit hint wins first, then a UTF-8 byte order
 * mark on input longer than three bytes. Otherwise a single pass tests three candidates at once:
 * UTF-8, Shift_JIS, and a third that is ruled out by any byte from 0x7F to 0x9F. Counters gathered
 * in that pass feed a fixed order of checks, with the system charset read at class load as the
 * fallback.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public final class CharsetDetector {

	public static final String EMPTY_E = "";
	public static final String EMPTY_X = "";
	private static final String EMPTY_Q = "";
	private static final String EMPTY_R = "";
	private static final String EMPTY_L = "";
	private static final String systemCharset = System.getProperty( Result.insert("",1025));
    private static final boolean assumeShiftJis;
    static {
    	// Computed once at class load; when true, input that stays valid as Shift_JIS returns the
    	// first result before UTF-8 is even considered.
    	assumeShiftJis =
    			Result.insert("",525).equalsIgnoreCase( CharsetDetector.systemCharset)
    		||
    			StringDecoder.subSequence(3, "").equalsIgnoreCase( CharsetDetector.systemCharset);
    }

	private CharsetDetector(){
	}

	/**
	 * A null hints table is allowed, but a null rawBytes throws NullPointerException once no hint
	 * applies. An empty array skips the loop and is judged only by the counters' starting values.
	 */
	public static String detectCharset( byte[] rawBytes, Hashtable hints) {
		if ( hints != null ) {
			String charset = (String)hints.get( DecodeHintType.CHARACTER_SET);
			if ( charset != null )
				return charset;
		}
		// 先頭が EF BB BF のバイト列
		if ( rawBytes.length > 3
		&& rawBytes[0] == (byte)0xEF && rawBytes[1] == (byte)0xBB && rawBytes[2] == (byte)0xBF )
			return Result.insert("",-83);
		int length = rawBytes.length;
		boolean canBeEucjpOrUtf8 = true;
		boolean canBeShiftJis    = true;
		boolean canBeUtf8        = true;
	    int maybeUtf8Count       = 0;
	    int utf8IgnoreByte       = 0;
	    int shiftJisByteCount     = 0;
	    int shiftJisHiByteCount   = 0;
	    boolean utf8LeadSeen     = false;
	    boolean leadByteSeen   = false;
	    // The scan stops early once all three candidates have been ruled out.
	    for (int i = 0; i < length && (canBeEucjpOrUtf8 || canBeShiftJis || canBeUtf8); i++) {
	    	int nextByte = rawBytes[i] & 0xff;
	    	// Utf8に対する判断
            if (nextByte >= 0x80 && nextByte <= 0xbf) {
            	// Continuation byte
            	if (utf8IgnoreByte > 0) {
            		// utf8IgnoreByte holds how many continuation bytes the last lead byte still
            		// expects.
            		utf8IgnoreByte--;
            	}
            } else {
            	if (utf8IgnoreByte > 0) {
            		// incomplete multi-byte sequence
            		canBeUtf8 = false;
            	}
            	if (nextByte >= 0xc0 && nextByte <= 0xfd) {
            		// First byte of multi-byte utf8
            		utf8LeadSeen = true;
            		// Counts the 1 bits after the top bit: for 0xE3, bit 0x40 is set in 0xE3 and
            		// in 0x1C6 but not in 0x38C, so two continuation bytes are expected.
            		for (int leadBits = nextByte; (leadBits & 0x40) != 0; leadBits <<= 1) {
            			utf8IgnoreByte++;
            		}
            	}
            }
            // Counts pairs such as C3 A9 that look like a 2-byte UTF-8 character; C2 41 is not
            // counted because its second byte is not a continuation byte.
            if ((nextByte == 0xc2 || nextByte == 0xc3) && i < length - 1) {
                // Maybe 1st byte of 2-byte sequence whose 2nd byte is a continuation byte
                int followingByte = rawBytes[i+1] & 0xff;
                if (followingByte <= 0xbf
                		&& ((nextByte == 0xc2 && followingByte >= 0xa0) || (nextByte == 0xc3 && followingByte >= 0x80))) {
                    maybeUtf8Count++;
                }
            }

            if (nextByte >= 0x7f && nextByte <= 0x9f) {
                canBeEucjpOrUtf8 = false;
            }
            // Bytes A1 to DF outside a trail position are counted as single-byte half-width
            // katakana.
            if (nextByte >= 0xa1 && nextByte <= 0xdf && !leadByteSeen) {
            	// Half width katakana
            	shiftJisByteCount++;
            }
            if (!leadByteSeen
            		&& ((nextByte >= 0xf0 && nextByte <= 0xff) || nextByte == 0x80 || nextByte == 0xa0)) {
                // bytes like this can't appear outside the trail byte position
                canBeShiftJis = false;
            }
            // A lead byte sets leadByteSeen, so the next byte is treated as its trail and the else
            // branch only clears the flag. The trail must be 0x40 to 0xFC, and each valid pair
            // adds one to shiftJisHiByteCount.
            if ( !leadByteSeen ) {
            	if ((nextByte >= 0x81 && nextByte <= 0x9f) || (nextByte >= 0xe0 && nextByte <= 0xef)) {
            		// Two byte lead byte for Japanese chars.
            		leadByteSeen = true;
            		if (i >= rawBytes.length - 1) {
						// Lead byte was at end of array.
						canBeShiftJis = false;
	                } else {
	                    final int nextNextByte = rawBytes[i+1] & 0xff;
	                    if (nextNextByte >= 0x40 && nextNextByte <= 0xfc) {
	                    	shiftJisHiByteCount++;
	                    } else {
	                    	canBeShiftJis = false;
	                    }
	                }
            	}
            } else {
            	leadByteSeen = false;
            }
	    }
        if (utf8IgnoreByte > 0) {
          canBeUtf8 = false;  // incomplete multi-byte sequence at end of input.
        }
        String detectedCharset = null;
        // do/while(false) lets each test break out with its answer, so a later test runs only when
        // all earlier ones fail.
        do {
		    if (canBeShiftJis && assumeShiftJis) {
		    	detectedCharset = Result.insert("",33);
		    	break;
		    }

		    if (canBeUtf8 && utf8LeadSeen) {
		    	detectedCharset  = StringDecoder.subSequence(37, "");
		        break;
		    }

		    // Example: 100 bytes with 6 katakana give 120 > 100, so Shift_JIS is chosen even with
		    // fewer than three double-byte pairs.
		    if (canBeShiftJis && (shiftJisHiByteCount >= 3 || shiftJisByteCount*20 > length)) {
		        detectedCharset = StringDecoder.subSequence(2365, "");
		        break;
		    }

		    // Reached only when no byte from 0x7F to 0x9F appeared and no C2/C3 pair looked like
		    // UTF-8.
		    if (maybeUtf8Count == 0 && canBeEucjpOrUtf8) {
		    	detectedCharset = StringDecoder.subSequence(175, "");
		        break;
		    }
		    // No test matched, so the system charset read at class load is returned.
		    detectedCharset = systemCharset;
        } while(false);
        return detectedCharset;
	}
}
