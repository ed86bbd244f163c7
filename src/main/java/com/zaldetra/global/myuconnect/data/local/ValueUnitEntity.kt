package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** A stored reading: the number as text and its unit (`value` and `unit` columns where embedded). */
data class ValueUnitEntity(
    @ColumnInfo(name = "value")
    var value: String? = null,
    @ColumnInfo(name = "unit")
    var unit: String? = null
) {
    constructor(remote: ValueUnit?) : this(remote?.value, remote?.unit)

    /** True when there is no value. */
    fun isEmpty(): Boolean = value.isNullOrEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    /** True when the value is a number. */
    val isValid: Boolean get() = value?.toDoubleOrNull() != null
}
