/*
 * Shows the secure delivery details for one notification. The Notification passed in the launching
 * intent's extras goes to a shared view model, and the data-bound layout reads it from there. The
 * toolbar's back title closes this screen and opens the notifications tray.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.SecureDeliveryViewModel
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.databinding.ActivitySecureDeliveryServiceBinding
import com.xtn.seapsdk.DSADF

class SecureDeliveryServiceActivity  : HomeActivity() {

    private lateinit var binding: ActivitySecureDeliveryServiceBinding
    lateinit var toolbarBackTitle: LinearLayout
  private  val viewModel by viewModels<SecureDeliveryViewModel>()
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecureDeliveryServiceBinding.inflate(layoutInflater)

        // Bound LiveData in the layout only refreshes once the binding has a lifecycle owner.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        toolbarBackTitle=binding.secureDeliveryToolbarBackTitle
        toolbarBackTitle.setOnClickListener {
            navigateToNotificationsTray(this, it)
        }
      // The extra's key comes from DSADF.dsadg. The safe cast gives null when the extra is missing
      // or not a Notification, and in that case the view model is left untouched.
      val  notification =intent.extras?.getSerializable(DSADF.dsadg("", ""))as? Notification

        notification?.let { viewModel.setNotification(it) }

    }

    companion object {

        fun navigateToNotificationsTray(from: SecureDeliveryServiceActivity, view: View?) {

            val intent = Intent(from, NotificationsTrayActivity::class.java)
            // NO_HISTORY keeps the tray off the back stack after the user leaves it, and CLEAR_TOP
            // drops any activities above an existing tray.
            intent.flags =
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            from.startActivity(intent)
            // Finishing here means pressing back from the tray does not return to this screen.
            from.finish()
        }

    }

}
