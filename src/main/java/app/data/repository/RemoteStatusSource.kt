package app.data.repository

import androidx.lifecycle.LiveData
import app.util.convertUnit
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Entity
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model

/** The vehicle's remote status (doors, windows, engine...) as last stored for each VIN. */
interface RemoteStatusSource {
    /** The source that fetches and keeps the statuses: this one, unless it hands them on. */
    val dataSource: RemoteStatusSource get() = this

    fun observeByVin(vin: String): LiveData<RemoteStatusV2Model.Get.Response?>

    suspend fun findEntityByVin(vin: String): RemoteStatusV2Entity?

    /** Fetches the remote status of [vin] for [userId] from the server and stores it. */
    suspend fun allRemoteOperationsV2Request(userId: String, vin: String)

    companion object {
        /**
         * A status reading in the user's unit system: [value] in [unit] converted as a temperature
         * (the one reading the remote status screen converts; [unitType] names that kind), null
         * without a value.
         */
        fun toValueUnit(value: Double?, unit: String?, unitType: String): ValueUnit? =
            value?.let { convertUnit(it, unit, temperature = true) }
    }
}
