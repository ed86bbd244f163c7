package com.lantera.smartphonestation.core.model.frequency

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A station's frequency as the frequency chooser lists it: the station's [sid], the frequency in
 * kHz, its displayed text and the station's name.
 */
@Parcelize
data class RadioFrequency(
    val sid: Long?,
    val frequencyAsLong: Int,
    val frequencyDisplayedStr: String,
    val label: String?,
) : Parcelable {
    /** The frequency as typed and shown in the chooser. */
    val frequencyString: String
        get() = frequencyDisplayedStr

    /** The frequency in kHz. */
    val frequency: Int
        get() = frequencyAsLong

    /** The station's name. */
    val name: String?
        get() = label
}
