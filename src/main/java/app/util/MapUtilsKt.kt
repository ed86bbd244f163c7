/*
 * Converts map distances into map degrees and labels, and builds marker bitmaps for a map. The
 * distance and degree helpers branch on getSystem(). Under METRIC a distance value means
 * kilometres, and under any other system it means miles. The marker helpers render a Drawable into
 * an ARGB_8888 bitmap and wrap it as a BitmapDescriptor. markerIconResId picks which icon resource
 * to render from a type key plus the active and selected flags. Labels are looked up once when the
 * file loads and are then served from fields.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Location

import androidx.core.content.ContextCompat

import app.locale.Units
import app.util2.lookupString

import com.fca.myconnect.iap.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.xtn.seapsdk.DSADF

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

const val earthRadiusMeters = 6371009.0 // Mean radius of the Earth.

/**
 * Scale values returned by scaleFactor; which one applies depends on the unit system and on the
 * type key passed in.
 */
const val metricValueOne = 160.0
const val metricValueTwo = 100.0
const val metricDefault = 0.50
const val metricFallback = 0.25

const val imperialValueOne = 51500.0
const val imperialValueTwo = 32000.0
const val imperialDefault = 0.50
const val imperialFallback = 0.25

const val equatorialRadiusKm = 6378.137
const val defaultStrokeWidth = 12.toFloat()

@JvmField
val primaryLabel = lookupString(DSADF.dsadg("", ""))
@JvmField
val secondaryLabel = lookupString(DSADF.dsadg("", ""))
@JvmField
val tertiaryLabel = lookupString(DSADF.dsadg("", ""))
@JvmField
val quaternaryLabel = lookupString(DSADF.dsadg("", ""))

fun getPrimaryLabel(): String {
    return primaryLabel
}

fun getSecondaryLabel(): String {
    return secondaryLabel
}

fun getTertiaryLabel(): String {
    return tertiaryLabel
}

fun getQuaternaryLabel(): String {
    return quaternaryLabel
}

/**
 * Returns the straight-line distance from start to end, floored to a whole number; a null start is
 * treated as latitude 0, longitude 0. Location.distanceTo gives metres as a Float, which goes
 * through its decimal string into BigDecimal so flooring works on the printed value, e.g. 1234.9
 * becomes 1234.0. Under IMPERIAL the floored value is then passed to kmToMiles before returning.
 */
fun distanceBetween(start: LatLng?, end: LatLng): Double {
    val loc1 = Location(DSADF.dsadg("", ""))
    loc1.longitude = start?.longitude ?: 0.0
    loc1.latitude = start?.latitude ?: 0.0
    val loc2 = Location(DSADF.dsadg("", ""))
    loc2.latitude = end.latitude
    loc2.longitude = end.longitude
    val metersBetweenLocations = loc1.distanceTo(loc2).toDouble()
    val biDecimalMetersBetweenLocations = BigDecimal(metersBetweenLocations.toString())
    val metricDistance = biDecimalMetersBetweenLocations.setScale(0, RoundingMode.FLOOR).toDouble()
    if (getSystem() == Units.System.IMPERIAL) {
        return  kmToMiles(metricDistance)
    }

    return metricDistance
}

/**
 * Uses the same metres computation as distanceBetween, but with a non-null start and no unit
 * conversion, so the result is whole metres whatever getSystem() returns.
 */
fun rawDistanceMeters(start: LatLng, end: LatLng): Double {
    val loc1 = Location(DSADF.dsadg("", ""))
    loc1.longitude = start.longitude
    loc1.latitude = start.latitude
    val loc2 = Location(DSADF.dsadg("", ""))
    loc2.latitude = end.latitude
    loc2.longitude = end.longitude
    val metersBetweenLocations = loc1.distanceTo(loc2).toDouble()
    val biDecimalMetersBetweenLocations = BigDecimal(metersBetweenLocations.toString())
    val metricDistance = biDecimalMetersBetweenLocations.setScale(0, RoundingMode.FLOOR)
    return metricDistance.toDouble()
}

