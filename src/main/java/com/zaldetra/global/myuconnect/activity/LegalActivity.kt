/*
 * Hosts the legal menu screen under a custom toolbar. onCreate may trigger an app restart,
 * inflates the layout, styles the toolbar and shows LegalMenuFragment without a back-stack entry.
 * By default the toolbar title follows the selected vehicle, read from the view model's vehicle
 * list, and public methods let hosted screens change the title, the toolbar visibility and the
 * back-arrow action. Back navigation ends with a slide-out-right transition, and each resume sends
 * an analytics event.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import app.item.LegalMenuFragment
import app.alerts.ui.VehicleDetailsViewModel
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.AnalyticsTracker2
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.ActivityLegalBinding
import com.xtn.seapsdk.DSADF

class LegalActivity : HomeActivity() {

    /**
     * Stays null until onCreate inflates the layout, and every toolbar method uses safe calls, so
     * calling them earlier does nothing.
     */
    var binding: ActivityLegalBinding? = null
    val viewModel: VehicleDetailsViewModel by viewModels()

    /**
     * Read from the system resources once, when the activity is constructed, not from the app's
     * own configuration.
     */
    val locale = Resources.getSystem().configuration.locale.toString()
    val region = lookupString(DSADF.dsadg("", ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restart the app when the stored region matches the marker value or a refresh is flagged
        if (appComponent.getStoredRegion() == DSADF.dsadg("", "") || appComponent.isRefreshRequired()) {
            restartApp()
        }

        binding = ActivityLegalBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        setContainerId(R.id.legal_fragment_container)
        setSupportActionBar(binding?.toolbar?.toolbarMain)

        binding?.toolbar?.root?.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)

        setupToolbar()
        showFragment(LegalMenuFragment(), addToBackStack = false)
    }

    private fun setupToolbar() {
        val toolbar = binding?.toolbar
        setSupportActionBar(toolbar?.toolbarMain)

        toolbar?.apply {
            toolbarBackArrow.apply {
                show()

                // The back arrow's accessibility description is built from a string-array
                // resource.
                toolbarBackArrow.setFormattedDescription(
                    resources.getTextArray(R.array.V_M_005)
                )

                // The back arrow and the title both route to onBackPressed, so either one plays
                // the slide-out transition.
                setOnClickListener { onBackPressed() }
            }

            toolbarTitle.apply {
                show()
                setOnClickListener { onBackPressed() }
                // Observes with the activity as lifecycle owner; each new list overwrites the
                // title, including text set earlier by setToolbarTitle.
                observeVehicles()
                applyTextStyle(DSADF.dsadg("", ""))
            }

            toolbarIcMenu.makeGone()
            toolbarIcNotifications.makeGone()
            toolbarGarageTitleArrow.makeGone()
            root.setBackgroundColor(
                GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).run { navigationBarColor }
            )
        }
    }

    /**
     * Replaces only the back arrow's click action; the title keeps calling onBackPressed.
     */
    fun setBackArrowListener(listener: () -> Unit) {
        binding?.toolbar?.apply {
            toolbarBackArrow.apply {
                show()
                setOnClickListener {
                    listener.invoke()
                }
            }
        }
    }

    fun setToolbarVisible(isVisible: Boolean) {
        // Hiding uses gone, so the toolbar takes no layout space.
        binding?.toolbar?.root?.setGoneIf(!isVisible)
    }

    fun setToolbarTitle(title: String) {
        binding?.toolbar?.apply {
            toolbarTitle.apply {
                show()
                setOnClickListener { onBackPressed() }
                text = title
                applyTextStyle(DSADF.dsadg("", ""))
            }
        }
    }

    fun observeVehicles() {
        viewModel.vehicles.observe(this) { vehicles ->
            updateTitleFromVehicles(vehicles)
        }
    }

    /**
     * The nickname wins unless it is blank, for example "  " falls back to modelDescription; if no
     * vehicle matches the selected VIN, the title text becomes null.
     */
    private fun updateTitleFromVehicles(vehicles: List<VehicleDetails>?) {
        val vin = FcaApplication.cache.getSelectedVehicle().vin
        val vehicle = vehicles!!.find { it.vehicle?.vin == vin }?.vehicle
        binding?.toolbar?.toolbarTitle?.text = vehicle?.run {
            nickname?.takeIf { it.isNotBlank() } ?: modelDescription
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the exit animation is applied.
        super.onBackPressed()
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from other screens, not only on first launch.
        AnalyticsTracker2.sendTrackingEvent(this)
    }
}
