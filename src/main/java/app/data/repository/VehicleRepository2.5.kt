package app.data.repository

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.auth.gigya.MqttManager
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.session.UserSessionRepository
import app.util.Event2 as Event
import app.util.SubjectCache
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingDao
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.TelviBexDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.DynamicRangeDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Dao
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.PreferredDealerDao
import com.zaldetra.global.myuconnect.data.local.RecallDao
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrderDao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.SessionTripDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleImageDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.PromoDeeplinkData
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

class VehicleRepository2(
    private val database: RoomDatabase,
    val api2: MyUconnectWebService2,
    val notificationDao: NotificationDao,
    val discoveryVehiclesDao: DiscoveryVehiclesDao,
    val vehicleDao: VehicleDao,
    val healthReportDao: HealthReportDao,
    @get:VisibleForTesting
    val assistDao: AssistDao,
    val vehicleInfoDao: VehicleInfoDao,
    val lastKnownLocationDao: LastKnownLocationDao,
    val preferencesDao: PreferencesDao,
    val zalteTorDao: ZalteTorDao,
    @get:VisibleForTesting
    val vehicleImageDao: VehicleImageDao,
    @get:VisibleForTesting
    val sessionTripDao: SessionTripDao,
    val unitPreferencesDao: UnitPreferencesDao,
    val melleDorV2Dao: MelleDorV2Dao,
    val recallDao: RecallDao,
    val dynamicRangeDao: DynamicRangeDao,
    val marketplacePartnersDao: MarketplacePartnersDao,
    val accountInfoDao: AccountInfoDao,
    val remoteStatusV2Dao: RemoteStatusV2Dao,
    val tripReportDao: TripReportDao,
    private val torreRelDao: TorreRelDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val offRoadPagesV2Dao: OffRoadPagesV2Dao,
    private val bluetoothPairingDao: BluetoothPairingDao,
    @get:VisibleForTesting
    val preferredDealerDao: PreferredDealerDao,
    @get:VisibleForTesting
    val serviceStatusDao: ServiceStatusDao,
    @get:VisibleForTesting
    val serviceStatusEmeaDao: ServiceStatusEmeaDao,
    private val remoteOperationOrderDao: RemoteOperationOrderDao,
    private val telviBexDao: TelviBexDao,
    private val calendarSyncDao: CalendarSyncDao,
    private val subscriptionsDao: SubscriptionsDao,
    private val digitalKeyDao: DigitalKeyDao,
    val mqttChannel: MqttManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val api: UserSessionRepository,
    private val dataSource: MapServiceProvider = LocationRepositoryProvider()
) : MapServiceProvider by dataSource, BluetoothPairingSource, DigitalKeyTripReportApi {
    private var gson: Gson = Gson()
    private var token: String = DSADF.dsadg("", "")
    private var loading: MutableLiveData<Boolean> = MutableLiveData()
    private var vehicleDetails: MutableLiveData<VehicleDetails> = MutableLiveData()
    private var dealerLinkEnrollment: MutableLiveData<Event<DealerLinkEnrollmentData>> = MutableLiveData()
    private var promoDeeplink: MutableLiveData<Event<PromoDeeplinkData>?> = MutableLiveData()
    private var dealerLinkEnrollmentResult: MutableLiveData<Event<DealerLinkEnrollmentData>> = MutableLiveData()
    private val vehicleDetailsList: LiveData<List<VehicleDetails>> = loadVehicleDetails()
    private var calendarEvents: List<CalendarEventValueWithId> = ArrayList()

    init {
        EventBus.getDefault().register(this)
        // Keep the selected vehicle in step with the list: same VIN if still present, else the first one
        vehicleDetailsList.observeForever { list ->
            val details = list?.firstOrNull { it.vehicle?.vin == vehicleDetails.value?.vehicle?.vin }
                ?: list?.firstOrNull()
            if (details != vehicleDetails.value) {
                vehicleDetails.value = details
            }
        }
    }

    companion object {
        @Volatile
        var instance: VehicleRepository2? = null
    }

    fun getCurrentState() = api2.state.value!!

    fun createHolder(): SubjectCache<ChargeState.ServiceStatusType> = SubjectCache.getInstance()

    fun getWebService(): MyUconnectWebService2 = api2

    fun getLoadingState(): LiveData<Boolean> {
        return loading
    }

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    fun getDealerLinkEnrollment(): LiveData<Event<DealerLinkEnrollmentData>> {
        return dealerLinkEnrollment
    }

    fun postDealerLinkEnrollment(data: DealerLinkEnrollmentData) {
        dealerLinkEnrollment.postValue((Event(data)))
    }

}
