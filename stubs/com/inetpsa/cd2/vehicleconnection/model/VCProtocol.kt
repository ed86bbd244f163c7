// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the link protocol.
package com.inetpsa.cd2.vehicleconnection.model

enum class VCProtocol { CEA, QUASARA }
