package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

/** Whether the phone is paired with the vehicle as a digital key; stored by name in digital_keys. */
enum class DigitalKeyVehicleState {
    PAIRED, UNPAIRED
}
