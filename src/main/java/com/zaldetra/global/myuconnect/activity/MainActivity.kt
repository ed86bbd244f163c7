package com.zaldetra.global.myuconnect.activity

import a.c.a.a.d.datasharing.DataSharingPreferencesFragment
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.nfc.launch.NfcLauncher
import app.poi.detail.DashboardFragment
import app.ui.base2.HomeActivity
import app.vehicle.viewmodel.VehicleLegalViewModel
import app.vehicle.viewmodel.VehicleServicesViewModel
import app.zaltavex.viewmodel.ZaltaVexViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The home screen: hosts the dashboard, checks the legal documents and privacy consents of the selected
 * vehicle, and starts the Smartphone Station link (NFC) that the splash screen handed on.
 */
class MainActivity : HomeActivity() {

    private val viewModel: VehicleServicesViewModel by viewModels()
    @get:JvmName("zaltaVexViewModelValue")
    private val zaltaVexViewModel: ZaltaVexViewModel by viewModels()
    @get:JvmName("legalViewModelValue")
    private val legalViewModel: VehicleLegalViewModel by viewModels()
    val privacyViewModel: VehicleLegalViewModel get() = legalViewModel

    private val nfcHelper: NfcLauncher by lazy { NfcLauncher(this) }

    /** True until the push notification the app was opened with has been handled. */
    var firstLaunch = true

    /** True while the intent still names a screen to navigate to. */
    var hasPendingNavigation = false

    var selectedVin: String = ""
    var isPrivacyFlagSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        hasPendingNavigation = getNavigationTarget(intent) != null
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, DashboardFragment())
                .commit()
        }
        lifecycleScope.launch { sessionStartupCoroutine() }
        lifecycleScope.launch { spsFlowCollectCoroutine() }
        lifecycleScope.launch { legalDocFlowCollector() }
        lifecycleScope.launch { MainActivityStartedCollector(this@MainActivity)() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        firstLaunch = true
        hasPendingNavigation = getNavigationTarget(intent) != null
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { spsRefreshCoroutine() }
    }

    fun getZaltaVexViewModel(): ZaltaVexViewModel = zaltaVexViewModel

    fun getLegalViewModel(): VehicleLegalViewModel = legalViewModel

    fun getLegalDialog(): DialogFragment? =
        supportFragmentManager.findFragmentByTag(LEGAL_DIALOG_TAG) as? DialogFragment

    fun getPrivacyDialog(): DialogFragment? =
        supportFragmentManager.findFragmentByTag(PRIVACY_DIALOG_TAG) as? DialogFragment

    /** The screen the intent asks for (a push notification or a deep link), if any. */
    fun getNavigationTarget(intent: Intent?): String? = intent?.getStringExtra(EXTRA_NAVIGATION_TARGET)

    fun addFragmentToBackStack(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.main_container, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    /** Asks the user to review the legal documents that need acceptance; the review opens the terms screen. */
    fun showLegalDocuments(documents: List<DiscoveryLegalDocument>) {
        GenericDialogFragment.newInstance(shouldDisplayClosure = false).apply {
            isCancelable = false
            setOnMainButtonClickListener { openTermsAndConditions(documents) }
        }.show(supportFragmentManager, LEGAL_DIALOG_TAG)
    }

    private fun openTermsAndConditions(documents: List<DiscoveryLegalDocument>) {
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra(DSADF.dsadg("", ""), documents.toTypedArray())
        startActivity(intent)
    }

    /** Asks the user to set the data-sharing (privacy) preferences of the vehicle. */
    fun showPrivacyPopup(vin: String) {
        legalViewModel.markPrivacyPopupShown(vin)
        GenericDialogFragment.newInstance().apply {
            setOnMainButtonClickListener {
                addFragmentToBackStack(DataSharingPreferencesFragment.newInstance(vin))
            }
        }.show(supportFragmentManager, PRIVACY_DIALOG_TAG)
    }

    /** Runs once the user is signed in: notifications, then the link the splash screen kept for later. */
    suspend fun runPostLoginSequence() {
        viewModel.fetchNotification()
        val pending = viewModel.consumePendingChoice() ?: return
        MainActivityLinkCheck(this, pending.vehicleCode, pending.secondaryCode, pending.version)()
    }

    /** Without a valid session the home screen can't be shown: back to the sign-in. */
    suspend fun startRoute() {
        navigateToLogin()
    }

    fun openWebView(url: String, title: String = "") {
        startActivity(WebViewActivity.createIntent(this, url, title))
    }

    fun openVideos() {
        startActivity(Intent(this, VideosActivity::class.java))
    }

    companion object {
        const val EXTRA_NAVIGATION_TARGET = "navigation_target"
        private const val LEGAL_DIALOG_TAG = "legal_dialog"
        private const val PRIVACY_DIALOG_TAG = "privacy_dialog"

        fun getViewModel(activity: MainActivity): VehicleServicesViewModel = activity.viewModel

        fun getZaltaVexViewModel(activity: MainActivity): ZaltaVexViewModel = activity.zaltaVexViewModel

        fun getNfcHelper(activity: MainActivity): NfcLauncher = activity.nfcHelper

        /** Asks before the vehicle is enrolled in Smartphone Station; OK goes on with [onOkClick]. */
        fun showConfirmDialog(activity: MainActivity, onOkClick: () -> Unit) {
            GenericDialogFragment.newInstance().apply {
                setOnMainButtonClickListener(onOkClick)
            }.show(activity.supportFragmentManager, null)
        }
    }
}

/** Tells the biometric flow whether the device can log in with a strong biometric enrolled on it. */
internal fun MutableStateFlow<Boolean>.enroll() {
    value = BiometricManager.from(FcaApplication.getInstance())
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
