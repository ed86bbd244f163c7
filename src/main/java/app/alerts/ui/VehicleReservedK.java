/*
 * Declares an empty final class with no fields and no methods.
 */
package app.alerts.ui;

public final class VehicleReservedK {
}
