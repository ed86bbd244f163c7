/*
 * Turns the backend's digital key responses into the key list's domain objects, passing each key's
 * nullable status through one shared conversion.
 */
package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObject
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectStatus
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus

/** The backend's key state as the key list shows it; a key without a state counts as active. */
fun DigitalKeyStatus?.toDomain(): DigitalKeyObjectStatus = when (this) {
    DigitalKeyStatus.SUSPENDED -> DigitalKeyObjectStatus.SUSPENDED
    DigitalKeyStatus.DELETING -> DigitalKeyObjectStatus.DELETING
    DigitalKeyStatus.DELETED -> DigitalKeyObjectStatus.DELETED
    // Naming null beside ACTIVE keeps this when exhaustive without an else branch, so a new
    // DigitalKeyStatus entry won't compile until it is mapped here.
    DigitalKeyStatus.ACTIVE, null -> DigitalKeyObjectStatus.ACTIVE
}

/**
 * An all-default response gives an active key with a null id and a null name.
 */
fun DigitalKeyOwnerKeyIdResponse.toDomain(): DigitalKeyObject =
    DigitalKeyObject(ownerKeyId, friendlyKeyName, status.toDomain())

/**
 * Keeps the order and count of sharedKeys, with no sorting here; an empty list gives an empty
 * list.
 */
fun DigitalKeySharedKeysResponse.toDomain(): List<DigitalKeyObject> =
    sharedKeys.map { DigitalKeyObject(it.keyId, it.friendlyKeyName, it.status.toDomain()) }
