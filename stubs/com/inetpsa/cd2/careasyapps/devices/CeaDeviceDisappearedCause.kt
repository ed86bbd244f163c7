// Stand-in for the vendor car SDK (careasyapps, not served by any registry): why a head unit went away (the app names no cause).
package com.inetpsa.cd2.careasyapps.devices

enum class CeaDeviceDisappearedCause
