package app.launch

import com.inetpsa.mmx.foundation.tools.LogLevel
import com.inetpsa.mmx.foundation.tools.NewLogFile

/** The parsers of LogLevelParser.kt, in the call form of the settings plugin. */
object LogLevelParser {
    fun parseLogLevel(value: String): LogLevel = value.parseLogLevel()

    fun parseNewLogFile(value: String): NewLogFile = value.parseNewLogFile()
}
