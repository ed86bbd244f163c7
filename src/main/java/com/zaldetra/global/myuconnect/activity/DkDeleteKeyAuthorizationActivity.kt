/*
 * Shows a delete-key authorization screen: onCreate inflates the binding, makes the toolbar back
 * title call onBackPressed, and hands any NotificationData found in the intent extras to
 * DigitalKeyDeleteAuthorizationViewModel. Pressing back runs the base handling and then calls
 * finish().
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.DigitalKeyDeleteAuthorizationViewModel
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.databinding.ActivityDkDeleteKeyAuthorizationBinding
import com.xtn.seapsdk.DSADF

class DkDeleteKeyAuthorizationActivity : HomeActivity() {

    private val viewModel: DigitalKeyDeleteAuthorizationViewModel by viewModels()

    private lateinit var binding: ActivityDkDeleteKeyAuthorizationBinding
    lateinit var toolbarBackTitle: LinearLayout

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDkDeleteKeyAuthorizationBinding.inflate(layoutInflater)
        // Setting a lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        toolbarBackTitle = binding.deleteKeyToolbarBackTitle
        toolbarBackTitle.setOnClickListener { onBackPressed() }

        val notificationData = intent.extras?.getSerializable(DSADF.dsadg("", ""))
        // A missing extra (null) or a value of any other type is skipped, so setNotificationData
        // is not called.
        if (notificationData is NotificationData) {
            viewModel.setNotificationData(notificationData)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
