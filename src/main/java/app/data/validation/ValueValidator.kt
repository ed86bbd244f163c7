package app.data.validation

/** Checks on the values a vehicle reports. */
object ValueValidator {

    /** Whether the vehicle sent no value: none at all, or only blanks. */
    fun isMissing(value: String?): Boolean = value.isNullOrBlank()
}
