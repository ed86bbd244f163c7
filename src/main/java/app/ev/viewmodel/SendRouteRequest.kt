/*
 * Submits a send-and-go request for the VIN through the repository and reports the result as a
 * banner event. Success marks the route as saved, posts a success banner and refreshes the
 * application service; a Volley failure posts a banner instead.
 */
package app.ev.viewmodel

import app.util.Event2
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.google.maps.model.LatLng

class SendRouteRequest(
    private val viewModel: TorreRelViewModel,
    private val vin: String,
    private val countryCode: String,
    private val cardHash: String,
    private val locale: String,
    private val origin: LatLng,
    private val name: String,
    private val extra: PoiInfoProvider
) {
    suspend operator fun invoke() {
        try {
            viewModel.repository.sendAndGo(vin, countryCode, cardHash, locale, origin, name, provider = extra)
            viewModel.saveRouteDelegate(true)
            viewModel.resultPostMutableBanner.value = Event2(BannerType.SUCCESS)
            FcaApplication.getService().refresh()
        } catch (volleyError: VolleyError) {
            // Timeouts get an alert banner; every other Volley error gets the error banner.
            val bannerType = if (volleyError is TimeoutError) BannerType.ALERT else BannerType.ERROR
            viewModel.resultPostMutableBanner.value = Event2(bannerType)
        } finally {
            // Runs on every path, so loading is cleared even when an exception that is not caught
            // here propagates.
            viewModel.mutableLoading.value = false
        }
    }
}
