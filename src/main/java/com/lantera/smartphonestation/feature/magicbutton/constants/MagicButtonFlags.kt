package com.lantera.smartphonestation.feature.magicbutton.constants

/**
 * Switches of the magic button feature, set per vehicle by SmartphoneStation.setVehicle.
 */
object MagicButtonFlags {
    /** The magic button steps of the onboarding may be skipped (VehicleConfig.skipMagicButton). */
    var IS_MAGIC_BUTTON_SKIP_ENABLED: Boolean = false
}
