/*
 * Sets up a digital key screen: it passes an optional VIN from the launching intent to
 * DigitalKeyViewModel, inflates its view-binding layout, wires the back arrow, and registers
 * fragment_dk_container through setContainerId. Pressing back runs the base handling, then plays a
 * slide-out-right exit animation.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.DigitalKeyViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityDigitalKeyBinding
import com.xtn.seapsdk.DSADF

class DigitalKeyActivity : HomeActivity() {

    private val viewModel: DigitalKeyViewModel by viewModels()

    // Reference to the DataBinding class
    private lateinit var binding: ActivityDigitalKeyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The VIN extra is read only when the extras contain the key from DSADF.dsadg; if the
        // extras are missing or lack that key, updateVin receives null.
        viewModel.updateVin(if (intent.extras?.containsKey(DSADF.dsadg("", "")) == true) intent.getStringExtra(DSADF.dsadg("", "")) else null)
        // Use the binding class to bind the view
        binding = ActivityDigitalKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBackArrow()
        setContainerId(R.id.fragment_dk_container)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition( R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    private fun initBackArrow() {
        binding.dkBackArrow.setOnClickListener { onBackPressed() }
    }
}
