package com.zaldetra.global.myuconnect.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.checkEnrollmentVisibility
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The repository and the enrollment flag are read when a broadcast arrives, after the app's start: a host may
// construct the manifest's receivers before Application.onCreate, when neither is ready.
class DealerLinkReceiver @JvmOverloads constructor(
    private val intentHandler: () -> VehicleRepository2 = { FcaApplication.appRepository },
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val enabled: () -> Boolean = { checkEnrollmentVisibility() }
) :

    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            GlobalScope.launch(dispatcher) {
                if (enabled()) {
                    intentHandler().enrollDealerLink(intent)
                }
            }
        }
    }
}
