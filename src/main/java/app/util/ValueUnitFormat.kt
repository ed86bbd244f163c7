package app.util

import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/**
 * [value] in [unit] converted to the user's unit system and formatted with [pattern]; the unit is
 * shown in brackets where [bracket] is set and after a space where [space] is. Nothing for a missing
 * value or unit.
 */
fun formatValueUnit(
    value: Double?,
    unit: String?,
    bracket: Boolean = false,
    space: Boolean = false,
    pattern: String? = null
): ValueUnit? {
    if (value == null) return null
    val converted = (if (pattern == null) convertUnit(value, unit) else convertUnit(value, unit, format = pattern))
        ?: return null
    val shownUnit = converted.unit?.let { if (bracket) "($it)" else it }?.let { if (space) " $it" else it }
    return converted.copy(unit = shownUnit)
}
