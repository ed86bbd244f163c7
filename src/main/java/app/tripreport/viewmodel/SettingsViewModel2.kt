package app.tripreport.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.ApiResult
import app.service.TripReportRepository
import app.util.Event2
import app.util2.isTimeoutError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.fragment.BannerType

class SettingsViewModel2(
    private val tripReportRepository: TripReportRepository?
) {
    private val bannerLiveData = MutableLiveData<Event2<BannerType>>()
    private val tripSettingsLiveData = MutableLiveData<Event2<Pair<String, TripReportModel.TripReportV2Settings>>>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    private suspend fun saveTripReport(
        reportUuid: String?,
        vin: String,
        tripDate: String,
        settings: TripReportModel.TripReportV2Settings
    ) {
        val saveTripReportResult = if (reportUuid == null) {
            tripReportRepository?.saveTripReportSettings(vin, tripDate, settings)
        } else {
            tripReportRepository?.updateTripReportSettings(vin, tripDate, reportUuid, settings)
        }

        when (saveTripReportResult) {
            is ApiResult.Success -> {
                bannerLiveData.value = Event2(BannerType.SUCCESS)

                if (reportUuid != null) {
                    tripSettingsLiveData.value = Event2(Pair(reportUuid, settings))
                }
            }
            is ApiResult.Failure -> {
                this.bannerLiveData.value = Event2(
                    if ((saveTripReportResult.error as VolleyError).isTimeoutError()) {
                        BannerType.ALERT
                    } else {
                        BannerType.ERROR
                    }
                )
            }
            else -> Unit
        }

        loadingLiveData.value = false
    }
}
