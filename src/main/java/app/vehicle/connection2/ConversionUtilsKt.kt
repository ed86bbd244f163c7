/*
 * Extension helpers for the connection code. They give class names for logging, look up listeners
 * and map keys, and convert between the app's and the vehicle library's navigation locations. They
 * also build a guidance request as JSON, find the nearest value in an array, parse numbers
 * leniently and convert Celsius to Fahrenheit. None of them keeps state.
 */
package app.vehicle.connection2

import app.navigation.NavigationLocation
import app.vehicle.callbacks.listeners.VehicleListener
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs
import kotlin.text.toDoubleOrNull
import kotlin.text.toFloatOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * An anonymous class has an empty simple name, so the enclosing class's name is used for it
 * instead.
 */
public fun Any.simpleClassName(): String =
    with(this::class.java) { if (isAnonymousClass) enclosingClass.simpleName else simpleName }

/**
 * Compares the referents. An entry whose referent was collected never matches, and such entries
 * are not removed from the set.
 */
public fun CopyOnWriteArraySet<WeakReference<VehicleListener>>.containsListener(callback: VehicleListener): Boolean =
    any { it.get() != null && it.get() == callback }

/**
 * Returns the first key, in the map's iteration order, whose value equals the argument by
 * equals(), or null when none does.
 */
public fun Map<String, Device>.findKeyForDevice(value: Device): String? =
    entries.filter { value == it.value }.associate { it.toPair() }.keys.firstOrNull()

public fun Map<String, Vehicle>.findKeyForVehicle(value: Vehicle): String? =
    entries.filter { value == it.value }.associate { it.toPair() }.keys.firstOrNull()

public fun NavigationLocation.toVCNavigationLocation(): VCNavigationLocation =
    VCNavigationLocation(latitude = latitude, longitude = longitude, address = address)

/**
 * The arguments are positional, longitude first and then latitude, while the opposite conversion
 * passes them by name.
 */
public fun VCNavigationLocation.toNavigationLocation(): NavigationLocation =
    NavigationLocation(longitude, latitude, address)

/**
 * Each location becomes a coordinates waypoint with latitude and longitude only, kept in list
 * order, and the address is dropped. An empty list gives an empty waypoints array.
 */
public fun List<VCNavigationLocation>.toGuidanceJson(): JSONObject {
    val waypointsArray = JSONArray(map { location ->
        JSONObject().apply {
            put("locationType", "coordinates")
            put("latitude", location.latitude)
            put("longitude", location.longitude)
        }
    })

    return JSONObject().apply {
        put("action", "startGuidance")
        // Every call sends the same fixed request id.
        put("navRequestId", 42)
        put("waypoints", waypointsArray)
    }
}

/**
 * Returns the element closest to [target], or null for an empty array.
 */
public fun Array<Double>.findClosestValue(target: Double): Double? {
    if (this.isEmpty()) {
        return null
    }

    var closestValue = this[0]
    var minDifference = abs(target - closestValue)

    // Starts at index 1 because index 0 seeded the result. The strict comparison keeps the earlier
    // element on ties: for [1.0, 3.0] and target 2.0 it returns 1.0.
    for (i in 1..lastIndex) {
        val currentDifference = abs(target - this[i])
        if (minDifference.compareTo(currentDifference) > 0) {
            minDifference = currentDifference
            closestValue = this[i]
        }
    }

    return closestValue
}

/**
 * Parses through Double and truncates toward zero, so "3.9" gives 3, and "abc" gives null.
 */
public fun Any?.toIntOrNull(): Int? = this?.toString()?.toDoubleOrNull()?.toInt()
public fun Any?.toLongOrNull(): Long? = this?.toString()?.toDoubleOrNull()?.toLong()
public fun Any?.toFloatOrNull(): Float? = this?.toString()?.toFloatOrNull()
public fun Any?.toDoubleOrNull(): Double? = this?.toString()?.toDoubleOrNull()

/**
 * For example, 100.0 gives 100 * 9 / 5 + 32 = 212.0.
 */
public fun Double.celsiusToFahrenheit(): Double = this * 9 / 5 + 32
