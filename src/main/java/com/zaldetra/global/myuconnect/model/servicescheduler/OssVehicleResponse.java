/*
 * Carries a vehicle's VIN, make, year, model, transmission, engine and train as final strings that
 * the one constructor sets and the getters only read. It is Serializable, and the scheduler's
 * appointment, customer and summary models hold it.
 */
package com.zaldetra.global.myuconnect.model.servicescheduler;

import java.io.Serializable;

/** The vehicle as the service scheduler describes it: VIN, make, year, model and drivetrain. */
public class OssVehicleResponse implements Serializable {
    private final String vin;
    private final String make;
    private final String year;
    private final String model;
    private final String transmission;
    private final String engine;
    private final String train;

    /**
     * Arguments are stored unchecked and by position, so swapping the transmission, engine and
     * train arguments swaps the fields silently; any of them may be null.
     */
    public OssVehicleResponse(String vin, String make, String year, String model, String transmission, String engine, String train) {
        this.vin = vin;
        this.make = make;
        this.year = year;
        this.model = model;
        this.transmission = transmission;
        this.engine = engine;
        this.train = train;
    }

    public String getVin() { return vin; }

    public String getMake() { return make; }

    /**
     * The year is kept as text, not parsed as a number.
     */
    public String getYear() { return year; }

    public String getModel() { return model; }

    public String getTransmission() { return transmission; }

    public String getEngine() { return engine; }

    public String getTrain() { return train; }
}
