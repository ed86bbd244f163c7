// Stand-in for the vendor car SDK (careasyapps) (not served by any registry): the values the app uses.
package com.inetpsa.cd2.careasyapps.devices

enum class CeaDeviceType { NAC_DEVICE_WAVE_4, NAC_DEVICE_WAVE_4_2, NAC_DEVICE_WAVE_4_2_2, NAC_DEVICE_WAVE_4_2_3, UNKNOWN_DEVICE }
