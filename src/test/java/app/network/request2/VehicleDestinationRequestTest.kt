package app.network.request2

import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.google.maps.model.LatLng
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A destination sent to the vehicle that is not from Google Maps: the body the request writes by hand is whole JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleDestinationRequestTest {

    /** The body of the last request sent to the server stand-in, which answers each with an empty object. */
    @Volatile private var body: String? = null

    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { request ->
            body = String(request.body)
            NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList())
        })
    }

    @After
    fun tearDown() = host.close()

    /** The location object of the body that [send] has the repository send. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun sentLocation(send: suspend VehicleRepository2.() -> Unit): JSONObject {
        body = null
        var done: Boolean? = null
        GlobalScope.launch(Dispatchers.IO) { runCatching { host.repository.send() }; done = true }
        awaitMain { done }
        val json = JSONObject(body!!)
        assertEquals("SDV", json.getString("command"))
        assertEquals("TOMTOM", json.getJSONObject("params").getString("poiInfoProvider"))
        return json.getJSONObject("params").getJSONObject("location")
    }

    @Test
    fun theBodyIsWholeJsonWithEachFieldNamed() {
        val at = LatLng(45.0, 7.5)
        assertEquals(7.5, sentLocation { sendAndGo("s1", "VIN1", "p1", null, at, null, PoiInfoProvider.TOMTOM) }.getDouble("longitude"), 0.0)

        val named = sentLocation { sendAndGo("s1", "VIN1", "p1", "+39 011", at, "Caffè \"Torino\"", PoiInfoProvider.TOMTOM) }
        assertEquals("Caffè \"Torino\"", named.getString("name"))
        assertEquals("+39 011", named.getString("phoneNumber"))

        // VehicleDestinationTask sends the name, description, address and phone number (in that order of its arguments)
        val full = sentLocation { sendDestination("s1", "VIN1", "p1", "+39 011", at, "Home", "Gate 2", "Via Roma 1", PoiInfoProvider.TOMTOM) }
        assertEquals(listOf("Home", "Gate 2", "Via Roma 1", "+39 011"), listOf("name", "description", "address", "phoneNumber").map { full.getString(it) })
        assertEquals("p1", full.getString("placeid"))
    }
}
