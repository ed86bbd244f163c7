package app.data.repository

import android.location.Location
import app.util.AppLog
import app.util.PimsVehicleCache
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMManualResponse
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.xtn.seapsdk.DSADF

/**
 * Vehicle data repository.
 */
class VehicleRepository2 {

    // ------------------------------------------------------------------
    // Trip report
    // ------------------------------------------------------------------

    private suspend fun fetchTripReportSummary(token: String, vin: String?, startTime: Long, endTime: Long, fromItem: Int, pageIndex: Int): TripReportModel.TripReportSummary? =
        getRemoteApi().getTripReportSummary(token, vin, startTime, endTime, fromItem, pageIndex).toDomain()

    // ------------------------------------------------------------------
    // OTP
    // ------------------------------------------------------------------

    private suspend fun sendOtp(token: String, otp: Otp): Otp =
        getRemoteApi().sendOtp(token, otp)

    // ------------------------------------------------------------------
    // Digital Pritarex (DGB) — OM manual, calendar sync state
    // ------------------------------------------------------------------

    private suspend fun fetchOmManual(token: String, vin: String?, language: Int): OMManualResponse? =
        getRemoteApi().getManual(token, vin, language)

    private suspend fun notifyCalendarState(token: String, state: CalendarNotifyState): GeneralMessageResponse? =
        getRemoteApi().notifyCalendarState(token, state)

    // ------------------------------------------------------------------
    // Assistance — read from PimsVehicleCache and stored locally
    // ------------------------------------------------------------------

    private fun storeAssistance(vin: String, callback: ((Resource<SettingsResponse>) -> Unit)? = null) {
        // Get PIMS data from PimsVehicleCache, falling back to the secondary entity
        val pimsEntity = PimsVehicleCache.loadEntity() ?: PimsVehicleCache.loadFallbackEntity()
        val pimsData = pimsEntity?.data?.pimsAssistance
        AppLog.appendLog("PIMS_LOG:  pimsAssistance (Topolino) settingsResponse: $pimsData")

        pimsData?.let { settingsResponse ->
            val assist = Assist(vin = vin, settings = settingsResponse)
            assistDao.insert(assist)
        } ?: AppLog.appendLog("${DSADF.dsadg("", "")}")

        // Call callback directly with the PIMS data
        callback?.invoke(Resource.success(pimsData))
    }

    private fun insertAssist(vin: String, resource: Resource<SettingsResponse>) {
        resource.data.run {
            assistDao.insert(Assist(vin, this))
        }
    }

    // ------------------------------------------------------------------
    // Last known location persistence
    // ------------------------------------------------------------------

    private fun saveLastLocation(vin: String, androidLocation: Location) {
        val mLocation = LastKnownLocation(
                vin = vin, updateTime = System.currentTimeMillis(),
                longitude = androidLocation.longitude, latitude = androidLocation.latitude,
                altitude = if (androidLocation.hasAltitude()) androidLocation.altitude else 0.0,
                false, 0.0)
        lastKnownLocationDao.insertOrUpdate(mLocation)
        if (vehicleSession.currentVehicle.vin == vin) {
            vehicleSession.currentVehicle.location = LastLocationResponse(mLocation)
        }
    }

    // ------------------------------------------------------------------
    // General message
    // ------------------------------------------------------------------

    private suspend fun sendGeneralMessage(token: String, vin: String?): GeneralMessageResponse? =
        getRemoteApi().sendGeneralMessage(token, vin)

}
