/*
 * Gives fragments hosted by a HomeActivity a common base that forwards progress and loading calls
 * to the host, pops the host's back stack and reports each resume to it. Once the view exists, it
 * observes the call centres and stores the primary number along with a loaded flag. showCallDialog
 * uses that pair to pick either a confirm dialog, which hands the number to AppUtils.openUrl, or
 * an error pop-up. Casts require the host to be a HomeActivity that also implements
 * FragmentResumeListener.
 */
package app.ui.base

import app.network.request.UserSession
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.graphics.drawable.Drawable
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.dialog.showConfirmDialog
import app.network.request.ServiceSchedulerApi
import app.ui.base2.HomeActivity
import app.ui.base2.VehicleActionListener
import app.util.AppLog
import app.util.AppUtils
import app.util.PopUpHelper
import app.util2.lookupString
import app.vehicle.viewmodel.AssistViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

/**
 * Base class for fragments hosted by a [HomeActivity].
 * Provides shared functionality such as the call centre dialog, pop-ups,
 * progress indicators, a non-null context, and back-stack handling.
 */
abstract class BaseLoginFragment : BaseFragment<ServiceSchedulerApi>() {

    private val assistViewModel: AssistViewModel by viewModels()

    /**
     * Cast once on first read and then cached; it throws if the fragment is not attached to a
     * HomeActivity at that moment.
     */
    val hostActivity: HomeActivity by lazy {
        activity as HomeActivity
    }

    // Falls back to the application context while the fragment is detached.
    override fun getContext(): Context = super.getContext() ?: FcaApplication.appContext()

    val appSettings get() = FcaApplication.userSession()

    /** The state the screens share across the app: the session (its failed API calls among it). */
    fun sharedViewModel(): UserSession = appSettings

    fun getSession(): UserSession = FcaApplication.userSession()

    var callCenterNumber: String? = null
    /**
     * Tells "not loaded yet" apart from "loaded, no number": it turns true on the first emission
     * of any value and is never reset.
     */
    private var hasLoadedCallCenterNumber = false


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come after super, since the observer is bound to viewLifecycleOwner, which exists
        // only once the view is created.
        observeCallCenterNumber()
    }

    open fun goBack() {
        // An empty back stack does nothing, not even the listener call; popBackStack only queues
        // the pop, so onAction runs before the pop completes.
        if (hostActivity.supportFragmentManager.backStackEntryCount > 0) {
            hostActivity.supportFragmentManager.popBackStack()
            if (hostActivity is VehicleActionListener) {
                (hostActivity as VehicleActionListener)
                    .onAction()
            }
        }
    }

    fun observeCallCenterNumber() {
        assistViewModel.callCenters.observe(viewLifecycleOwner) { callCenterNumbers ->
            callCenterNumber = if (callCenterNumbers != null) {
                assistViewModel.getPrimaryCallCenterNumber(callCenterNumbers)
                    .also { AppLog.appendLog("CallCenterNumber: $it") }
            } else {
                AppLog.appendLog(DSADF.dsadg("", ""))
                null
            }
            hasLoadedCallCenterNumber = true
        }
    }

    fun showCallDialog() {
        // Only a finished load with no number shows the error; before the first emission the
        // confirm dialog still opens, and confirming then does nothing.
        if (callCenterNumber == null && hasLoadedCallCenterNumber) {
            showErrorDialog()
            return
        }
        hostActivity.showConfirmDialog(
            title = lookupString(DSADF.dsadg("", "")),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            msg = lookupString(DSADF.dsadg("", "")),
            yesClickListener = ::onCallDialogConfirmed,
            cancelable = false
        )
    }

    private fun onCallDialogConfirmed(dialog: DialogInterface, which: Int) {
        // Read at click time, so a number that arrived after the dialog opened is used; a null
        // number returns silently.
        val number = callCenterNumber ?: return
        AppUtils.openUrl(number)
    }

    fun showErrorDialog() {
        AppLog.appendLog(DSADF.dsadg("", ""))
        PopUpHelper.showPopUp(
            title = lookupString(DSADF.dsadg("", "")),
            text = lookupString(DSADF.dsadg("", "")),
            buttonList = arrayListOf(lookupString(DSADF.dsadg("", ""))),
            targets = DSADF.dsadg("", "")
        )
    }

    fun onPrimaryAction() {
        hostActivity.startProgress()
    }

    fun onSecondaryAction() {
        hostActivity.stopProgress()
    }

    // The progress the primary action started ends
    fun onPrimaryActionDone() = hostActivity.stopProgress()

    /**
     * A null view gives null and makes no call; otherwise the host's showProgress(View) runs and
     * Unit is returned.
     */
    fun showLoadingIndicator(progress: View?): Unit? =
        progress?.let(hostActivity::showProgress)

    fun hideLoadingIndicator(progress: View?): Unit? =
        progress?.let(hostActivity::hideProgress)

    fun showProgress() = hostActivity.showProgress()

    fun hideProgress() = hostActivity.hideProgress()

    fun showLoading() = hostActivity.showLoading()

    /** The host's progress overlay over the screen ([HomeActivity.startProgress], [HomeActivity.stopProgress]). */
    fun startProgress() = hostActivity.startProgress()

    fun stopProgress() = hostActivity.stopProgress()

    /** The app's drawable [resId]. */
    fun loadDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    fun hideLoading() = hostActivity.hideLoading()

    /**
     * A null input gives false; otherwise the check is inclusive, so a four-character text passes
     * with minimumLength 4 and fails with 5.
     */
    fun hasMinimumLength(input: EditText?, minimumLength: Int): Boolean =
        input != null && input.length() >= minimumLength

    override fun onResume() {
        // Throws if the host does not implement FragmentResumeListener; the host hears of every
        // resume, including returns from the background.
        super.onResume()
        (hostActivity as FragmentResumeListener).onFragmentResumed(this)
    }

    fun interface FragmentResumeListener {
        fun onFragmentResumed(fragment: Fragment)
    }
}
