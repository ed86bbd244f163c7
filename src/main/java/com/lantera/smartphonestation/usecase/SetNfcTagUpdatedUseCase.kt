package com.lantera.smartphonestation.usecase

/**
 * Records that the car's NFC tag has been updated (written with the current NFC link), so the
 * reminder to update it is no longer shown for this vehicle.
 */
interface SetNfcTagUpdatedUseCase {
    operator fun invoke()
}
