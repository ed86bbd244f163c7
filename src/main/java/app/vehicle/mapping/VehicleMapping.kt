/*
 * Converts the foundation brand and environment values into the vehicle-connection library's
 * types. It also turns that library's errors into CommandException values. Brand conversion always
 * yields a value, while environment conversion can yield null. Errors are grouped so that several
 * variants share one numeric code and differ only in the details they carry.
 */
package app.vehicle.mapping

import app.command.error.CommandException
import app.command.error.DefaultErrorFactory
import app.command.error.ErrorDetails
import app.command.error.ErrorCode
import app.command.error.create
import app.command.error.ErrorFactory2
import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.tools.Environment

/**
 * A null receiver also falls through to the else branch, so this never fails and always returns a
 * brand.
 */
fun Brand?.toVCBrand(): VCBrand = when (this) {
    Brand.CITROEN -> VCBrand.CITROEN
    Brand.DS -> VCBrand.DS
    Brand.OPEL -> VCBrand.OPEL
    Brand.VAUXHALL -> VCBrand.VAUXHALL
    // The two enums spell this value differently, so it must be mapped by hand.
    Brand.ALFAROMEO -> VCBrand.ALFA_ROMEO
    Brand.FIAT -> VCBrand.FIAT
    Brand.MASERATI -> VCBrand.MASERATI
    Brand.RAM -> VCBrand.RAM
    Brand.JEEP -> VCBrand.JEEP
    Brand.DODGE-> VCBrand.DODGE
    Brand.CHRYSLER -> VCBrand.CHRYSLER
    Brand.LANCIA -> VCBrand.LANCIA
    Brand.ABARTH -> VCBrand.ABARTH
    else -> VCBrand.PEUGEOT

}

/**
 * DEV is sent to the pre-production environment, and a null receiver or any other value returns
 * null, which callers must handle.
 */
fun Environment?.toVCEnvironment(): VCEnvironment? = when (this) {
    Environment.PROD -> VCEnvironment.PROD
    Environment.PREPROD -> VCEnvironment.PREPROD
    Environment.DEV -> VCEnvironment.PREPROD
    else -> null
}

/**
 * The variants that carry sub-codes put their subCode and reason into ErrorDetails. The parameter
 * error builds its message from paramName, and unmatched variants get the default error.
 */
internal fun VCError.toErrorResult(): CommandException = when (this) {
    is VCError.UnknownError -> ErrorFactory2.create(
        2000,
        "Unknown error"
    )
    // These four variants pass their own code and message, whereas the variants that follow use
    // subCode and a reason that defaults to "".
    VCError.FactoryError,
    is VCError.NoValueReceivedError,
    VCError.NoDeviceError,
    VCError.InvalidDeviceError -> ErrorFactory2.create(
        2205,
        "CEA Error",
        ErrorDetails(this.code, this.message)
    )
    is VCError.TokenError -> ErrorFactory2.create(
        2205,
        "CEA Error",
        ErrorDetails(this.subCode, this.reason ?: "")
    )
    is VCError.NavigationError -> ErrorFactory2.create(
        2205,
        "CEA Error",
        ErrorDetails(this.subCode, this.reason ?: "")
    )
    is VCError.CeaError -> ErrorFactory2.create(
        2205,
        "CEA Error",
        ErrorDetails(this.subCode, this.reason ?: "")
    )
    // Both Quasara variants share 2209. A missing reason becomes "".
    VCError.NoQuasaraMessageFound -> ErrorFactory2.create(
        2209,
        "Quasara Error", ErrorDetails(this.code, this.message))
    is VCError.QuasaraError -> ErrorFactory2.create(
        2209,
        "Quasara Error",
        ErrorDetails(this.subCode, this.reason ?: "")
    )
    is VCError.InvalidParameterError -> ErrorFactory2.create(2102, ErrorCode.invalidParameterMessage(this.paramName))
    is VCError.NoVinError-> VehicleErrors.noVinError()
    else -> DefaultErrorFactory.defaultError()
}
