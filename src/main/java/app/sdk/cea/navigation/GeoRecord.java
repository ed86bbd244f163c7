package app.sdk.cea.navigation;

import java.util.Date;

/**
 * A destination sent to the car: its address, its position and when it was sent.
 */
public class GeoRecord {
    private final String address;
    private final GeoPoint position;
    private final Date date;

    public GeoRecord(String address, GeoPoint position, Date date) {
        this.address = address;
        this.position = position;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public Date getDate() {
        return date;
    }
}
