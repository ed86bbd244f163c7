package app.vehicle.viewmodel

import android.content.Context
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.PreferenceStore
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.csl.CslFilter
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The assist screens follow the selected vehicle; the charge station search asks only the vehicle's
 * own partners for their stations when the partner filter is on, and only for the locator that has partners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssistAndChargeStationViewModelTest {

    /** The bodies of the requests sent to the server stand-in, which answers each with no stations. */
    private val bodies = mutableListOf<String>()
    private val server = Network { request ->
        synchronized(bodies) { bodies += String(request.body ?: ByteArray(0)) }
        NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList())
    }

    private val session = UserSession()
    private lateinit var host: VehicleRepositoryHost
    private lateinit var db: AppDatabase
    private lateinit var repository: VehicleRepository2

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(server, session)
        db = host.db
        repository = host.repository
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun theSelectedAssistFollowsTheVehicleLoadedAfterTheAssistsAndEachSwitch() {
        db.assistDao().insert(Assist("VIN1", null))
        db.assistDao().insert(Assist("VIN2", null))
        val viewModel = AssistViewModel(repository, "")
        viewModel.selectedAssist.observeForever { }
        awaitMain { viewModel.assists.value?.takeIf { it.size == 2 } }

        repository.getSelectedVehicle().value = VehicleDetails(Vehicle("VIN1", "user"))
        assertEquals("VIN1", viewModel.selectedAssist.value?.vin)
        repository.getSelectedVehicle().value = VehicleDetails(Vehicle("VIN2", "user"))
        assertEquals("VIN2", viewModel.selectedAssist.value?.vin)
    }

    /** The network ids of the station search that the charge station screen sends for a vehicle on [provider]. */
    private fun partnerOnlySearchNetworks(provider: CslProvider?): String {
        // a signed-in user with the selected vehicle, set past the setters that also store them (the vehicle's through
        // the running application's repository)
        session.signInAs("user")
        session.vehicle.vin = "VIN1"
        session.vehicle.cslProvider = provider
        val partner = Gson().fromJson("""{"partnerID":7,"serviceID":""}""", MarketplaceModel.MarketplacePartner::class.java)
        db.marketplacePartnersDao().insertOrUpdate(MarketplacePartnersEntity("VIN1", 0, arrayOf(partner)))
        val preferences = host.context.getSharedPreferences("csl", Context.MODE_PRIVATE)
        preferences.edit().putString("", PreferenceStore.gson.toJson(CslFilter(partnerOnly = true))).commit()
        synchronized(bodies) { bodies.clear() }

        ChargeStationViewModel(null, null, LatLng(45.0, 7.0), repository, preferences)

        val body = awaitMain { synchronized(bodies) { bodies.firstOrNull() } }!!
        return JSONObject(body).optJSONArray("networkIds")?.toString() ?: "[]"
    }

    @Test
    fun partnerOnlyRestrictsTheSearchToThePartnersOnlyForTheLocatorWithPartners() {
        assertEquals("[7]", partnerOnlySearchNetworks(null))
        assertEquals("[]", partnerOnlySearchNetworks(CslProvider.F2M))
        assertEquals("[]", partnerOnlySearchNetworks(CslProvider.BOSCH))
    }
}
