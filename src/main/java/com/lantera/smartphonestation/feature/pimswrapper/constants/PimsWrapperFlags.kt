package com.lantera.smartphonestation.feature.pimswrapper.constants

/**
 * Switches of the PIMS (vehicle link) feature, set per vehicle by SmartphoneStation.setVehicle.
 */
object PimsWrapperFlags {
    /** The simulated vehicle link (PimsMockRepository) stands in for the real one (VehicleConfig.isPimsMockEnabled). */
    var IS_PIMS_MOCK_ENABLED: Boolean = false
}
