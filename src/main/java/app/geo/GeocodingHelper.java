/*
 * Looks up at most ten addresses for a place name through the platform Geocoder, built from the
 * shared AppContext. The busy flag makes a call that arrives while a lookup is still running
 * return an empty list at once instead of waiting, and an IOException also yields an empty list.
 */
package app.geo;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import app.context.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodingHelper {
    public static final String TAG = "GeoCodingHelper";
    public static final int MAX_RESULTS = 10;
    public boolean busy = false;
    public final Geocoder geocoder;

    public GeocodingHelper() {
        geocoder = new Geocoder(AppContext.getInstance().getContext());
    }

    public List<Address> findAddresses(final String locationName) {
        if (busy) {
            return new ArrayList<>();
        }
        busy = true;

        List<Address> toRet;
        try {
            toRet = geocoder.getFromLocationName(locationName, MAX_RESULTS);
        } catch (IOException e) {
            Log.e(TAG, "Exception while requesting Geocoding", e);
            toRet = new ArrayList<>();
        } finally {
            // Cleared in finally, so a failed lookup does not leave the helper stuck.
            busy = false;
        }
        return toRet;
    }

}
