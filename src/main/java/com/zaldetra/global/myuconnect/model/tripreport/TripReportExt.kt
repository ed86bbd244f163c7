/*
 * Extensions for trip reports that count driving events, draw trip routes as static map images,
 * and turn a single V2 trip into a summary. The map helpers each build a polyline, pass it to
 * `buildStaticMapUrl` with any EV-mode paths as waypoints, and then load the URL into the
 * ImageView through `loadSignedTileMap`. The currency helpers pick a symbol from the trip's
 * currency, then the sold region, then CNY. `computeTotalCost` adds fuel and energy costs and
 * counts a negative part as zero.
 */
package com.zaldetra.global.myuconnect.model.tripreport

import android.widget.ImageView
import app.rallebex.CoachingAction
import app.util.AppLog
import app.util.UnitConverter
import app.util.buildStaticMapUrl
import app.util.loadSignedTileMap
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripCurrency
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.utils.Point
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import java.util.Locale

/**
 * Hard acceleration, braking and cornering always count, but the four `da*` counters count only
 * while `zalteTorActive` is set. For example, 2+1+0 with `daBoundary` = 3 gives 6 when active and
 * 3 when not.
 */
fun TripTriggerEvents.count(): Int {
  var eventCount = hardAcceleration + hardBraking + hardCornering
  if (zalteTorActive) {
    eventCount += daBoundary + daCurfew + daSpeed + daValet
  }
  return eventCount
}

fun ImageView.drawStaticMap(trip: TripReportTripListItem, mapWidth: Int, mapHeight: Int, loading: (showLoading: Boolean) -> Unit) {
  // If `encodedFullPath` is null, nothing loads and `loading` is never called.
  trip.encodedFullPath?.run {
    val url = buildStaticMapUrl(
      width = mapWidth,
      height = mapHeight,
      polyline = this,
      waypoints = trip.encodedEvModePaths)
    loadSignedTileMap(this@drawStaticMap, url, loading)
  }
}

fun ImageView.drawStaticMap(trip: TripReportTripDetails, mapWidth: Int, mapHeight: Int, loading: (showLoading: Boolean) -> Unit) {
  // Each leg adds only its start and end points, so two legs give a four-point polyline and points
  // between a leg's ends are not drawn.
  val normalPath = trip.tripRouteTrace.legs.flatMap { legToPointPair(it) }

  // Each EV-mode leg becomes its own two-point encoded path.
  val evPaths = trip.tripRouteTrace.legs
      .filter { it.evMode }
      .map { legToPointPair(it) }

  val encodedNormalPath = PolyUtil.encode(normalPath)
  val encodedEvPaths = evPaths.map { PolyUtil.encode(it) }

  val url = buildStaticMapUrl(
      width = mapWidth,
      height = mapHeight,
      polyline = encodedNormalPath,
      waypoints = encodedEvPaths)
  loadSignedTileMap(this, url, loading)
}

fun ImageView.drawFullLocationsMap(data: TripReportModel.TripReportV2Data?, w: Int, h: Int, loading: (showLoading: Boolean) -> Unit) {
  // Null data or a null `fullLocation` draws a single point at 0,0. A null coordinate on a
  // location also becomes 0.0, and an empty list gives an empty path.
  val fullLocations =
      data?.fullLocation?.map {
        LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)
      } ?: listOf(LatLng(0.0, 0.0))
  val encodedFullLocation = PolyUtil.encode(fullLocations)
  val urlStatic = buildStaticMapUrl(
      width = w,
      height = h,
      polyline = encodedFullLocation,
      waypoints = null)
  loadSignedTileMap(this, urlStatic, loading)
}

fun ImageView.drawStaticMap(data: TripReportModel.TripReportV2Data?, mapWidth: Int, mapHeight: Int, loading: (showLoading: Boolean) -> Unit) {
  // If `encodedMapData` is null, this does nothing and never calls `loading`.
  data?.encodedMapData?.run {
    val url = buildStaticMapUrl(
      width = mapWidth,
      height = mapHeight,
      polyline = this,
      waypoints = data.evModeMap)
    loadSignedTileMap(this@drawStaticMap, url, loading)
  }
}

private fun legToPointPair(leg: TripLeg): List<LatLng> {
  val p1 = LatLng(leg.startPoint.latitude, leg.startPoint.longitude)
  val p2 = LatLng(leg.endPoint.latitude, leg.endPoint.longitude)
  return listOf(p1, p2)
}

/**
 * Wraps one trip as a summary with `numRecords` = 1 and only `last` filled in.
 */
fun TripReportModel.TripReportV2Data.castToTripSummary(): TripReportModel.TripReportSummary {
  val time = TripReportModel.TripReportTime(
      tripIds = tripId?.let { arrayListOf(it) },
      startTime = startTime,
      endTime = endTime,
      localStartTime = localStartTime,
      localEndTime = localEndTime,
      duration = duration,
      distance = distance,
      fuelEfficiency = fuelEfficiency,
      energyEfficiency = energyEfficiency?.toDouble(),
      costByCurrency = cost?.let { mapOf((currency?.uppercase(Locale.ROOT) ?: "USD") to it.toDouble()) },
      avgSpeed = averageSpeed,
      totalEvents = listOfNotNull(numHardAcceleration, numHardBraking, numHardCornering).sum(),
      totalFuelConsumption = totalFuelConsumption,
      totalEnergyConsumption = totalEnergyConsumption,
      ecoScores = ecoData?.map { TripReportModel.EcoScore(profileName = it.profile, averageScore = it.ecoScore) }
  )
  return TripReportModel.TripReportSummary(
      numRecords = 1,
      days = null,
      months = null,
      weeks = null,
      last = time
  )
}

