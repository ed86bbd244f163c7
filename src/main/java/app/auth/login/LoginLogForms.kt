package app.auth.login

import app.common.logging.Logger

/** Logs a command error that the login reports as a warning, with its message. */
internal fun Logger.warn(error: Throwable) = warn(error, error.message.orEmpty())
