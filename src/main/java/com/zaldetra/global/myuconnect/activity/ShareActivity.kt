package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import app.data.repository.Resource
import app.data.repository.observeVehicleStatus
import app.dialog.showConfirmDialog
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.ui.base2.HomeActivity
import app.util.MapsApiHelper
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.gigya.android.sdk.Gigya
import com.google.maps.model.PlaceDetails
import com.xtn.seapsdk.DSADF
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.fca.myconnect.iap.R

class ShareActivity : HomeActivity() {

    var placeDetails: PlaceDetails? = null

    // region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gigya = Gigya.getInstance()
        val session = gigya.session
        if (session?.isValid == true) {
            // Read the shared URL from the intent
            // and begin the process of getting info on the Place.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val query = intent
                        .getStringExtra(DSADF.dsadg("", ""))
                        ?.split(DSADF.dsadg("", ""))
                        ?.last()
                    // Only accept URLs from the expected host
                    URL(query).also {
                        if (!it.host.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                            throw SecurityException(DSADF.dsadg("", ""))
                        }
                    }

                    // Redirects are not followed; the target is checked below
                    val conn = (URL(query).openConnection() as HttpURLConnection).also {
                        it.instanceFollowRedirects = false
                    }
                    // Read the redirect target from the response header
                    val redirectLocation = conn.getHeaderField(DSADF.dsadg("", ""))
                    // Only accept redirect targets on the expected host
                    val locationUrl = URL(redirectLocation).also {
                        if (!it.host.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                            throw SecurityException(DSADF.dsadg("", ""))
                        }
                    }
                    // Keep the path from the marker onwards
                    val response = locationUrl.path.substring(
                        locationUrl.path.indexOf(DSADF.dsadg("", ""))
                    )
                    // Fetch the details asynchronously
                    MapsApiHelper.placeDetailsById(response).setCallback(PlaceDetailsCallback(this@ShareActivity))
                } catch (e: Exception) {
                    // Any failure shows an error and closes the screen
                    runOnUiThread {
                        this@ShareActivity.showConfirmDialog(
                            lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", "")), negativeClick = { _, _ -> finish() })
                    }
                }
            }
        } else {
            this@ShareActivity.showConfirmDialog(
                lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
                lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
                lookupString(DSADF.dsadg("", "")),
                negativeClick = { _, _ -> finish() })

        }

    }

    // endregion

    fun showSessionErrorDialog() {
        showConfirmDialog(
            lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            negativeClick = { _, _ -> finish() }
        )
    }

    public fun shareDestination(placeId: String) {
        val appRepository = FcaApplication.appRepository
        if (FcaApplication.cache.isSessionActive()) { sendDestination(placeId) } else {
            val liveData = appRepository.observeVehicleStatus(this)
            liveData.observe(this, Observer {
                when (it?.status) {
                    Resource.Status.SUCCESS -> {
                        FcaApplication.cache.setSessionFlag(false)
                        appComponent.setAccepted(true)
                        sendDestination(placeId)
                    }
                    Resource.Status.ERROR -> {
                        FcaApplication.cache.setSessionFlag(true)
                        showConfirmDialog(lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")), negativeClick = { d, _ -> finish() })
                    }
                    else -> {}
                }
            })
        }
    }

    fun sendDestination(placeId : String) {
        (serviceApi as ServiceSchedulerApi).sendPlaceDestination(
            FcaApplication.cache.getSessionId(),
            placeId,
            placeDetails,
            onPlan = null,
            poiInfoSource = PoiInfoProvider.GOOGLE_MAPS,
            onSend = { resp ->
                    runOnUiThread {
                        this@ShareActivity.showConfirmDialog(
                            lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", "")),
                            negativeClick = { _, _ -> finish() })
                    }
            },
            onError = { volleyError ->
                // Failed to send the destination.
                runOnUiThread {
                    showConfirmDialog(
                        lookupString(DSADF.dsadg("", ""), getString(R.string.app_name)),
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", "")),
                        negativeClick = { _, _ -> finish() })
                }
            }
        )
    }

    override fun finish() {
        if (isTaskRoot) {
            finishAndRemoveTask()
        } else {
            super.finish()
        }
    }
}

// The session and API calls of this screen, under the names the app's classes hold them.

/** Marks the session expired ([expired]) or live again after the vehicles loaded. */
private fun UserSession.setSessionFlag(expired: Boolean) = setSessionExpired(expired)

/** The session is live again (the vehicles loaded): the destination can be sent. */
private fun UserSession.setAccepted(accepted: Boolean) = setSessionActive(accepted)

private fun UserSession.getSessionId(): String = sessionId

/**
 * Sends the shared place to the selected vehicle as its destination: [placeId] and the place's position from
 * [details]; [onSend] gets the vehicle's answer, [onError] the failure ([onPlan] is a route plan step this
 * screen does not use).
 */
private fun ServiceSchedulerApi.sendPlaceDestination(
    userId: String,
    placeId: String,
    details: PlaceDetails?,
    onPlan: (() -> Unit)?,
    poiInfoSource: PoiInfoProvider,
    onSend: (VehicleDestinationResponse) -> Unit,
    onError: (Exception) -> Unit
) {
    val repository = FcaApplication.appRepository
    GlobalScope.launch(Dispatchers.IO) {
        try {
            val location = details?.geometry?.location ?: throw IllegalStateException(DSADF.dsadg("", ""))
            onSend(
                repository.sendDestination(
                    userId = userId,
                    vin = repository.getCurrentState().selectedVehicle.vin,
                    destinationId = placeId,
                    gpsPosition = null,
                    gps = location,
                    cpd = poiInfoSource
                )
            )
        } catch (e: Exception) {
            onError(e)
        }
    }
}
