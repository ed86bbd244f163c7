package com.lantera.smartphonestation.core.base.interfaces

/**
 * The vehicle the host app selected.
 */
interface IVehicleRepository {
    /**
     * The VIN of the selected vehicle, or null when none is set or the host gave none.
     */
    fun getVehicleVin(): String?
}
