package com.lantera.smartphonestation.model.autolaunch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the car's NFC tag launches the station: NfcAutoLaunchScanDialog reads it from a tag and
 * writes it to one, and hands it on in its fragment results.
 */
@Parcelize
enum class NfcAutoLaunchState : Parcelable {
    Enabled,
    Disabled
}
