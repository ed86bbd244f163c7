/*
 * Observes the PIN request result and ends PinActivity once it settles. Success saves the PIN,
 * starts its expiry timer, returns the token to the caller and may start a confirmation step. An
 * error returns the message, the activity's resetFlow flag and the extra detail. Each settled
 * branch detaches the observer before finishing, and both report RESULT_OK.
 */
package com.zaldetra.global.myuconnect.activity

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.data.repository.Resource
import app.network.request.UserSession

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.Pin
import com.xtn.seapsdk.DSADF

class PinResultObserver(
    private val activity: PinActivity,
    private val liveData: MutableLiveData<Resource<Pin>>
) : Observer<Resource<Pin>> {

    override fun onChanged(t: Resource<Pin>) {
        when (t.status) {
            Resource.Status.SUCCESS -> {
                // Success without data returns early and leaves the observer attached, so a later
                // emission can still finish the screen.
                val pinData = t.data ?: return
                activity.appComponent.savePin(pinData)
                activity.appComponent.savePinExpiry(pinData.expiry)
                liveData.removeObserver(this)
                val resultIntent = Intent().putExtra(DSADF.dsadg("", ""), pinData.token)
                activity.setActivityResult(Activity.RESULT_OK, resultIntent)
                activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
                activity.finish()
                // finish() only schedules the activity's end, so this call still runs on a live
                // activity.
                activity.startPinConfirmationIfNeeded()
            }
            Resource.Status.ERROR -> {
                liveData.removeObserver(this)
                val resultIntent = Intent()
                    .putExtra(DSADF.dsadg("", ""), t.message)
                    .putExtra(DSADF.dsadg("", ""), activity.resetFlow)
                    .putExtra(DSADF.dsadg("", ""), t.extra)
                activity.setActivityResult(Activity.RESULT_OK, resultIntent)
                activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
                activity.finish()
            }
            else -> {
            }
        }
    }
}

/** The session keeps the PIN token it was given, as the wearable's PIN message does. */
private fun UserSession.savePin(value: Pin) {
    pin = value
}

/** The PIN token runs out after its expiry. */
private fun UserSession.savePinExpiry(expiry: Long) = startPinTimer(expiry)
