/*
 * Hosts the change-PIN flow in a navigation host whose graph is attached at runtime. It shows a
 * progress indicator whenever the activity-scoped LoginViewModel2 reports busy, and leaves through
 * onBackPressed when the close button is tapped.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import app.util2.setFormattedDescription
import app.vehicle.viewmodel.LoginViewModel2
import com.fca.myconnect.iap.R

class ChangePinActivity : HomeActivity() {

    private lateinit var navController: NavController
    private val viewModel by viewModels<LoginViewModel2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_pin)

        navController = findNavController(R.id.nav_host_change_pin_fragment)
        // The graph is attached here in code, so navController has no destinations before this
        // call.
        navController.setGraph(R.navigation.nav_graph_change_pin)

        setupCloseButton()
        observeViewModel()
    }

    fun observeViewModel() {
        // observe(this) ties the observer to this activity's lifecycle: each true value calls
        // startProgress, each false calls stopProgress, and delivery stops once the activity is
        // destroyed.
        viewModel.isBusy.observe(this) { isBusy ->
            if (isBusy) {
                startProgress()
            } else {
                stopProgress()
            }
        }
    }

    private fun setupCloseButton() {
        findViewById<View>(R.id.close_btn)?.apply {

            // The close button's content description comes from the V_M_068 text array.
            val entryArray =
                resources.getTextArray(R.array.V_M_068)

            setFormattedDescription(entryArray)


            setOnClickListener {
                onCloseClicked()
            }
        }
    }

    private fun onCloseClicked() {
        onBackPressed()
    }
}
