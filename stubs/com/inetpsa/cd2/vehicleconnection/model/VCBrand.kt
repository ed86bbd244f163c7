// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the values the app uses.
package com.inetpsa.cd2.vehicleconnection.model

enum class VCBrand { ABARTH, ALFA_ROMEO, CHRYSLER, CITROEN, DODGE, DS, FIAT, JEEP, LANCIA, MASERATI, OPEL, PEUGEOT, RAM, VAUXHALL }
