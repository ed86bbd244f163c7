// Stand-in for the radio tuner's client of the Smartphone Station backend (station names and logos): that server can't be reached from here and the tree names none of its endpoints, so fetching the stations info fails with an IOException as every backend call does (see stubs/com/lantera/smartphonestation/repository/network/SdkBackendUnavailable.kt) and no logo has an address.
package com.lantera.smartphonestation.feature.radiotuner.repository.network

import android.content.Context
import com.lantera.smartphonestation.feature.radiotuner.model.StationsInfo
import java.io.IOException

class RadioTunerNetworkProvider(private val context: Context) {

    suspend fun getStationsInfo(): StationsInfo =
        throw IOException("Smartphone Station backend not available: radio stations info (${context.packageName})")

    /** The address of the logo [logoId]; none without the backend. */
    fun getLogoUrl(logoId: Long): String? = null
}
