// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the cipher family of the car link's certificates (the app names none).
package com.inetpsa.cd2.careasyapps.devices

enum class CeaCertificateCypher
