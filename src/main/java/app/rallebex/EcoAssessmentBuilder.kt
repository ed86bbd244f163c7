/*
 * Builds the eco-driving assessment list for one trip. Each tip category present in the trip's
 * tips container becomes one entry, paired with its matching trip summary score, in the fixed
 * order acceleration, deceleration, speed, shifting, regeneration. A failed response or a missing
 * container yields an empty list.
 */
package app.rallebex

import app.data.repository.ApiResult
import app.util2.VehicleMapUtils
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.EcoAssessment
import com.zaldetra.global.myuconnect.model.TipType

class EcoAssessmentBuilder {

    suspend operator fun invoke(
        response: ApiResult<MelleDorModel.GetTripsV2>,
        details: VehicleDetails?
    ): ArrayList<EcoAssessment> {
        val trip = if (response is ApiResult.Success) response.data else null
        val data = ArrayList<EcoAssessment>()

        trip?.tipsContainer?.acceleration?.let {
            // The tip is still added when its summary score is missing, with the score falling
            // back to 0.
            data.add(EcoAssessment(it, TipType.ACCELERATION, trip.tripSummary?.acceleration?.toInt() ?: 0))
        }
        trip?.tipsContainer?.deceleration?.let {
            data.add(EcoAssessment(it, TipType.DECELERATION, trip.tripSummary?.deceleration?.toInt() ?: 0))
        }
        trip?.tipsContainer?.speed?.let {
            data.add(EcoAssessment(it, TipType.SPEED, trip.tripSummary?.speedIndex?.toInt() ?: 0))
        }
        trip?.tipsContainer?.gear?.let {
            data.add(EcoAssessment(it, TipType.SHIFTING, trip.tripSummary?.shifting?.toInt() ?: 0))
        }
        // The regeneration entry is left out whenever VehicleMapUtils.isFuelTypeThree returns true
        // for this vehicle.
        if (!VehicleMapUtils.isFuelTypeThree(details?.vehicle)) {
            trip?.tipsContainer?.regeneration?.let {
                data.add(EcoAssessment(it, TipType.REGENERATION, trip.tripSummary?.regeneration ?: 0))
            }
        }

        return data
    }
}
