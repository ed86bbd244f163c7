// Stand-in for the vendor mobile foundation SDK (not served by any registry): when the log starts a new file.
package com.inetpsa.mmx.foundation.tools

enum class NewLogFile { AppLaunch, Duration, Day }
