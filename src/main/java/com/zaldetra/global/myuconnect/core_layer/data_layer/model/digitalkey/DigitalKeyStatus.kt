package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

/** The state of a digital key as the backend reports it (the states the app's key list shows). */
enum class DigitalKeyStatus {
    ACTIVE, SUSPENDED, DELETING, DELETED
}
