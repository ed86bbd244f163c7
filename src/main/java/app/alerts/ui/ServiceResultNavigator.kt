/*
 * Defines status codes and helpers for the service scheduler flow. A fragment can finish its
 * activity with a status-carrying result, or launch the scheduler and open the
 * service-and-maintenance screen with whatever the scheduler returns. It can also show a success
 * or error banner for a status code. ServiceResultNavigator exposes several of these helpers as
 * plain functions.
 */
package app.alerts.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogHelper
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceEntryPoint
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerActivityResult
import com.xtn.seapsdk.DSADF

/**
 * These codes are written into the result intent by setActivityResult and mapped to banners by
 * showStatusBanner. Codes 4 and 5 have no banner there.
 */
const val STATUS_SUCCESS_PRIMARY = 1
const val STATUS_SUCCESS_SECONDARY = 2
const val STATUS_ERROR = 3
const val STATUS_CODE_4 = 4
const val STATUS_CODE_5 = 5
const val RESULT_OK = Activity.RESULT_OK

/**
 * The result is set before finish() so the finishing activity delivers it to its caller.
 */
fun Fragment.finishWithResult(status: Int, value: String? = null) {
    setActivityResult(status, value)
    requireActivity().finish()
}

/**
 * The activity result code is always RESULT_OK; the actual outcome travels in the status extra.
 * The value extra is added only when a value is given.
 */
fun Fragment.setActivityResult(status: Int, value: String? = null) {
    val intent = Intent()
    if (value != null) {
        intent.putExtra(DSADF.dsadg("", ""), value)
    }
    intent.putExtra(DSADF.dsadg("", ""), status)

    requireActivity().setResult(RESULT_OK, intent)
}

/**
 * registerForActivityResult must run before the fragment reaches STARTED, typically during
 * creation. Every result the contract returns opens the service-and-maintenance screen.
 */
fun Fragment.registerServiceLauncher(): ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> {
    return registerForActivityResult(ServiceSchedulerActivity.ServiceSchedulerRequestContract()) { result ->
        openServiceAndMaintenance(result)
    }
}

/**
 * Passes the result's code and appointment id along with the EMPTY_ACCESS entry point.
 */
fun Fragment.openServiceAndMaintenance(result: ServiceSchedulerActivityResult) {
    startActivity(
        ServiceAndMaintenanceActivity.createIntent(
            requireContext(),
            ServiceAndMaintenanceEntryPoint.EMPTY_ACCESS,
            result.code,
            result.appointmentId
        )
    )
}

/**
 * Codes 1 and 2 share one success banner, whose message is used without lookupString. Code 3 shows
 * an error banner. Any other code, for example 4, shows nothing.
 */
fun FragmentActivity.showStatusBanner(status: Int) {
    when (status) {
        STATUS_SUCCESS_PRIMARY, STATUS_SUCCESS_SECONDARY -> DialogHelper.showBanner(
            supportFragmentManager,
            BannerType.SUCCESS,
            lookupString(DSADF.dsadg("", "")),
            DSADF.dsadg("", "")
        )
        STATUS_ERROR -> DialogHelper.showBanner(
            supportFragmentManager,
            BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
    }
}

fun Fragment.showStatusBannerFor(status: Int) {
    requireActivity().showStatusBanner(status)
}

fun Fragment.showErrorBanner(
    title: String = DSADF.dsadg("", ""),
    message: String = DSADF.dsadg("", "")
) {
    // When the host is a ServiceSchedulerActivity that has a container fragment, the banner goes
    // into that fragment's child manager under root_container. Otherwise it goes into the
    // activity's manager under android.R.id.content.
    val serviceSchedulerActivity = requireActivity() as? ServiceSchedulerActivity
    val containerFragment = serviceSchedulerActivity?.getContainerFragment()
    val fragmentManager = containerFragment?.childFragmentManager
        ?: requireActivity().supportFragmentManager

    DialogHelper.showBanner(
        fragmentManager,
        BannerType.ERROR,
        lookupString(title),
        lookupString(message),
        containerViewId = if (containerFragment != null) {
            R.id.root_container
        } else {
            android.R.id.content
        }
    )
}

/** The same functions as members of ServiceResultNavigator, the form most callers use. */
object ServiceResultNavigator {
    /**
     * Only these four helpers have member forms; setActivityResult, openServiceAndMaintenance and
     * showStatusBannerFor remain extension-only.
     */
    fun finishWithResult(receiver: Fragment, status: Int, value: String? = null) = receiver.finishWithResult(status, value)

    fun registerServiceLauncher(receiver: Fragment): ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> = receiver.registerServiceLauncher()

    fun showStatusBanner(receiver: FragmentActivity, status: Int) = receiver.showStatusBanner(status)

    fun showErrorBanner(
        receiver: Fragment, title: String = DSADF.dsadg("", ""),
        message: String = DSADF.dsadg("", "")
    ) = receiver.showErrorBanner(title, message)
}
