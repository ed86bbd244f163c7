package app.command.errors

import app.command.error.ParamErrors

/**
 * Checks a plugin's connect or update parameters before they are applied: "monitoring", when
 * given, is a map whose "logLevel" and "newLogFile" are texts; throws the 2102 parameter error
 * otherwise.
 */
fun checkParameters(parameters: Map<String, Any>) {
    val monitoring = parameters["monitoring"] ?: return
    if (monitoring !is Map<*, *>) throw ParamErrors.invalidParameterType("monitoring")
    for (key in listOf("logLevel", "newLogFile")) {
        val value = monitoring[key]
        if (value != null && value !is String) throw ParamErrors.invalidParameterType(key)
    }
}
