package app.sdk.cea.navigation;

import app.navigation.NavigationLocation;

import com.inetpsa.cd2.careasyapps_navigation_component.model.HistoryLocation;

import java.util.List;

/**
 * Reads the history of destinations sent to the car.
 */
public final class GeoHistoryUtils {

    private GeoHistoryUtils() {
    }

    /**
     * The destination sent last (the latest timestamp), null when the history is empty.
     */
    public static NavigationLocation toNavigationLocation(List<HistoryLocation> locations) {
        HistoryLocation latest = null;
        if (locations != null) {
            for (HistoryLocation location : locations) {
                if (latest == null || location.getTimestamp() > latest.getTimestamp()) {
                    latest = location;
                }
            }
        }
        if (latest == null) {
            return null;
        }
        return new NavigationLocation(latest.getLongitude(), latest.getLatitude(), latest.getAddress());
    }
}
