// Stand-in for the vendor car SDK's navigation component (careasyapps_navigation_component, not served by any registry): a destination sent to the car, with its rating.
package com.inetpsa.cd2.careasyapps_navigation_component.model;

public class HistoryLocation {
    private String address;
    private double latitude;
    private double longitude;
    private long timestamp;
    private int rating;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
