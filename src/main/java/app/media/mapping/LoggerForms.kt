package app.media.mapping

import app.common.logging.Logger

/** An info line under the app's tag, the one-argument form the media commands log with. */
fun Logger.i(message: String) = info(message)
