/*
 * Neither coordinate is range-checked, and the constructor takes latitude before longitude.
 */
package app.sdk.cea.navigation;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * A point on the map in degrees.
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 2.5 shows
        // as 2.500000.
        return String.format(Locale.US, "GeoPoint(%f, %f)", latitude, longitude);
    }
}
