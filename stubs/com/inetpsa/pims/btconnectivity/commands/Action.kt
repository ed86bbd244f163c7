// Stand-in for the vendor PIMS Bluetooth-connectivity SDK (not served by any registry): starting or stopping the vehicle service.
package com.inetpsa.pims.btconnectivity.commands

enum class Action { Start, Stop }
