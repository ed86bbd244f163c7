// Stand-in for the vendor mobile foundation SDK (not served by any registry): how much the log keeps.
package com.inetpsa.mmx.foundation.tools

enum class LogLevel { High, Medium, Low, None }
