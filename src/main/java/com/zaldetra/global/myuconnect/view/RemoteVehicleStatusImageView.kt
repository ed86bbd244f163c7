/*
 * Renders a vehicle status picture by stacking a body image and overlay images for the windows,
 * trunk, hatch and sunroof into one LayerDrawable, rasterizing it and optionally rotating the
 * bitmap. A status response enters through setResponse or updateFromResponse. Its vehicle type
 * first picks a map from the INDEX_ constants to resolved drawables, and then each opening whose
 * status reports active adds its overlay. The map, the last vehicle type and the last
 * LayerDrawable are kept as state. An unchanged type reuses the resolved drawables, and an
 * orientation change redraws the last image without a new response.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap

import app.dialog.navigation.ComfortStyleables
import app.dialog.navigation.res.model.statusToActiveState

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.xtn.seapsdk.DSADF

class RemoteVehicleStatusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :
    ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The INDEX_ values are the keys shared by every per-type drawable map and by the overlay
     * lookups in setupVehicleDrawable. A type whose map has no entry for an index never shows that
     * overlay.
     */
    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1

        const val INDEX_BODY = 0
        const val INDEX_DRIVER_WINDOW = 1
        const val INDEX_PASSENGER_WINDOW = 2
        const val INDEX_LEFT_REAR_WINDOW = 3
        const val INDEX_RIGHT_REAR_WINDOW = 4
        const val INDEX_TRUNK = 5
        const val INDEX_HATCH = 6
        const val INDEX_SUNROOF = 7
        const val INDEX_RAM_REAR = 8
    }

    /**
     * Fallback map holding only the disabled body image. It is used before any response arrives,
     * and whenever the response or its vehicle type is null.
     */
    private val defaultDrawables = mapOf(
        INDEX_BODY to context.getDrawable(R.drawable.ic_roc2_vehicle_disabled)
    )

    /**
     * Last image shown, kept so that a new orientation can re-rasterize it without rebuilding the
     * layers.
     */
    private var currentDrawable: LayerDrawable? = null

    // Number of quarter turns applied to the rendered vehicle image
    var orientation: Int = 0
        set(value) {
            field = value
            // While the init block reads the attribute this is still null, so that first
            // assignment only stores the value.
            currentDrawable?.let { setVehicleDrawable(it) }
        }

    /**
     * Type whose drawables are currently in the map; setupImageMapForType compares against it to
     * skip resolving the resources again.
     */
    private var vehicleType: RemoteStatusV2Model.VehicleType? = null

    private var drawables: Map<Int, Drawable?> = defaultDrawables

    init {
        // Styleable attribute index 0 is read as the orientation and defaults to
        // ORIENTATION_HORIZONTAL, which renders without rotation; recycle releases the TypedArray.
        context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.RemoteVehicleStatusImageView).run {
            orientation = getInt(0, ORIENTATION_HORIZONTAL)
            recycle()
        }

        // Shows the body-only placeholder until the first response arrives.
        setVehicleDrawable(LayerDrawable(defaultDrawables.values.toTypedArray()))
    }

    /** The remote status screen hands the latest status in here. */
    fun setResponse(data: RemoteStatusV2Model.Get.Response?) = updateFromResponse(data)

    fun updateFromResponse(data: RemoteStatusV2Model.Get.Response?) {
        // The map must be swapped before the layers are built, because setupVehicleDrawable reads
        // the overlays from it.
        setupImageMapForType(data?.vehicleType)
        setupVehicleDrawable(data)
    }

    private fun setupImageMapForType(type: RemoteStatusV2Model.VehicleType?) {
        // Repeated responses for the same type keep the already resolved Drawables. A null type
        // after a known type passes this check and restores defaultDrawables.
        if (vehicleType == type)
            return
        vehicleType = type
        drawables = with(context) {
            when (type) {
                // A null type yields no map, so the elvis below falls back to defaultDrawables.
                null -> null
                RemoteStatusV2Model.VehicleType._4DS -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_4ds,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_4ds_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_4ds_w_pass_front,
                    INDEX_LEFT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4ds_w_driver_rear,
                    INDEX_RIGHT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4ds_w_pass_rear,
                    INDEX_TRUNK to R.drawable.ic_roc2_overhead_4ds_trunk,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_4ds_w_sunroof
                )

                RemoteStatusV2Model.VehicleType._2DS -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_2ds,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_2ds_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_2ds_w_pass_front,
                    INDEX_TRUNK to R.drawable.ic_roc2_overhead_2ds_trunk,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_2ds_w_sunroof
                )

                RemoteStatusV2Model.VehicleType._CONV -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_conv,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_conv_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_conv_w_pass_front,
                    INDEX_TRUNK to R.drawable.ic_roc2_overhead_conv_trunk,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_conv_w_sunroof
                )

                RemoteStatusV2Model.VehicleType._WAGON -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_wagon,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_wagon_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_wagon_w_pass_front,
                    INDEX_LEFT_REAR_WINDOW to R.drawable.ic_roc2_overhead_wagon_w_driver_rear,
                    INDEX_RIGHT_REAR_WINDOW to R.drawable.ic_roc2_overhead_wagon_w_pass_rear,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_wagon_w_sunroof,
                    INDEX_HATCH to R.drawable.ic_roc2_overhead_wagon_hatch
                )

                RemoteStatusV2Model.VehicleType._4DH -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_4dh,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_4dh_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_4dh_w_pass_front,
                    INDEX_LEFT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dh_w_driver_rear,
                    INDEX_RIGHT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dh_w_pass_rear,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_4dh_w_sunroof,
                    INDEX_HATCH to R.drawable.ic_roc2_overhead_4dh_hatch
                )

                RemoteStatusV2Model.VehicleType._2DP -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_2dp,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_2dp_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_2dp_w_pass_front,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_2dp_w_sunroof,
                    INDEX_RAM_REAR to R.drawable.ic_roc2_overhead_2dp_w_ram_rear
                )

                RemoteStatusV2Model.VehicleType._4DP -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_2dp,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_4dp_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_4dp_w_pass_front,
                    INDEX_LEFT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dp_w_driver_rear,
                    INDEX_RIGHT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dp_w_pass_rear,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_4dp_w_sunroof,
                    INDEX_RAM_REAR to R.drawable.ic_roc2_overhead_4dp_w_ram_rear
                )

                RemoteStatusV2Model.VehicleType._4DMP -> mapOf(
                    INDEX_BODY to R.drawable.ic_roc2_vehicle_4dmp,
                    INDEX_DRIVER_WINDOW to R.drawable.ic_roc2_overhead_4dmp_w_driver_front,
                    INDEX_PASSENGER_WINDOW to R.drawable.ic_roc2_overhead_4dmp_w_pass_front,
                    INDEX_LEFT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dmp_w_driver_rear,
                    INDEX_RIGHT_REAR_WINDOW to R.drawable.ic_roc2_overhead_4dmp_w_pass_rear,
                    INDEX_SUNROOF to R.drawable.ic_roc2_overhead_4dmp_w_sunroof,
                    INDEX_RAM_REAR to R.drawable.ic_roc2_overhead_4dmp_w_ram_rear
                )
            }?.mapValues {
                // Resource ids are resolved to Drawables through the View's context, once per type
                // change.
                getDrawable(it.value)
            } ?: defaultDrawables
        }
    }

    /**
     * Builds the layer list from the bottom up. LayerDrawable draws its first entry underneath, so
     * the body comes first and active overlays are painted over it in the fixed order below.
     */
    private fun setupVehicleDrawable(data: RemoteStatusV2Model.Get.Response?) {
        // If the map has no body image, this throws IllegalStateException through error instead of
        // drawing the overlays alone.
        val newDrawables = mutableListOf(drawables[INDEX_BODY] ?: error(DSADF.dsadg("", "")))

        // With null data only the body is shown. For example, with a _2DS map where the driver
        // window and the trunk are active, the layers are body, driver window, trunk. An active
        // left-rear status is dropped because that map has no INDEX_LEFT_REAR_WINDOW entry.
        data?.also {
            newDrawables.addEnabledDrawable(INDEX_DRIVER_WINDOW, it.windows?.driver?.status)
            newDrawables.addEnabledDrawable(INDEX_PASSENGER_WINDOW, it.windows?.passenger?.status)
            newDrawables.addEnabledDrawable(INDEX_LEFT_REAR_WINDOW, it.windows?.leftRear?.status)
            newDrawables.addEnabledDrawable(INDEX_RIGHT_REAR_WINDOW, it.windows?.rightRear?.status)
            newDrawables.addEnabledDrawable(INDEX_TRUNK, it.trunk?.status)
            newDrawables.addEnabledDrawable(INDEX_SUNROOF, it.windows?.sunroof?.status)
            newDrawables.addEnabledDrawable(INDEX_HATCH, it.hatch?.status)
            newDrawables.addEnabledDrawable(INDEX_RAM_REAR, it.windows?.ramRear?.status)
        }

        setVehicleDrawable(LayerDrawable(newDrawables.toTypedArray()))
    }

    /**
     * Stores the drawable and renders it to a bitmap at its intrinsic size. It then rotates that
     * bitmap by orientation quarter turns before handing it to the ImageView.
     */
    private fun setVehicleDrawable(drawable: LayerDrawable) {
        currentDrawable = drawable
        setImageBitmap(drawable.toBitmap().let { bitmap ->
            if (orientation % 4 == 0)
                // Multiples of four, including 0 and 4, need no rotation, so the rendered bitmap
                // is used as is.
                bitmap
            else Matrix().let { matrix ->
                matrix.setRotate(orientation * 90f)
                // For example, orientation 1 rotates by 90 degrees, so a 200x100 render becomes a
                // 100x200 bitmap; filtering smooths the rotated pixels. Kotlin gives -1 % 4 == -1,
                // so orientation -1 rotates by -90 degrees.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        })
    }

    // Adds the overlay for the given index only when its status reports an active state
    fun MutableList<Drawable>.addEnabledDrawable(
        index: Int, status: RemoteStatusV2Model.Status?
    ) {
        // Only a result equal to true counts as active. A null status is skipped before the call
        // is made.
        if (status != null && status.statusToActiveState() == true) {
            // An active status adds nothing for an index that the current type has no image for.
            drawables[index]?.let {
                add(it)
            }
        }
    }
}
