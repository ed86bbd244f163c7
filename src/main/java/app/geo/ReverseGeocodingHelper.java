/*
 * Turns a GeoPoint into at most one Address through the platform Geocoder, built from the shared
 * AppContext. A call made while another lookup is running returns an empty list at once instead of
 * waiting. An IOException is logged and also yields an empty list, so callers must read an empty
 * list as no result.
 */
package app.geo;

import app.sdk.cea.navigation.GeoPoint;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import app.context.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReverseGeocodingHelper {
    public static final String TAG = "ReverseGeoCodingHelper";
    public static final int MAX_RESULTS = 1;
    public boolean busy = false;
    public Geocoder geocoder;

    public ReverseGeocodingHelper() {
        geocoder = new Geocoder(AppContext.getInstance().getContext());
    }

    public List<Address> reverseLookup(final GeoPoint geopoint) {
        if (busy) {
            return new ArrayList<>();
        }
        busy = true;

        List<Address> toRet;
        geopoint.toString();

        try {
            toRet = geocoder.getFromLocation(geopoint.getLatitude(), geopoint.getLongitude(), MAX_RESULTS);
        } catch (IOException e) {
            Log.e(TAG, "Exception while requesting Geocoding", e);
            toRet = new ArrayList<>();
        } finally {
            // Reset in finally, so an exception does not block later lookups.
            busy = false;
        }
        return toRet;
    }

}
