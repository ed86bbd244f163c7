// Stand-in for the vendor mobile foundation SDK (not served by any registry): the car brands.
package com.inetpsa.mmx.foundation.tools

enum class Brand { PEUGEOT, CITROEN, DS, OPEL, VAUXHALL, ALFAROMEO, FIAT, MASERATI, RAM, JEEP, DODGE, CHRYSLER, LANCIA, ABARTH }
