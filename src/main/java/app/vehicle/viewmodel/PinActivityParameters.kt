/*
 * Groups optional values (services, vehicle, intent, request code, animation, fragment) into one
 * immutable value.
 */
package app.vehicle.viewmodel

import android.content.Intent
import androidx.fragment.app.Fragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.VehiclesServices

/**
 * All fields default to null except animationId, which defaults to slide_in_up. Callers name only
 * the fields they need.
 */
data class PinActivityParameters(val vehiclesServices: VehiclesServices?= null,
                                 val vehicleZalteTor: VehicleZalteTor?= null,
                                 val intent: Intent?= null,
                                 val requestCode: Int?= null,
                                 val animationId: Int = R.anim.slide_in_up,
                                 val currentFragment: Fragment?= null)
