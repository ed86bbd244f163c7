/*
 * Hosts the trip-report screens in a navigation graph and keeps the toolbar in step with the
 * current destination: the title text, the toolbar's visibility and the settings button all change
 * on each destination change. Tapping the settings button asks settingsViewModel to load settings,
 * and each settings result opens a TripReportSettingsSheet. An updated-string-pair emission
 * dismisses that sheet and shows a success banner. onCreate must assign navController before the
 * listeners use it, and it starts the banner collector only after any restored sheet has been
 * picked up. Back presses pop the navigation stack, or finish the activity when the stack is
 * empty.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2

import app.dialog.DialogHelper
import app.rallebex.RalleBexViewModel
import app.tripreport.settings.TripReportSettingsSheet
import app.tripreport.viewmodel.TripReportViewModel2
import app.ui.base2.HomeActivity
import app.util.collectFlow
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setVisible

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexFragment
import com.zaldetra.global.myuconnect.fragment.tripreport.TripReportMapFragment
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RalleBexActivity : HomeActivity() {

  /**
   * Used here only for the fallback toolbar title of destinations that have no fixed title.
   */
  private val reportsViewModel: RalleBexViewModel by viewModels()

  /**
   * Drives the progress indicator, the settings sheet and the success banner through its flows.
   */
  val settingsViewModel: TripReportViewModel2 by viewModels()

  lateinit var navController: NavController

  private lateinit var titleTextView: TextView

  /**
   * Nullable, so every use goes through a safe call.
   */
  private var settingsButton: LocalizedImageView? = null

  /**
   * Holds the most recently shown or restored sheet, which the banner collector dismisses.
   */
  private lateinit var settingsSheet: TripReportSettingsSheet

  var viewPager: ViewPager2? = null

  companion object {

    /**
     * The entry point is stored as its enum ordinal, so reordering RalleBexEntryPoint changes what
     * already-built intents mean. Because defaultTab has no default but follows a defaulted
     * parameter, a positional call must also pass entryPoint.
     */
    fun createIntent(
        context: Context,
        entryPoint: RalleBexEntryPoint = RalleBexEntryPoint.EMPTY_ACCESS,
        defaultTab: Int,
        contentId: String? = null,
        vin: String? = null
    ): Intent {
      return Intent(context, RalleBexActivity::class.java).apply {
        putExtra(DSADF.dsadg("", ""), entryPoint.ordinal)
        putExtra(DSADF.dsadg("", ""), defaultTab)
        putExtra(DSADF.dsadg("", ""), contentId)
        putExtra(DSADF.dsadg("", ""), vin)
      }
    }

    /** The form of a report section ([count]) opened on the eco profile [profile] and the trip [tripId]. */
    fun createIntent(
        context: Context,
        entryPoint: RalleBexEntryPoint,
        count: Int,
        profile: CharSequence?,
        tripId: String? = null
    ): Intent = Intent(context, RalleBexActivity::class.java).apply {
      // Unlike the other overload, these keys are literal strings. The profile is converted to a
      // String, or written as null when absent.
      putExtra("drivingReportEntryPoint", entryPoint.ordinal)
      putExtra("DRIVING_REPORT_SECTION_NUMBER", count)
      putExtra("eco_profile", profile?.toString())
      putExtra("trip_id", tripId)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_driving_reports)

    // The cast throws if nav_host_fragment is not a NavHostFragment.
    val navHostFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    navController = navHostFragment.navController

    titleTextView = findViewById(R.id.title_text_view)
    settingsButton = findViewById(R.id.settings_button)

    settingsButton?.setOnClickListener { loadReports() }

    val toolbar = findViewById<ConstraintLayout>(R.id.toolbar)

    // NavController also calls this at once for a current destination, so the toolbar is set up on
    // the first screen too. The toolbar is hidden only on the summary map.
    navController.addOnDestinationChangedListener { _, destination, _ ->
      toolbar.setGoneIf(
          destination.id == R.id.tripReportSummaryMapFragment,
      )

      titleTextView.text =
          when (destination.id) {
            // Both list destinations share one title, for example tripReportSubsetListFragment
            // shows the same text as tripReportListFragment.
            R.id.eco2TripAssessmentsFragment -> lookupString(DSADF.dsadg("", ""))
            R.id.tripReportListFragment,
            R.id.tripReportSubsetListFragment -> lookupString(DSADF.dsadg("", ""))
            else -> reportsViewModel.title
          }

      // Shown only on tripReportListFragment and hidden on every other destination.
      settingsButton?.let { settingsButton ->
        settingsButton.setVisible(
            destination.id == R.id.tripReportListFragment
            )
      }
    }

    findViewById<View>(R.id.back_button).setOnClickListener { navigateBackOrFinish() }

    startFlowCollectors()
    // A sheet restored with the recreated activity is the one the banner dismisses
    supportFragmentManager.fragments.firstNotNullOfOrNull { it as? TripReportSettingsSheet }?.let { settingsSheet = it }
    startBannerCollector()
  }

  fun loadReports(selectedReportId: String? = null) {
    settingsViewModel.loadSettings(selectedReportId)
  }

  private fun startFlowCollectors() {

    // collectLatest reacts only to the newest state: true starts progress and false stops it.
    lifecycleScope.launch { settingsViewModel.isLoadingState.collectLatest { isLoading ->
        if (isLoading) {
          startProgress()
        } else {
          stopProgress()
        }
      }
    }

    lifecycleScope.launch {
      // The collector objects receive the activity; what they do with the pairs is decided in
      // those classes.
      collectFlow(
          settingsViewModel.firstStringPairFlow,
        FirstStringPairCollector(this@RalleBexActivity)
      )
    }

    lifecycleScope.launch {
      collectFlow(
          settingsViewModel.secondStringPairFlow,
        SecondStringPairCollector(this@RalleBexActivity)
      )
    }

    lifecycleScope.launch {
      collectFlow(
          settingsViewModel.settingsResultFlow,
      ) {
        // Each emission of (selected report id, settings) creates and shows a new sheet.
        showSettingsSheet(it.first, it.second)
      }
    }
  }

  private fun startBannerCollector(){
    lifecycleScope.launch {
      collectFlow(
          settingsViewModel.updatedStringPairFlow,
      ) {
        // The sheet closes first, so the banner appears over the underlying screen.
        settingsSheet.dismiss()
        val (title, subtitle) = it
        DialogHelper.showBanner(
            supportFragmentManager,
            BannerType.SUCCESS,
            title,
            subtitle,
        )
      }
    }
  }

  private fun showSettingsSheet(
    selectedReportId: String?,
    tripReportSettings: TripReportModel.TripReportV2Settings
  ) {

    // The fragment tag depends on whether a specific report was selected.
    val tag = if (selectedReportId == null) DSADF.dsadg("", "") else DSADF.dsadg("", "")
    settingsSheet =
        TripReportSettingsSheet(selectedReportId, tripReportSettings)
    settingsSheet.show(supportFragmentManager, tag)
  }

  /**
   * This title lasts only until the next destination change rewrites it.
   */
  fun setTitle3(title: String) {
    titleTextView.text = title
  }

  fun findRalleBexFragment(): RalleBexFragment? {
    // Searches only the direct children of the primary navigation fragment and returns the first
    // match. It returns null when there is no primary fragment.
    val currentFragment = supportFragmentManager.primaryNavigationFragment ?: return null
    val nestedFragments = currentFragment.childFragmentManager.fragments
    return nestedFragments.find { it is RalleBexFragment } as? RalleBexFragment
  }

  fun findTripReportMapFragment(): TripReportMapFragment? {
    val currentFragment = supportFragmentManager.primaryNavigationFragment ?: return null
    val nestedFragments = currentFragment.childFragmentManager.fragments
    return nestedFragments.find { it is TripReportMapFragment } as? TripReportMapFragment
  }

  /**
   * super is not called, so back presses go through the nav controller instead of the default
   * handling.
   */
  override fun onBackPressed() {
    navigateBackOrFinish()
  }

  fun navigateBackOrFinish() {
    // popBackStack returns false when there is nothing to pop, and then the activity finishes.
    if (!navController.popBackStack()) {
      finish()
    }
  }
}
