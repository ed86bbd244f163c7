package app.vehicle.sdk.api.provider

import android.content.Context
import com.zaldetra.global.myuconnect.application.FcaApplication

/** The application context the vehicle connection is built with. */
object AppContextHolder {
    val context: Context get() = FcaApplication.instance.applicationContext
}
