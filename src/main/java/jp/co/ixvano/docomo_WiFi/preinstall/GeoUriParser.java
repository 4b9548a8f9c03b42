/*
 * Parses a result's text as a geo URI into a GeoPoint. After a 4-character prefix, an optional
 * query after '?' is kept as is, and the path is split at commas into latitude, longitude and an
 * optional altitude. A missing comma, a non-number, an out-of-range value, a negative altitude or
 * an unmatched prefix gives null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class GeoUriParser extends AbstractParser {

  private GeoUriParser() {
  }

  public static GeoPoint parseGeoUri(Result result) {
    GeoPoint geo = null;
    String contents = result.getName();
    final int prefixLength = 4;
    if (contents != null && (contents.startsWith(Result.insert("", 9)) || contents.startsWith(Result.insert("", 3)))) {
      // The search starts after the prefix, so after it '12.5,-3,100?q=x' gives path '12.5,-3,100'
      // and query 'q=x'.
      int queryStart = contents.indexOf('?', prefixLength);
      String query;
      String path;
      if (queryStart < 0) {
         path = contents.substring(prefixLength);
         query = null;
	  } else {
        query = contents.substring(queryStart + 1);
        path = contents.substring(prefixLength, queryStart);
      }
      int comma = path.indexOf(',');
      if (comma >= 0) {
        int comma2 = path.indexOf(',', comma + 1);
        try {
          double latitude;
	      double longitude;
          double altitude;
	      {
          double latitude1 = Double.parseDouble(path.substring(0, comma));
          if (latitude1 > 90.0 || latitude1 < -90.0) {
            return null;
          }
          double longitude1;
          // With one comma the altitude is 0. Text past a third comma stays in the altitude
          // string, so '1,2,3,4' fails parsing and yields null.
          if (comma2 < 0) {
            longitude1 = Double.parseDouble(path.substring(comma + 1));
            altitude = 0.0;
          } else {
            longitude1 = Double.parseDouble(path.substring(comma + 1, comma2));
            altitude = Double.parseDouble(path.substring(comma2 + 1));
          }
          if (longitude1 > 180.0 || longitude1 < -180.0) {
            return null;
          }
          if (altitude < 0.0) {
            return null;
          }
		  latitude = latitude1;
          longitude = longitude1;
	      }
          geo = new GeoPoint(latitude, longitude, altitude, query);
        } catch (NumberFormatException nfe) {
          // fall through to return null
        }
      }
	}
    return geo;
  }

}
