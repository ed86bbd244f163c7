// Stand-in for the vendor mobile foundation SDK (not served by any registry): whether the phone is online.
package com.inetpsa.mmx.foundation.networkManager

enum class ConnectivityStatus { Connected, Disconnected }
