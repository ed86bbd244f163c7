package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import mqtt.message.MqttMessage
import app.network.request.UserSession
import app.network.request.status.RequestStatus
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.appendLog
import app.util.getIdentityKey
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.TorreRelEntity
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.PreferredDealerEntity
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.TripReportEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.KiriBevDataBean
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VehicleRepository2(
    val api2 : VehicleRepository,
    val currentState : UserSession,
    val dispatcher: CoroutineDispatcher,
    val database: RoomDatabase,
    val gson: Gson,
    val healthReportDao: HealthReportDao,
    val vehicleInfoDao: VehicleInfoDao,
    val accountInfoDao: AccountInfoDao,
    val tripReportDao: TripReportDao,
    val torreRelDao: TorreRelDao,
    var vehicleDetails: MutableLiveData<VehicleDetails>
)  : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    @Throws(VolleyError::class)
    override suspend fun save(account: String, vin: String, settings: TripReportModel.TripReportV2Settings) : ApiResult<out Any>  = executeRequest {
        api2.saveTripReportV2Settings(account, vin, currentState.loadSeapUserId(), settings)
    }

    val kiriBevDataLive: LiveData<KiriBevData?>
        get() = accountInfoDao.getValue(
            DSADF.dsadg("", "")
        ).map(::parseKiriBevData)

    suspend fun loadCachedKiriBevData(): KiriBevDataBean? {
        return accountInfoDao.getValueSync(
            DSADF.dsadg("", "")
        )?.let { gson.fromJson(it, KiriBevDataBean::class.java) }
    }

    private suspend fun refreshTripReport(message: MqttMessage) {
        val vin = message.tag ?: return
        val updatedOn = message.timestamp

        // Nothing to do when the stored report is already as recent as the message
        val cached = tripReportDao.getByVinSync(vin)
        val cachedOn = cached?.timestamp ?: 0L
        if (cachedOn>=updatedOn)
            return
        loadTripReportV2(vin, updatedOn)
    }

    suspend fun loadTripReportV2(vin:String, updatedOn:Long) {
        val key = getIdentityKey(DSADF.dsadg("", ""), vin)

        holder.publish(
            key, RequestStatus.Absent
        )
        try {
            val response = api2.fetchTripReportV2(
                currentState.loadSeapUserId(), vin
            )

            tripReportDao.insertOrUpdate(TripReportEntity(vin, updatedOn, response))
            holder.publish(key, RequestStatus.Success)
        } catch(e: VolleyError) {
            tripReportDao.deleteByVin(vin)
            holder.publish(key, RequestStatus.Error(e))
        }
    }

    private suspend fun refreshKiriBevData(message: MqttMessage) {
        val msgTimestamp = message.timestamp

        val key = getIdentityKey(DSADF.dsadg("", ""))
        holder.publish(
            key, RequestStatus.Absent
        )

        try {
            val existing = accountInfoDao.getValueSync(
                DSADF.dsadg("", "")
            )?.let { gson.fromJson(it, KiriBevDataBean::class.java) }
            if ((existing?.timestamp ?: 0L) < msgTimestamp) {
                val userId = currentState.loadSeapUserId()
                val vin = vehicleDetails.value?.vehicle?.vin ?: DSADF.dsadg("", "")
                val response = api2.fetchKiriBevData(userId, vin)
                appendLog("KIRI data: $response")
                val newData = gson.toJson(KiriBevDataBean(msgTimestamp, response))
                accountInfoDao.setValue(DSADF.dsadg("", ""), newData)
            }
            holder.publish(key, RequestStatus.Success)
        } catch(e: VolleyError) {
            accountInfoDao.delete(DSADF.dsadg("", ""))
            holder.publish(key, RequestStatus.Error(e))
        }
    }


    private fun extractEvRoute(data: TorreRelEntity?) : TorreRelBean? = data?.evRoute

    private fun parseKiriBevData(str: String?) : KiriBevData? = str?.let { gson.fromJson(it, KiriBevDataBean::class.java)?.kiriBevData }

    @Throws(VolleyError::class)
    suspend fun requestTorreRel(
        accountId: String,
        vin: String,
        request: TorreRelRequest
    ): TorreRelResponse = withContext(dispatcher) {
        return@withContext api2.requestTorreRel(accountId, vin, currentState.loadSeapUserId(), request)
    }

    suspend fun saveTorreRel(vin: String, evRoute: TorreRelBean) {
        withContext(dispatcher) {
            val entity = TorreRelEntity(vin, evRoute)
            torreRelDao.insertOrUpdate(entity)
        }
    }

    suspend fun getTorreRel(vin: String) = withContext(dispatcher) {
        return@withContext torreRelDao.getByVinSync(vin)?.evRoute
    }

    suspend fun deleteTorreRel(vin: String) {
        withContext(dispatcher) {
            return@withContext torreRelDao.deleteByVin(vin)
        }
    }

    fun getTorreRelLive(vin: String) : LiveData<TorreRelBean?> = torreRelDao.getByVin(vin).map(::extractEvRoute)

    companion object {
        private fun extractDealer(data: PreferredDealerEntity?) : GetMyDealerResponse? = data?.dealer
    }
}
