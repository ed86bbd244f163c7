/*
 * Single-method callback: onRefresh takes no arguments and returns nothing.
 */
package app.ui.base2;

public interface VehicleRefreshListener {
    void onRefresh();
}
