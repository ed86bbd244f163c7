/*
 * Maps text to logging enums without regard to case; unrecognised text falls back to LogLevel.None
 * and NewLogFile.Day.
 */
package app.launch

import com.inetpsa.mmx.foundation.tools.LogLevel
import com.inetpsa.mmx.foundation.tools.NewLogFile

internal fun String.parseLogLevel(): LogLevel = when (lowercase()) {
	"medium" -> LogLevel.Medium
	"low" -> LogLevel.Low
	"high" -> LogLevel.High
	else -> LogLevel.None
}

internal fun String.parseNewLogFile(): NewLogFile = when (lowercase())  {
	"duration" -> NewLogFile.Duration
	"applaunch" -> NewLogFile.AppLaunch
	else -> NewLogFile.Day
}
