package app.sdk.core.common.validation

/**
 * Checks a vehicle identification number's form: 17 letters and digits, without I, O and Q (which
 * VINs leave out as they read like 1 and 0).
 */
object VinValidator {

    private val VIN_FORM = Regex("[A-HJ-NPR-Z0-9]{17}")

    fun isValid(vin: String?): Boolean = vin != null && VIN_FORM.matches(vin.uppercase())
}
