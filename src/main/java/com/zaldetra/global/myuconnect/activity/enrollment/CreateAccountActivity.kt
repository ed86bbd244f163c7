package com.zaldetra.global.myuconnect.activity.enrollment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.dialog.DialogHelper
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.PopUpHelper
import app.util2.forEachDescendant
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setImportantForAccessibilityFlag
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

/**
 * Activity showcasing the creation of a new account.
 */
class CreateAccountActivity: HomeActivity() {

    private lateinit var navController: NavController
    private lateinit var stepBar: StepBar

    private var currentDestinationId: Int? = null

    private val viewModel by viewModels<ProfileEnrollmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account)

        findViewById<ConstraintLayout>(R.id.toolbar).apply {
            setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        }

        stepBar = findViewById(R.id.stepBar)
        stepBar.stepNumber = if (viewModel.hasSession) 2 else 3

        navController = findNavController(R.id.nav_host_fragment)
        setupNavigation()
        setupCloseButton()
        setupBackButton()
        observeCompletion()
    }

    override fun onBackPressed() {
        if(appComponent.isDialogShowing) {
            dismissDialogs()
            return
        }
        super.onBackPressed()
    }

    private fun observeCompletion() {
        viewModel.completed.observe(this) {
            DialogHelper.showOtherBottomBanner(
                supportFragmentManager, BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")), null)
        }
    }

    /**
     * Updates the navbar when the destination changes.
     */
    private fun setupNavigation() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            currentDestinationId = destination.id
            findViewById<View>(R.id.back_btn).setGoneIf(
                destination.id != R.id.createPasswordFragment
                        && (viewModel.isShowingTerms() || (destination.id != R.id.legalAgreementFragment
                            && destination.id != R.id.emeaLegalAgreementFragment)))
            findViewById<LocalizedTextView>(R.id.title_text_view).text = when {
                viewModel.isShowingTerms() -> lookupString(DSADF.dsadg("", ""))
                else -> lookupString(DSADF.dsadg("", ""))
            }
            stepBar.setInvisibleIf(viewModel.isShowingTerms())
            stepBar.selectedIndex = when (destination.id) {
                R.id.createProfileFragment -> 0
                R.id.legalAgreementFragment, R.id.emeaLegalAgreementFragment -> if (viewModel.hasSession) 1 else 2
                R.id.createPasswordFragment -> 1
                else -> stepBar.selectedIndex
            }
        }
    }

    /**
     * Associate back arrow button with a back action that goes to the previous fragment in the activity.
     */
    private fun setupBackButton() {
        findViewById<View>(R.id.back_btn)?.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * Associate close button with a close action that leaves the inscription (but asks for confirmation dialog first).
     */
    private fun setupCloseButton() {
        findViewById<View>(R.id.close_btn)?.setOnClickListener {
            PopUpHelper.showPopUp(
                title = lookupString(DSADF.dsadg("", "")),
                text = lookupString(DSADF.dsadg("", "")),
                buttonList = arrayListOf(lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", ""))),
                targets = RESULT_FINISH)
        }
    }

    /**
     * Reacts to events defined by this activity and its pops ups.
     */
    override fun onEvent(value: Any) {
        super.onEvent(value)
        when(value) {
            RESULT_FINISH -> finish()
        }
    }

    override fun onVehicleChanged() {
        applyAccessibilityFlag(true)
    }

    override fun onVehicleRefreshed() {
        applyAccessibilityFlag(false)
    }

    fun applyAccessibilityFlag(important: Boolean) {
        val activityView = findViewById<View>(R.id.root_container)
        activityView.forEachDescendant {
            it.setImportantForAccessibilityFlag(important)
        }
    }

    companion object IntentFactory {

        const val RESULT_FINISH = 1

        /**
         * Creates the intent that must be used to start this activity.
         * @param appCompatActivity Current Activity.
         * @param email Email account preset (if any).
         * @param privacy If privacy policy has already been accepted.
         * @param terms If terms and conditions have already been accepted.
         * @return The intent.
         */
        /**
         * The account completion of a sign-in that needs it: the registration token [regToken] of the account,
         * signed in through a social network when [isSociallyAuthenticated], [isRequiredFlow] when the sign-in
         * can't go on without it.
         */
        fun createIntent(from: Context, isSociallyAuthenticated: Boolean, regToken: String?, isRequiredFlow: Boolean): Intent =
            Intent(from, CreateAccountActivity::class.java).apply {
                regToken?.let { putExtra(DSADF.dsadg("", ""), it) }
                putExtra(DSADF.dsadg("", ""), isSociallyAuthenticated)
                putExtra(DSADF.dsadg("", ""), isRequiredFlow)
            }

        fun createIntent(appCompatActivity: Context, email: String? = null, privacy: Boolean = true,
                         terms: Boolean = false): Intent {
            return Intent(appCompatActivity, CreateAccountActivity::class.java).apply {
                email?.let { putExtra(DSADF.dsadg("", ""), it) }
                putExtra(DSADF.dsadg("", ""), privacy)
                putExtra(DSADF.dsadg("", ""), terms)
            }
        }
    }
}
