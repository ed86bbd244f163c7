// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the car brands, the first five in the order the Bluetooth transport reads by ordinal.
package com.inetpsa.cd2.careasyapps

enum class CeaBrand { PEUGEOT, CITROEN, DS, OPEL, VAUXHALL, ALFA_ROMEO, FIAT, MASERATI, RAM, JEEP, DODGE, CHRYSLER, LANCIA, ABARTH }
