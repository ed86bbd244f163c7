/*
 * Hosts the service and maintenance screens in one navigation host and adapts the shared toolbar
 * to whichever destination is showing. onCreate restarts the app when the user check fails, and
 * switches to the dealer graph when a boolean extra is set. It then registers a destination
 * listener that sets the toolbar background, the title and which of the back and close buttons is
 * visible. Status results from the launch intent and from onNewIntent both go through
 * handleIntent, which shows a banner and, for some codes, refreshes appointments or closes the
 * screen.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import app.alerts.ui.ServiceResultNavigator
import app.recall.ui.RecallUiUtils
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.ui.base2.HomeActivity
import app.util2.lookupString
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.JeepWaveViewModel
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class ServiceAndMaintenanceActivity : HomeActivity() {
    var navController: NavController? = null
    /**
     * Both view models come from viewModels, so each is created lazily on first access, scoped to
     * this activity and kept across configuration changes.
     */
    private val viewModel by viewModels<ServiceSchedulerViewModel>()
    private val maintenanceViewModel by viewModels<JeepWaveViewModel>()

    fun getServiceViewModel(): ServiceSchedulerViewModel {
        return viewModel
    }

    internal fun getMaintenanceViewModel(): JeepWaveViewModel {
        return maintenanceViewModel
    }

    override fun onBackPressed() {
        // When this parcelable extra is present the activity finishes outright, skipping the
        // default back handling, such as popping a fragment off the navigation stack.
        if (intent.getParcelableExtra<Parcelable?>(DSADF.dsadg("", ""))
                != null
        ) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_and_maintenance)
        // The app is restarted when the user id equals this value or the component reports expiry.
        if (getAppComponent().getUserId() == DSADF.dsadg("", "")
            || getAppComponent().isExpired()
        ) {
            restartApp()
        }
        val toolbar = findViewById<View>(R.id.toolbar)
        val backButton = findViewById<View>(R.id.back_button)
        setFormattedDescription(backButton, resources.getTextArray(R.array.V_SM_001))
        // The back and close buttons both route here, so both follow the same finish-or-pop rule.
        backButton.setOnClickListener { view: View? -> onBackPressed() }

        val titleTextView = findViewById<TextView>(R.id.title_textView)
        val editButton = findViewById<AppCompatImageView>(R.id.edit_button)
        setFormattedDescription(editButton, resources.getTextArray(R.array.V_SM_066))
        val closeButton = findViewById<AppCompatImageView>(R.id.close_button)
        setFormattedDescription(closeButton, resources.getTextArray(R.array.V_SM_002))
        closeButton.setOnClickListener(View.OnClickListener { view: View? -> onBackPressed() })

        val args = intent.getExtras()
        // This is null when there are no extras, and getBoolean yields false for a missing key, so
        // only an explicit true switches to the dealer graph.
        val showDealerLocationsFragment = if (null == args) null else args.getBoolean(DSADF.dsadg("", ""))
        this.navController = findNavController(R.id.nav_host_fragment)
        if (showDealerLocationsFragment == true) {
            this.navController?.setGraph(R.navigation.nav_graph_dealer)
        }

        // Runs on every navigation, and also right away for the current destination if one is
        // already set when it is registered.
        this.navController?.addOnDestinationChangedListener(NavController.OnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            (if (destination.id == R.id.addOrEditHistoryRecordFragment) {
                toolbar.setBackgroundResource(R.drawable.background_rounded_top_deepgrey)
            } else {
                toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this@ServiceAndMaintenanceActivity,
                        R.color.deepGrey
                    )
                )
            })
            titleTextView.text = when (destination.id) {
                R.id.dealerCouponsFragment -> lookupString(DSADF.dsadg("", ""))
                R.id.dealerCouponDetailFragment -> lookupString(DSADF.dsadg("", ""))
                R.id.serviceAndMaintenanceRecallDetailFragment -> RecallUiUtils.getRecallTitle(viewModel.recallDetail.value)
                // When msg has a value it is formatted into the title; otherwise a plain string is
                // used.
                R.id.serviceAndMaintenanceServiceDetailFragment -> viewModel.msg.value?.let {
                    lookupString(DSADF.dsadg("", ""), it)
                }
                    ?: lookupString(DSADF.dsadg("", ""))

                // The JeepWave check comes first, so if both partners exist the JeepWave title
                // wins; with neither, the value is used without a lookup.
                R.id.jeepWaveCustomerCareFragment -> if (maintenanceViewModel.hasJeepWavePartner()) {
                    lookupString(DSADF.dsadg("", ""))
                } else if (maintenanceViewModel.hasWagoneerPartner()) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    DSADF.dsadg("", "")
                }

                else -> lookupString(DSADF.dsadg("", ""))
            }
            // The add or edit screen swaps the back button for the close button; the edit button
            // is hidden on every destination.
            if (destination.id == R.id.addOrEditHistoryRecordFragment) {
                backButton.makeGone()
                closeButton.show()
            } else {
                backButton.show()
                closeButton.makeGone()
            }
            editButton.makeGone()
        })
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        // super does not replace getIntent(), so the new intent is passed on explicitly, while
        // onBackPressed still reads the original launch intent.
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // -1 means no status, so handleIntent does nothing for such an intent.
        val status = intent.getIntExtra(DSADF.dsadg("", ""), -1)
        if (status != -1) {
            ServiceResultNavigator.showStatusBanner(this, status)
            when (status) {
                // Codes 1, 2 and 4 reload appointments and select the VIN taken from the intent; 5
                // closes the screen; other codes only show the banner.
                1, 2, 4 -> {
                    getServiceViewModel().retryAppointments()
                    getServiceViewModel().setSelectedVin(intent.getStringExtra(DSADF.dsadg("", "")))
                }

                5 -> finish()
            }
            // An extra is removed only when a status was found.
            intent.removeExtra(DSADF.dsadg("", ""))
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            entryPoint: ServiceAndMaintenanceEntryPoint = ServiceAndMaintenanceEntryPoint.EMPTY_ACCESS,
            serviceActivityStatus: Int = -1,
            vin: String? = null,
            openDealerCoupon: String? = null,
        ): Intent {
            val intent = Intent(context, ServiceAndMaintenanceActivity::class.java)
            // The entry point is stored by ordinal, so reordering the enum changes what existing
            // readers of this int get.
            intent.putExtra(DSADF.dsadg("", ""), entryPoint.ordinal)
            // The default of -1 is the same value handleIntent treats as no status.
            intent.putExtra(DSADF.dsadg("", ""), serviceActivityStatus)
            // The VIN is added only when it is non-null, whereas the coupon extra is always put,
            // even when null.
            if (vin != null) intent.putExtra(DSADF.dsadg("", ""), vin)
            intent.putExtra(DSADF.dsadg("", ""), openDealerCoupon)
            return intent
        }
    }
}
