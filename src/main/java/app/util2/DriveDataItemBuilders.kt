package app.util2

import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem

/** The row [builder] makes from [value]; none where the value is missing or -1 (not reported). */
fun <T : Number> toDriveDataItem(value: T?, builder: (T) -> DriveDataItem?): DriveDataItem? =
    value?.takeIf { it.toInt() != -1 }?.let(builder)

/** The row [builder] makes from a text [value]; none where the text is missing or empty. */
fun toDriveDataItemFromString(value: String?, builder: (String) -> DriveDataItem?): DriveDataItem? =
    value?.takeIf { it.isNotEmpty() }?.let(builder)

/** The row [builder] makes from two values; none where either is missing or -1. */
fun <T : Number, V : Number> toDriveDataItemPair(
    first: T?,
    second: V?,
    builder: (T, V) -> DriveDataItem?
): DriveDataItem? = first.toDriveDataItem(second, builder)
