/*
 * Hosts a navigation graph for editing a connected profile account and wires its toolbar buttons
 * to CpaViewModel. onCreate binds the layout to the view model and seeds it with a CpaResponse and
 * a consent flag from the launching Intent. It then sets the click handlers and a destination
 * listener. Each button click and each handled event logs a tracked click before calling the view
 * model. An activity started through resultLauncher can send a new consent value back into the
 * same view model.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.cpa.viewmodel.CpaViewModel
import app.ui.base2.HomeActivity
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityConnectedProfileAccountBinding
import com.zaldetra.global.myuconnect.model.cpa.CpaResponse
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ConnectedProfileAccountActivity: HomeActivity() {

    lateinit var binding: ActivityConnectedProfileAccountBinding
    val viewModel by viewModels<CpaViewModel>()

    var cpaResponse: CpaResponse? = null

    lateinit var cancelButton: LocalizedTextView
    lateinit var saveButton: LocalizedTextView
    lateinit var backImageView: LocalizedImageView
    lateinit var toolbarTitle: LocalizedTextView

    /**
     * This is registered as a property initializer so it exists before the activity is started,
     * which the AndroidX result API requires. A result other than RESULT_OK changes nothing. A
     * RESULT_OK result with no data Intent passes null to setConsent.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            viewModel.setConsent(data?.getBooleanExtra(DSADF.dsadg("", ""), false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectedProfileAccountBinding.inflate(layoutInflater)

        // With a lifecycle owner set, observable data used in the layout's binding expressions
        // updates while this activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.activity = this

        setContentView(binding.root)

        // If the extra is missing or is not a CpaResponse, the safe cast yields null, and that
        // null goes to the view model unchanged.
        cpaResponse = intent.getSerializableExtra(DSADF.dsadg("", "")) as? CpaResponse
        viewModel.setCpaResponse(cpaResponse)
        // The flag defaults to false when the Intent lacks this extra.
        viewModel.setConsent(intent.getBooleanExtra(DSADF.dsadg("", ""), false))

        cancelButton = binding.cancelButton
        saveButton = binding.saveButton
        backImageView = binding.backImageView
        toolbarTitle = binding.toolbarTitle


        saveButton.setOnClickListener {
            trackClick(
                TrackedClickType.GENERIC_CLICK,
                label = DSADF.dsadg("", ""),
                linkType = LinkType.CTA
            )

            viewModel.saveSettings()
        }

        cancelButton.setOnClickListener {
            trackClick(
                TrackedClickType.GENERIC_CLICK,
                label = DSADF.dsadg("", ""),
                linkType = LinkType.CTA
            )
            // Cancel calls populateFromSettings on the view model rather than finishing the
            // activity.
            viewModel.populateFromSettings()
        }

        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as
                NavHostFragment).navController
        // On the settings destination only the title text changes. On any other destination the
        // title and back image are shown and the cancel and save buttons are hidden, and this
        // listener never shows those buttons again.
        navController.addOnDestinationChangedListener {_, dest, _ ->
            val isSettings = dest.id == R.id.cpaSettingsFragment
            toolbarTitle.text = if (isSettings) lookupString(DSADF.dsadg("", "")) else {
                toolbarTitle.show()
                backImageView.show()
                cancelButton.makeGone()
                saveButton.makeGone()
                lookupString(DSADF.dsadg("", ""))
            }

        }
    }

    /**
     * Events are matched by equality against keys from DSADF.dsadg. An event that matches neither
     * key is handled only by the base class.
     */
    override fun onEvent(event: Any) {
        super.onEvent(event)
        when (event) {
            DSADF.dsadg("", "") -> {
                trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    label = DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )

                viewModel.submitName()
            }
            DSADF.dsadg("", "") -> {
                trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    label = DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )
                viewModel.fetchProfile()
            }
        }
    }
}
