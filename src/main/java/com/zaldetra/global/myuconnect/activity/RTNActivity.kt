/*
 * Runs the vehicle removal flow as a three-step enrollment screen driven by the nav_graph_rtn
 * navigation graph. createIntent puts the VIN into an extra, and onCreate reads it and hands it to
 * the VehicleRemoveViewModel. Each destination change moves the step bar, and the final success
 * screen hides the header controls. A removal request is passed to the view model with its reason.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.enrollment.ui.EnrollmentBaseActivity
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VehicleRemoveViewModel
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class RTNActivity : EnrollmentBaseActivity() {

    val viewModel: VehicleRemoveViewModel by viewModels()

    companion object {
        fun createIntent(context: Context, vin: String): Intent {
            val i = Intent(context, RTNActivity::class.java)
            // This key must match the one read in onCreate, or the VIN never reaches the view
            // model.
            i.putExtra(DSADF.dsadg("", ""), vin)
            return i
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.stepBar.stepNumber = 3

        // If the extra is missing, no vehicle id is set on the view model.
        intent.getStringExtra(DSADF.dsadg("", ""))?.let {
            viewModel.setVehicleId(it)
        }
    }

    override fun createNavGraph(inflater: NavInflater): NavGraph =
        inflater.inflate(R.navigation.nav_graph_rtn)

    override fun onDestinationChanged(destinationId: Int) {
        // Everything is shown first so that only the success destination hides the header, and
        // destinations not listed below keep the previous step index.
        super.onDestinationChanged(destinationId)
        binding.closeButton.show()
        binding.backButton.show()
        binding.stepBar.show()
        binding.titleTextView.show()

        when(destinationId) {
            R.id.removeVehicleFragment -> binding.stepBar.selectedIndex = 0
            R.id.vehicleRemoveReasonFragment -> binding.stepBar.selectedIndex = 1
            R.id.removePersonalInfoFragment -> binding.stepBar.selectedIndex = 2
            R.id.vehicleRemovedSuccessfullyFragment -> {
                binding.closeButton.makeGone()
                binding.stepBar.makeGone()
                binding.titleTextView.makeGone()
                binding.backButton.makeGone()
            }
        }
    }

    override fun onRemoveRequested(reason: String, otherReason: String?) {
        super.onRemoveRequested(reason, otherReason)
        viewModel.removeVehicle(reason)
    }

}