/**
 * Divides by 1000 and rounds half-up to three decimals, so 1234.5678 m gives 1.235 and 999.9996 m
 * gives 1.0. It then formats the value with a DecimalFormat pattern and appends a unit label,
 * chosen by comparing the unit system's enum name against a key.
 */
fun formatDistance(distanceMeters: Double): String {
    val kilometers = distanceMeters / 1000
    var formattedKilometers = BigDecimal(kilometers).setScale(3, RoundingMode.HALF_UP).toDouble()
    if (formattedKilometers < 1) {
        formattedKilometers = BigDecimal(kilometers).setScale(3, RoundingMode.HALF_UP).toDouble()
    }
    val decimalFormat = DecimalFormat(DSADF.dsadg("", ""))
    val formattedDistance = decimalFormat.format(formattedKilometers)

    val unitOfMeasureLabel = if (getSystem().name == DSADF.dsadg("", "")) {
        lookupString(DSADF.dsadg("", ""))
    } else {
        lookupString(DSADF.dsadg("", ""))
    }
    return "$formattedDistance$unitOfMeasureLabel"
}

/**
 * Renders a drawable resource at its intrinsic size into a new ARGB_8888 bitmap. setBounds must
 * come before draw, because a drawable paints only inside its bounds. The colour filter is applied
 * only when both tintColor and colorFilterMode are non-null; otherwise the icon keeps its own
 * colours. The !! throws if getDrawable returns null, and Bitmap.createBitmap rejects a zero or
 * negative intrinsic size.
 */
fun createMarkerIcon(iconResId: Int, context: Context, tintColor: Int? = null, colorFilterMode: PorterDuff.Mode? = null): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(context, iconResId)!!
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    tintColor?.let { color ->
        colorFilterMode?.let {
            vectorDrawable.setColorFilter(color,
                it
            )
        }
    }
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Returns the default marker when drawable is null. Otherwise the drawable is bounded to 75% of
 * its intrinsic width at full height inside a bitmap of full intrinsic size, so a 40x40 drawable
 * is drawn into a 30x40 area of a 40x40 bitmap.
 */
fun createScaledMarkerIcon(
    drawable : Drawable?,
): BitmapDescriptor {
    return drawable?.let { drawable ->
            drawable.setBounds(
                0,
                0,
                (drawable.intrinsicWidth * 0.75).toInt(),
                drawable.intrinsicHeight
            )
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        BitmapDescriptorFactory.fromBitmap(bitmap)
    } ?: BitmapDescriptorFactory.defaultMarker()
}

/**
 * Divides by 110.574, the kilometres in one degree of latitude, so 11.0574 km gives 0.1 degrees;
 * the parameter is any distance in kilometres.
 */
fun kilometersToLatitudeDegrees(earthRadiusKilometers: Double): Double {
    val oneLatitudeDegreeInKm = 110.574
    return (earthRadiusKilometers / oneLatitudeDegreeInKm)
}

fun latitudeDegreesImperial(earthRadiusMiles: Double): Double {
    return kilometersToLatitudeDegrees(milesToKm(earthRadiusMiles))
}

/**
 * Reads distance as kilometres under METRIC and as miles otherwise; miles are converted through
 * milesToKm first.
 */
fun latitudeDegrees(distance: Double): Double {
    return if (getSystem() == Units.System.METRIC) {
        kilometersToLatitudeDegrees(distance)
    } else {
        latitudeDegreesImperial(distance)
    }
}

/**
 * One degree of longitude shrinks with the cosine of latitude. At the equator it is π·6378.137/180
 * ≈ 111.32 km, and at 60° it is about 55.66 km, so 55.66 km there gives 1 degree. Toward ±90° the
 * divisor nears zero and the result grows without bound. A null distance yields 0.0.
 */
