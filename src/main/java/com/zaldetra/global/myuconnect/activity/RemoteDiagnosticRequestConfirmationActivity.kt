/*
 * Shows the confirmation screen for a remote diagnostic request and feeds the notification that
 * opened it into RemoteDiagnosticViewModel. The binding lives from onCreate until onDestroy clears
 * it, and getBinding is only valid in that window. The back title leads to the notifications tray
 * instead of popping the back stack.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.RemoteDiagnosticViewModel
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteDiagnosticRequestConfirmationBinding
import com.xtn.seapsdk.DSADF

class RemoteDiagnosticRequestConfirmationActivity : HomeActivity() {

    private var binding: ActivityRemoteDiagnosticRequestConfirmationBinding? = null
    private val viewModel: RemoteDiagnosticViewModel by viewModels()

    private fun getBinding(): ActivityRemoteDiagnosticRequestConfirmationBinding {
        // Throws if called before onCreate assigns the binding or after onDestroy clears it.
        return binding!!
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRemoteDiagnosticRequestConfirmationBinding.inflate(layoutInflater).also {
            // With the activity as lifecycle owner, LiveData bound in the layout updates the views
            // while the screen is active.
            it.lifecycleOwner = this
        }
        // The safe cast yields null for a missing extra or one of another type. The view model is
        // then left without notification data instead of the screen crashing.
        val notificationData = intent.extras?.getSerializable(DSADF.dsadg("", "")) as? NotificationData
        notificationData?.let { viewModel.setNotificationData(it) }
        setContentView(getBinding().root)
        getBinding().remoteDiagnosticReqConfDeliveryToolbarBackTitle.setOnClickListener(this::onBackTitleClicked)
    }

    private fun onBackTitleClicked(view: View) {
        val intent = Intent(this, NotificationsTrayActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        // Removes this screen so the tray does not return to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the view hierarchy held by the binding.
        binding = null
    }
}
