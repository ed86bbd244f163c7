package app.data.repository

import androidx.lifecycle.liveData
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The marketplace partners of a vehicle: a load that is not forced and finds none stored fetches them from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketplacePartnersFlowTest {

    private val server = Network {
        // This is a JSON array with one partner, partnerID 7.
        NetworkResponse(200, """[{"partnerName":"Partner","partnerID":7}]""".toByteArray(), false, 0, emptyList())
    }

    @Test
    fun aLoadWithNothingStoredFetchesThePartners() {
        val host = VehicleRepositoryHost(server)
        val vin = "VIN00000000000001"
        val results = mutableListOf<ApiResult<Array<MarketplaceModel.MarketplacePartner>?>>()
        // observeForever needs no lifecycle owner and starts the liveData block; every emitted
        // value is appended to results.
        liveData { MarketplacePartnersFlow(false, host.repository, vin)(this) }.observeForever { results += it }
        // The lambda yields null until the latest result is a Success, and awaitMain waits on it.
        val partners = awaitMain { (results.lastOrNull() as? ApiResult.Success)?.data }
        val stored = host.repository.marketplacePartnersDao.getByVinSync(vin)?.partners
        // The host is closed before the assertions, so a failing check doesn't leave it open.
        host.close()
        assertEquals(listOf(7L), partners?.map { it.partnerID })
        assertEquals(listOf(7L), stored?.map { it.partnerID })
    }
}
