/*
 * Single-method callback: onAction takes no arguments and returns nothing.
 */
package app.ui.base2;

public interface VehicleActionListener {
    void onAction();
}
