package app.command.error

/** The invalid-value message under the name AppLaunchHandler calls it by. */
fun ErrorCode.wrongParamValue(name: String): String = invalidValue(name)
