package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

/** The digital keys of a vehicle as the app shows them. */
class DigitalKeyModel {

    /** The state of one key; the keys list is sorted in this order. */
    enum class DigitalKeyObjectStatus {
        ACTIVE, SUSPENDED, DELETING, DELETED
    }

    /** One key: its id, the name its holder gave it and its state. */
    data class DigitalKeyObject(
        val keyId: String?,
        val friendlyName: String?,
        val digitalKeyObjectStatus: DigitalKeyObjectStatus,
    )

    /** The vehicle's owner key and the keys it shared with other users. */
    class DigitalKeyObjectList(
        val ownerKey: DigitalKeyObject?,
        userKeys: List<DigitalKeyObject>,
    ) {
        val sharedKeys: List<DigitalKeyObject> = userKeys

        /** The owner key, as the digital key screen names it. */
        val owner: DigitalKeyObject? get() = ownerKey

        /** Every key of the vehicle, the owner key first. */
        fun flatMap(): List<DigitalKeyObject> = listOfNotNull(ownerKey) + sharedKeys
    }

    /** How many of a vehicle's keys are in each state. */
    data class DigitalKeyListAvailabilityCount(
        var activeKeyCount: Int = 0,
        var deletedKeyCount: Int = 0,
        var deletingKeyCount: Int = 0,
        var suspendedKeyCount: Int = 0,
    )
}
