// Stand-in for the vendor car SDK's navigation component (careasyapps_navigation_component, not served by any registry): the destinations sent to the car, as stored.
package com.inetpsa.cd2.careasyapps_navigation_component.model;

import java.util.List;

public class DestinationsPushed {
    private List<HistoryLocation> locations;

    public List<HistoryLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<HistoryLocation> locations) {
        this.locations = locations;
    }
}
