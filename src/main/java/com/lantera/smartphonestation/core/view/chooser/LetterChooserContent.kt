package com.lantera.smartphonestation.core.view.chooser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The letters a letter chooser offers, in order.
 */
@Parcelize
data class LetterChooserContent(
    val buckets: List<LetterChooserBucket>
) : Parcelable

/**
 * One letter of the chooser; [selected] when the list it jumps in has entries under it.
 */
@Parcelize
data class LetterChooserBucket(
    val label: String,
    val selected: Boolean
) : Parcelable
