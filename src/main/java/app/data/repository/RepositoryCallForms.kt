package app.data.repository

import app.network.request.UserSession
import com.zaldetra.global.myuconnect.model.graphic.BrandGraphicEntity
import app.util2.VehicleMapUtils
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import mqtt.message.MqttMessage
import com.zaldetra.global.myuconnect.model.VehicleResponse

/** When the message was sent, in the call form the range update reads it. */
fun MqttMessage.timestamp(): Long = timestamp

/** Whether the vehicle is one of the head unit's (PIMS) vehicles, in the call form the vehicle selection reads it. */
fun Vehicle.isPIMSVehicle(): Boolean = isPIMSVehicle

/** The id of the signed-in account the session's remote calls are made for. */
fun UserSession.accountId(): String = loadSeapUserId()

/** Sets the brand graphic the screens are drawn with (the selected vehicle's brand). */
fun FcaApplication.Companion.setBrandGraphic(graphic: BrandGraphicEntity) {
    brandGraphic = graphic
}

/** The dynamic range map generation the stored [vehicle] supports (see getDrmService). */
fun VehicleMapUtils.drmServiceFor(vehicle: Vehicle?): DrmService = getDrmService(vehicle)

/** True for a battery electric vehicle (the BEV fuel type). */
fun VehicleMapUtils.isElectricVehicle(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

/** True for a plug-in hybrid (the PHEV fuel type). */
fun VehicleMapUtils.isPlugInHybrid(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

/** True for a hybrid without a plug (the HEV fuel type). */
fun VehicleMapUtils.isHybrid(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

/** True for a combustion-engine vehicle (the ICE fuel type). */
fun VehicleMapUtils.isCombustion(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

/** Makes [vehicle] the session's selected vehicle (none given: the selection stays), as the discovery sync calls it. */
fun UserSession.setSelectedVehicle(vehicle: VehicleResponse?) {
    if (vehicle != null) this.vehicle = vehicle
}
