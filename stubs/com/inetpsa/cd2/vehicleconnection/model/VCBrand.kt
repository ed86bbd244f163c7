// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the car brands.
package com.inetpsa.cd2.vehicleconnection.model

import com.inetpsa.cd2.careasyapps.CeaBrand

enum class VCBrand { PEUGEOT, CITROEN, DS, OPEL, VAUXHALL, ALFA_ROMEO, FIAT, MASERATI, RAM, JEEP, DODGE, CHRYSLER, LANCIA, ABARTH }

fun VCBrand.parseToCEA(): CeaBrand = CeaBrand.valueOf(name)