fun CoachingAction.getSpinnerPosition(): Int = when (this) {
  // This `when` has no else branch, so a new CoachingAction case must get a position here before
  // the code compiles.
  CoachingAction.AllTime -> 0
  is CoachingAction.PeriodGroup.ChartModeGroup -> 1
  is CoachingAction.PeriodGroup.Month -> 2
  is CoachingAction.PeriodGroup.Monthly -> 3
}

/**
 * `TripCurrency.valueOf` matches the exact constant name, so it is case-sensitive.
 */
fun getCurrencySymbol(currency: String?, soldRegion: SoldRegion?, countryCode: String?): String {
  // A name not in TripCurrency falls back to the regional default. The CNY fallback
  // applies only when soldRegion is null.
  return (currency?.let { runCatching { TripCurrency.valueOf(it) }.getOrNull() }?.symbol
      ?: getDefaultCurrency(soldRegion, countryCode))
      ?: TripCurrency.CNY.symbol
}

fun getDefaultCurrency(soldRegion: SoldRegion?, countryCode: String?): String? {
  // A null region returns null, which leaves the CNY fallback to `getCurrencySymbol`.
  return soldRegion?.let {
    when (it) {
      SoldRegion.EMEA -> TripCurrency.EURO.symbol
      // "ca" also selects CAD because the match ignores case, and a null country code gives USD.
      SoldRegion.NAFTA -> if (countryCode?.equals("CA", ignoreCase = true) == true) TripCurrency.CAD.symbol else TripCurrency.USD.symbol
      SoldRegion.LATAM -> TripCurrency.BRL.symbol
      // Here codes must match exactly, so "in" or null falls through to CNY.
      SoldRegion.APAC -> when (countryCode) {
        "IN" -> TripCurrency.INR.symbol
        "AU" -> TripCurrency.AUD.symbol
        "KR" -> TripCurrency.KRW.symbol
        "JP" -> TripCurrency.JPY.symbol
        else -> TripCurrency.CNY.symbol
      }
    }
  }
}

fun TripReportModel.LocationHardEvent.toDriveAlert(type: AlertTypeDrawable): DriveAlert {
  // A location is set only when both coordinates are present. The `!!` operators rely on the null
  // check just above them.
  val point =
      if (latitude == null || longitude == null) null
      else Point(latitude!!.toDouble(), longitude!!.toDouble())

  return DriveAlert(
      type = type,
      location = point,
      timestamp = timeStamp?.toLong(),
      duration = duration,
      distance = distance
  )
}

/** A cost per US gallon as the cost per liter (a gallon holds 3.785 liters). */
fun convertFuelCostPerGallonToFuelCostPerLiter(fuelCostPerGallon: Double): Double =
  UnitConverter.litersToGallons(fuelCostPerGallon)

fun TripReportModel.TripReportV2Data.computeTotalCost(settings: TripReportModel.TripReportV2Settings): Double {
  val fuelConsumptionCost =
      totalFuelConsumption
          ?.run {
            // The total fuel consumption goes through the gallon-to-liter cost conversion and is
            // then multiplied by the fuel cost setting. A null setting gives 0.0.
            val fuelCostPerLiter = convertFuelCostPerGallonToFuelCostPerLiter(fuelCostPerGallon = this.toDouble())
            fuelCostPerLiter * (settings.fuelCostPerGallon ?: 0.0)
          }
          ?: 0.0
  // A null `totalEnergyConsumption` gives 0.0 without reading `costPerEnergy`.
  val energyConsumptionCost =
      totalEnergyConsumption
          ?.run {
            val costPerEnergyBySetting = settings.costPerEnergy
            this * costPerEnergyBySetting
          }
          ?.toDouble()
          ?: 0.0
  // Negative costs are logged and counted as zero
  val fuelCost = if (fuelConsumptionCost < 0.0) {
    val totalFuelConsumption = this.totalFuelConsumption
    val fuelCostSetting = settings.fuelCostPerGallon
    AppLog.appendLog("error negative value. totalFuelConsumption = $totalFuelConsumption, fuelCostPerGallon = $fuelCostSetting")
    0.0
  } else fuelConsumptionCost
  val energyCost = if (energyConsumptionCost < 0.0) {
    val totalEnergyConsumption = this.totalEnergyConsumption
    val energyCostSetting = settings.costPerEnergy
    AppLog.appendLog("error negative value. totalEnergyConsumption = $totalEnergyConsumption, costPerEnergy = $energyCostSetting")
    0.0
  } else energyConsumptionCost
  // For example, a fuel part of -2.0 and an energy part of 3.5 return 3.5.
  return fuelCost + energyCost
}
