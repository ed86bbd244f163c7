/*
 * Reads a required enum parameter from a command parameter map. The value must be a non-blank
 * String, which is upper-cased and matched against the constant names of T. A missing or blank
 * value throws a missing-parameter error. A value that is not a String throws an invalid-parameter
 * error, and an unmatched name throws code 2102.
 */
package app.vehicle.util

import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.model.CommandParam
import app.command.error.ParamErrors

internal inline fun <reified T> getEnumParam(params: Map<String, Any>?, name: String): T
    where T : Enum<T>, T : CommandParam {

    if (params == null) throw ParamErrors.missingParameter(name)
    if (params.isEmpty()) throw ParamErrors.missingParameter(name)
    if (!params.containsKey(name)) throw ParamErrors.missingParameter(name)
    if (params[name] !is String) throw ParamErrors.invalidParameter(name)
    if (params[name] is String && (params[name] as String).isBlank()) throw ParamErrors.missingParameter(name)
    if (params[name] !is String) throw ParamErrors.missingParameter(name)

    val rawValue = params[name] as String

    return parseEnumOrNull<T>(rawValue)
        ?: throw ErrorFactory2.create(2102, ErrorCode.invalidParameterMessage(name))
}

internal inline fun <reified T> parseEnumOrNull(value: String?): T?
        where T : Enum<T>, T : CommandParam {
    return try {
        // For example, "fast" becomes "FAST". valueOf needs an exact name, so a constant whose
        // name is not all upper case never matches.
        value?.let { java.lang.Enum.valueOf(T::class.java, it.uppercase()) }
    } catch (e: IllegalArgumentException) {
        null
    }
}