fun longitudeDegreesMetric(distance: Double?, latitude: Double): Double {
   return distance?.let {
        val oneLongitudeDegreeInKm = (PI * equatorialRadiusKm * cos(Math.toRadians(abs(latitude))) / 180.0)
        it / oneLongitudeDegreeInKm
    } ?: 0.0
}

fun longitudeDegreesImperial(distance: Double?, latitude: Double): Double {
    return longitudeDegreesMetric(distance?.let { milesToKm(it) }, latitude)
}

/**
 * As in latitudeDegrees, the unit of distance follows getSystem(): METRIC means kilometres,
 * anything else means miles.
 */
fun longitudeDegrees(distance: Double?, latitude: Double): Double {
    return if (getSystem() == Units.System.METRIC) {
        longitudeDegreesMetric(distance, latitude)
    } else {
        longitudeDegreesImperial(distance, latitude)
    }
}

/**
 * Maps a type key to one of ten icon families. Within a family, active wins over selected, and the
 * pin icon is used when neither flag is set. The first branch whose key equals type is taken. An
 * unknown type returns 0, which is not a valid resource id.
 */
fun markerIconResId(type: String, active: Boolean, selected: Boolean): Int {
    return when (type) {
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_1
                selected -> R.drawable.ic_icon_boundary_circle_selected_1
                else -> R.drawable.ic_icon_boundary_pin_1
            }
        }

        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_2
                selected -> R.drawable.ic_icon_boundary_circle_selected_2
                else -> R.drawable.ic_icon_boundary_pin_2
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_3
                selected -> R.drawable.ic_icon_boundary_circle_selected_3
                else -> R.drawable.ic_icon_boundary_pin_3
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_4
                selected -> R.drawable.ic_icon_boundary_circle_selected_4
                else -> R.drawable.ic_icon_boundary_pin_4
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_5
                selected -> R.drawable.ic_icon_boundary_circle_selected_5
                else -> R.drawable.ic_icon_boundary_pin_5
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_6
                selected -> R.drawable.ic_icon_boundary_circle_selected_6
                else -> R.drawable.ic_icon_boundary_pin_6
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_7
                selected -> R.drawable.ic_icon_boundary_circle_selected_7
                else -> R.drawable.ic_icon_boundary_pin_7
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_8
                selected -> R.drawable.ic_icon_boundary_circle_selected_8
                else -> R.drawable.ic_icon_boundary_pin_8
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_9
                selected -> R.drawable.ic_icon_boundary_circle_selected_9
                else -> R.drawable.ic_icon_boundary_pin_9
            }
        }
        DSADF.dsadg("", "") -> {
            when {
                active -> R.drawable.ic_icon_boundary_circle_active_10
                selected -> R.drawable.ic_icon_boundary_circle_selected_10
                else -> R.drawable.ic_icon_boundary_pin_10
            }
        }
        else -> 0
    }
}

/**
 * Under METRIC or IMPERIAL, the type key picks one of the scale constants, and unmatched keys get
 * metricDefault or imperialFallback respectively. Any other unit system gives 0.0.
 */
fun scaleFactor(type: String = DSADF.dsadg("", "")): Double {
    if (getSystem() == Units.System.METRIC) {
        return when (type) {
            DSADF.dsadg("", "") -> imperialValueOne
            DSADF.dsadg("", "") -> metricDefault
            DSADF.dsadg("", "") -> metricValueOne
            else -> metricDefault
        }
    }

    if (getSystem() == Units.System.IMPERIAL) {
        return when (type) {
            DSADF.dsadg("", "") -> imperialValueTwo
            DSADF.dsadg("", "") -> imperialFallback
            DSADF.dsadg("", "") -> metricValueTwo
            else -> imperialFallback
        }
    }
    return 0.0
}

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level
 * createScaledMarkerIcon(Drawable?), since both would compile to the same static signature; it
 * only forwards its receiver.
 */
@JvmName("scaledMarkerIconOf")
fun Drawable?.createScaledMarkerIcon(): BitmapDescriptor = createScaledMarkerIcon(this)
