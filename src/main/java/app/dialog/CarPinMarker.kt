/*
 * Draws a map pin that shows a car bitmap with a pin icon on top. While a style is set, a ring of
 * eight dots spins over them; otherwise the pin shows a vehicle bitmap that loads in the
 * background. The infinite ValueAnimator handed to the base class drives onUpdate, which redraws
 * one reused frame bitmap and pushes it to the marker. Loaded vehicle bitmaps are kept in icon and
 * are only applied while the animator is idle. setStyle starts the spinning, and onStyleRemoved
 * stops it and restores the stored icon.
 */
package app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import app.util.dpToPxCeil
import app.util.toBitmap
import app.util.loadVehicleBitmap
import app.util.scaleToFit
import app.util2.getDrawableCompat
import app.util2.getIconDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.xtn.seapsdk.DSADF
import kotlin.math.cos
import kotlin.math.sin

class CarPinMarker(owner: LifecycleOwner, marker: Marker) : MarkerAnimator<Int>(
  owner,
  marker,
  ValueAnimator.ofInt(*(0..79).toList().toIntArray()).apply {
    repeatCount = ValueAnimator.INFINITE
    interpolator = LinearInterpolator()
    repeatMode = ValueAnimator.RESTART
    duration = ANIMATION_DURATION
  }
) {

  sealed class PinStyle(val color: Int) {
    object ThemeStyle : PinStyle(FcaApplication.brandGraphic.backgroundColor)
    object BlackStyle : PinStyle(Color.BLACK)
  }

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

  private var style: PinStyle? = null
  private var icon: BitmapDescriptor = BitmapDescriptorFactory.defaultMarker()

  private val xOffsets = arrayOf(-1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f)
  private val yOffsets = arrayOf(-1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f)

  private val radius: Float
  private val carBitmap: Bitmap
  private val frame: Bitmap
  private val canvas: Canvas
  private val pinBitmap: Bitmap

  init {
    val context = FcaApplication.instance.applicationContext!!
    carBitmap = context.getDrawableCompat(R.drawable.ic_car_pin_active_fill)!!.toBitmap()
    frame = Bitmap.createBitmap(carBitmap.width, carBitmap.height, carBitmap.config ?: Bitmap.Config.ARGB_8888)
    canvas = Canvas(frame)
    pinBitmap = getIconDrawable(DSADF.dsadg("", ""))!!.toBitmap().scaleToFit(carBitmap.width, carBitmap.height)
    // The dots circle the point (radius, radius) at 60% of radius. For example, with a 100 px wide
    // bitmap and 3 dp equal to 9 px, radius is 45.5, so dot 0 lands at x = 45.5 + 27.3 = 72.8 and
    // y = 45.5.
    radius = (carBitmap.width - dpToPxCeil(3)) / 2f

    // set offset positions
    (0..7).forEach { index ->
      val angle = Math.toRadians(index * 45.0)
      xOffsets[index] = (radius + (radius * 0.60 * cos(angle))).toFloat()
      yOffsets[index] = (radius + (radius * 0.60 * sin(angle))).toFloat()
    }

    loadVehicleBitmap(context) { updateMarkerIcon(marker, it) }
  }

  private fun updateMarkerIcon(marker: Marker, bitmap: Bitmap) {
    icon = BitmapDescriptorFactory.fromBitmap(bitmap)
    if (!animator.isRunning) { // only update if animator is stopped
      marker.setIcon(icon)
    }
  }

  fun refreshIcon(context: Context, vehicleResponse: VehicleResponse) {
    loadVehicleBitmap(context, vehicle = vehicleResponse) { updateVehicleIcon(it) }
  }

  private fun updateVehicleIcon(bitmap: Bitmap) {
    icon = BitmapDescriptorFactory.fromBitmap(bitmap)
    if (!animator.isRunning) { // only update if animator is stopped
      marker.setIcon(icon)
    }
  }

  override fun onUpdate(marker: Marker, animation: ValueAnimator) {
    // The same frame bitmap is drawn on every tick, so it must be cleared first. The save and
    // restore pair stops each rotation from adding onto the previous one.
    frame.eraseColor(Color.TRANSPARENT)
    canvas.save()
    canvas.drawBitmap(carBitmap, 0f, 0f, null)
    canvas.drawBitmap(pinBitmap, 0f, 0f, null)
    val angle = (animation.animatedValue as Int).toFloat() * 4.5f
    // Only the dots drawn after this call rotate; the car and pin above were drawn unrotated.
    canvas.rotate(angle, radius, radius)
    // draw offsets
    (0..7).forEach { index ->
      canvas.drawCircle(xOffsets[index], yOffsets[index], radius * 0.12f, paint)
    }
    canvas.restore()
    marker.setIcon(BitmapDescriptorFactory.fromBitmap(frame))
  }

  fun setStyle(pinStyle: PinStyle) {
    paint.color = pinStyle.color
    style = pinStyle
    start()
  }

  fun onStyleRemoved(pinStyle: PinStyle) {
    // A removal for a style that is no longer current is ignored, so it cannot stop an animation
    // that a later setStyle started.
    if (pinStyle == style) {
      end()
      marker.setIcon(icon)
    }
  }

  companion object {
    const val ANIMATION_DURATION = 4000L
  }
}
