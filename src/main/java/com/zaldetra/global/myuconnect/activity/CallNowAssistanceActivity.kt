/*
 * Shows the call-now assistance screen from a data-binding layout and closes it through
 * onBackPressed when either the back image or the toolbar title is tapped.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.NotificationViewModel
import com.zaldetra.global.myuconnect.databinding.ActivityCallNowAssistanceBinding

class CallNowAssistanceActivity : HomeActivity() {
    private lateinit var binding: ActivityCallNowAssistanceBinding

    private val viewModel by viewModels<NotificationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting lifecycleOwner lets LiveData expressions in the layout update while this
        // activity is active.
        binding = ActivityCallNowAssistanceBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@CallNowAssistanceActivity
        }
        setContentView(binding.root)

        binding.backImageView.setOnClickListener { v: View ->
            onBackButtonClicked()
        }
        binding.toolbarTitle.setOnClickListener() { v: View ->
            onToolbarTitleClicked()
        }
    }

    /**
     * Both click handlers go through onBackPressed, so back handling inherited from HomeActivity
     * applies to them as well.
     */
    private fun onBackButtonClicked() {
        onBackPressed()
    }

    private fun onToolbarTitleClicked() {
        onBackPressed()
    }
}
