// Stand-in for the vendor mobile foundation SDK (not served by any registry): how far the link to the vehicle service got.
package com.inetpsa.mmx.foundation.tools

enum class ConnectionStatus { ServiceNotStarted, ConnectedWithoutSession, Connected }
