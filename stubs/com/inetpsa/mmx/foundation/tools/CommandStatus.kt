// Stand-in for the vendor mobile foundation SDK (not served by any registry): the values the app uses.
package com.inetpsa.mmx.foundation.tools

enum class CommandStatus { FAILED, SUCCEEDED }
