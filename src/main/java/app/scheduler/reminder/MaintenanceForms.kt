package app.scheduler.reminder

import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer

/** The mileage of the vehicle [vin] of the session's user [userId], in the session's language. */
@Suppress("UNUSED_PARAMETER")
suspend fun VehicleRepository2.getOdometer(userId: String, vin: String): Odometer = fetchOdometer(vin, language())
