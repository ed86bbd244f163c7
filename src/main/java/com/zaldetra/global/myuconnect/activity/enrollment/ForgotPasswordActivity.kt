/*
 * Hosts a password-reset navigation flow and adapts its toolbar to each screen. createNavGraph
 * picks one of two graphs from the view model's isHasSavedPin flag and can replace the start
 * destination with an int extra, where -1 means no override. getNavArguments passes the launch
 * bundle, plus the link-flow flag, to the screens as their arguments. onDestinationChanged then
 * restyles the toolbar and shows or hides the title, close and back views, which onCreate must
 * have assigned first. Int events go to the view model, and a dialog event equal to
 * RESULT_CODE_FINISH closes the activity.
 */
package com.zaldetra.global.myuconnect.activity.enrollment

import androidx.core.os.bundleOf
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.enrollment.ui.EnrollmentBaseActivity
import app.enrollment.viewmodel.EmailViewModel
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ForgotPasswordActivity : EnrollmentBaseActivity() {

    companion object ForgotPasswordLauncher {

        /**
         * onDialogEvent compares dialog events against this value, so an event of 1111 finishes
         * the activity.
         */
        const val RESULT_CODE_FINISH = 1111

        /**
         * The password reset of the existing account [existingLoginId] met at sign-in ([regToken] of the
         * registration, [brandCode] of the app), [isRequiredFlow] when the sign-in can't go on without it:
         * handed to the flow's screens as their arguments.
         */
        fun createIntent(from: Context, existingLoginId: String, regToken: String, isRequiredFlow: Boolean, brandCode: String?): Intent =
            Intent(from, ForgotPasswordActivity::class.java).putExtra(
                DSADF.dsadg("", ""),
                bundleOf(
                    DSADF.dsadg("", "") to existingLoginId,
                    DSADF.dsadg("", "") to regToken,
                    DSADF.dsadg("", "") to brandCode,
                    DSADF.dsadg("", "") to isRequiredFlow
                )
            )

        /**
         * Unlike the other overload, this one stores each value as its own top-level extra instead
         * of in a bundle. isLinkAccountFlow is false unless given.
         */
        fun createIntent(
            context: Context,
            pinCode: String,
            originChooseOption: String,
            email: String,
            isLinkAccountFlow: Boolean = false,
        ): Intent {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""), pinCode)
            intent.putExtra(DSADF.dsadg("", ""), originChooseOption)
            intent.putExtra(DSADF.dsadg("", ""), email)
            intent.putExtra(DSADF.dsadg("", ""), isLinkAccountFlow)
            return intent
        }
    }

    private val viewModel: EmailViewModel by viewModels()

    /**
     * Read once on first use. -1 when the extra is absent, which createNavGraph and
     * onDestinationChanged treat as no override. NONE skips synchronisation, so access is assumed
     * to stay on one thread.
     */
    private val startDestinationId: Int by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra(DSADF.dsadg("", ""), -1)
    }

    /**
     * false when the extra is absent.
     */
    private val isLinkFlow: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra(DSADF.dsadg("", ""), false)
    }

    private lateinit var backButton: AppCompatImageView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var titleTextView: LocalizedTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The step bar is hidden for every screen of this flow.
        makeGone(findViewById<View>(R.id.stepBar))

        backButton = findViewById(R.id.back_button)
        closeButton = findViewById(R.id.close_button)
        titleTextView = findViewById(R.id.title_textView)
    }

    override fun onEvent(event: Any) {
        super.onEvent(event)
        // Only Int events reach the view model. Events of other types are handled only by the base
        // class.
        if (event is Int) {
            viewModel.postResult(event)
        }
    }

    override fun onDialogEvent(event: Any) {
        super.onDialogEvent(event)
        // event is Any, so an Int 1111 matches by equality, while any other value, such as 5,
        // leaves the activity open.
        if (event == RESULT_CODE_FINISH) {
            finish()
        }
    }

    override fun createNavGraph(inflater: NavInflater): NavGraph {
        // The saved-PIN case loads the link-accounts graph. Every other case loads the
        // forgot-password graph.
        val graph = if (viewModel.isHasSavedPin)
            inflater.inflate(R.navigation.nav_graph_link_accounts)
        else
            inflater.inflate(R.navigation.nav_graph_forgot_password)
        // An explicit start destination may be passed in through the intent
        if (startDestinationId != -1) {
            graph.setStartDestination(startDestinationId)
        }
        return graph
    }

    override fun getNavArguments(): Bundle? {
        // Falls back to an empty Bundle, so a launch through the second overload still gets
        // arguments. The link flag is always added, replacing any entry under the same key.
        return (intent.getBundleExtra(DSADF.dsadg("", "")) ?: Bundle())
            .apply {
                putBoolean(DSADF.dsadg("", ""), isLinkFlow)
            }
    }

    override fun onDestinationChanged(destinationId: Int) {
        super.onDestinationChanged(destinationId)
        val toolbarView = findViewById<ConstraintLayout>(R.id.toolbar)

        // The rounded toolbar is used only with a saved PIN and off the success screen. Every
        // other case gets a flat deep-grey background.
        if (viewModel.isHasSavedPin && destinationId != R.id.forgotPasswordSuccessFragment) {
            toolbarView.setBackgroundResource(R.drawable.top_rounded_toolbar)
        } else {
            toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.deepGrey))
        }

        when (destinationId) {
            R.id.forgotPasswordFragment -> {
                titleTextView.text = if (isLinkFlow) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))

                // With a saved PIN, the title is gone and the close button shows. Without one, the
                // title shows and the close button is invisible but keeps its space.
                titleTextView.setGoneIf(viewModel.isHasSavedPin)
                closeButton.setInvisibleIf(!viewModel.isHasSavedPin)
                backButton.show()
            }
            R.id.emailResendFragment -> {
                // After an explicit start destination, all three views are hidden. Otherwise the
                // title is set, the close button is hidden and the back button is left as it was.
                if (startDestinationId != -1) {
                    titleTextView.hide()
                    closeButton.hide()
                    backButton.hide()
                } else {
                    titleTextView.text = lookupString(DSADF.dsadg("", ""))
                    closeButton.hide()
                }
            }
            R.id.forgotPasswordSuccessFragment -> {
                titleTextView.hide()
                closeButton.hide()
                backButton.hide()
            }

            R.id.accountExistsFragment -> {
                // Only the back button changes here. Other views keep the state set by the
                // previous destination, and unlisted destinations change nothing.
                backButton.hide()
            }
        }
    }
}
