/*
 * Holds one location read from a barcode, with its values fixed once built.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A geographic location read from a barcode.
 */
final class GeoPoint {

    final double latitude;
    final double longitude;
    final double altitude;
    final String query;

    /**
     * Stores each argument as given, with no range check on the coordinates and no null check on
     * query.
     */
    GeoPoint(double latitude, double longitude, double altitude, String query) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.query = query;
    }
}
