/*
 * Exposes two repository streams of dealer link enrollment data to the UI, clears stored
 * preferences in the background on request, and holds a plain loading flag for callers.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData

import app.util.Event2

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DealerLinkViewModel : ViewModelBase() {

    val enrollResult: LiveData<Event2<DealerLinkEnrollmentData>> = FcaApplication.appRepository.dealerLinkEnrollment

    val dealerLinkResult: LiveData<Event2<DealerLinkEnrollmentData>> = FcaApplication.appRepository.dealerLinkEnrollmentData

    fun startEnrollment() {
        // GlobalScope ties this work to no lifecycle, so it keeps running even after this view
        // model is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            FcaApplication.appRepository.clearPreferences()
        }
    }

    var loading : Boolean = false
}
