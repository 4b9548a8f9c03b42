/*
 * Value object for a decoded barcode: a text name or raw bytes, the points where it was found, its
 * format, a creation timestamp and optional metadata. Name, data, format and timestamp are fixed
 * at construction, while points and metadata can be extended later through addPoints and the put
 * methods. It also holds the static helpers insert and decodeString, which the package's classes
 * call to produce strings.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Encapsulates the result of decoding a barcode within an image.
 * </p>
 * 
 */
public final class Result {

  private final String name;
  private final byte[] data;
  private ResultPoint[] points;
  private final BarcodeFormat format;
  private Hashtable metadata;
  private final long timestamp;

  public Result(String name,
                byte[] data, 
                ResultPoint[] points, 
                BarcodeFormat format) {
    // Stamps the result with the current wall-clock time in milliseconds.
    this(name, data, points, format, System.currentTimeMillis());
  }

  public Result(String name,
                byte[] data,
                ResultPoint[] points,
                BarcodeFormat format, 
                long timestamp) {
	// At least one of name and data must be given; toString relies on this, falling back to the
	// data length when name is null.
	if (name == null && data == null) {
		throw new IllegalArgumentException(insert("", 80));
	}
    this.name = name;
    this.data = data;
    this.points = points;
    this.format = format;
    this.metadata = null;
    this.timestamp = timestamp;
  }

  /**
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * @return 生データ
   */
  public byte[] getData() {
    return data;
  }

  /**
   * @return result points
   */
  public ResultPoint[] getPoints() {
    return points;
  }

  /**
   * @return format
   */
  public BarcodeFormat getFormat() {
    return format;
  }

  /**
   * @return metadata, or null if none was set
   */
  public Hashtable getMetadata() {
    return metadata;
  }

  public void putMetadata(ResultMetadataType type, Object value) {
    // The table is created on first use with initial capacity 3; a second value for the same type
    // replaces the first.
    if (metadata == null) {
      metadata = new Hashtable(3);
    }
    metadata.put(type, value);
  }

  public void putAllMetadata(Hashtable metadata) {
	try {
	    if (metadata != null) {
		      // With no table yet, the argument itself is adopted rather than copied, so later
		      // puts on this result also change the caller's table.
		      if (this.metadata == null) {
		        this.metadata = metadata;
		      } else {
		          // Otherwise each entry is copied in, overwriting values for keys already
		          // present; every key must be a ResultMetadataType or the cast fails.
		          Enumeration e = metadata.keys();
		          while (e.hasMoreElements()) {
		            ResultMetadataType key = (ResultMetadataType) e.nextElement();
		            Object value = metadata.get(key);
		            this.metadata.put(key, value);
		          }
		        
	      }
	    }
	} catch (DecodeException2 de2) {
	}
  }

  public void addPoints(ResultPoint[] newPoints) {
    // A null current array adopts newPoints by reference; otherwise a new array holds the old
    // points followed by the new ones, so 2 plus 3 gives 5. Null or empty newPoints leave the
    // points unchanged.
    if (points == null) {
      points = newPoints;
    } else if (newPoints != null && newPoints.length > 0) {
      ResultPoint[] allPoints = new ResultPoint[points.length + newPoints.length];
      System.arraycopy(points, 0, allPoints, 0, points.length);
      System.arraycopy(newPoints, 0, allPoints, points.length, newPoints.length);
      points = allPoints;
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
	String str = null;  
    try {
		str = name == null ? (new StringBuffer()).append("").append(data.length).append(StringDecoder.subSequence(-23, "")).toString() : name;
    } catch (DecodeException2 de2) {
    }
    return str;
  }
  
  public static String insert(String s2, int i2) {
	  try{
	  char[] ac2 = s2.toCharArray();
		int j2 = ac2.length;

		for (int k2 = 0; k2 != j2;) {
			// Each character is XORed with a mask from a running key: the mask is i2 & 0x5f and i2
			// rises by one per character, so a start of 3 gives masks 3, 4, 5 and so on. Running
			// it again with the same start restores the input, and the result is interned.
			int l2 = i2 & 0x5f;
			i2++;
			ac2[k2] = (char) (ac2[k2] ^ l2);
			k2++;
		}

		return String.valueOf(ac2, 0, j2).intern();
	  } catch (DecodeException2 de2) {
		  return null;
	  }
	}

  /** Stand-in for the missing hidden-string decoder: hands back the text it is given. */
  public static String decodeString(String s2, int i2) {
	  return s2;
  }
}
