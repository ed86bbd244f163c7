package app.ui.base2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.network.request.UserSession
import app.network.request.ServiceSchedulerApi
import app.tripreport.ui.FragmentAnimations
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.PreferenceStore
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.ShowBiometricPopupOptions
import com.gigya.android.sdk.Gigya
import com.zaldetra.global.myuconnect.activity.LoginActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * Base of the app's screens: the signed-in session they read, their preferences and API client, the fragments
 * they show in their container, the progress overlay, click tracking, the biometric pop-up choice and the
 * hand-over to the home and sign-in screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The session of the signed-in user (selected vehicle, PIN, remote state). */
    val component: UserSession
        get() = FcaApplication.cache

    @get:JvmName("appComponent")
    val appComponent: UserSession
        get() = component

    fun getAppComponent(): UserSession = component

    @get:JvmName("sharedState")
    val sharedState: UserSession
        get() = component

    fun getSharedState(): UserSession = component

    /** The signed-in user's session, as the hosted screens ask for it. */
    fun session(): UserSession = component

    /** The user's settings (default preferences). */
    val settingsPreferences: SharedPreferences
        get() = PreferenceStore.getPreferences(this)

    /** The application's own preferences. */
    val appPreferences: SharedPreferences
        get() = (application as BaseApplication).getAppPreferences()

    /** The API client the application made. */
    val serviceApi: ApiRequestBase
        get() = BaseApplication.getPresenter()

    /** [serviceApi] as the application's own client. */
    val serviceSchedulerApi: ServiceSchedulerApi
        get() = serviceApi as ServiceSchedulerApi

    /** The screen itself, for the calls that need the hosting activity. */
    val parentActivity: Activity
        get() = this

    /** Parameters of the next tracked action; screens fill it before they track. */
    val stringMap = HashMap<String, String>()

    /** The view the screen's fragments are shown in. */
    @set:JvmName("containerIdValue")
    var containerId: Int = android.R.id.content

    fun setContainerId(id: Int) {
        containerId = id
    }

    @get:JvmName("currentFragment")
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(containerId)

    fun getCurrentFragment(): Fragment? = currentFragment

    private var biometricPopupOption = ShowBiometricPopupOptions.DONT_SHOW

    private var progressOverlay: View? = null

    fun setBiometricPopupOptions(option: ShowBiometricPopupOptions) {
        biometricPopupOption = option
    }

    fun getBiometricPopupOption(): ShowBiometricPopupOptions = biometricPopupOption

    /** Asks the application whether the biometric pop-up is due on this screen; the application calls back [showBiometricPopup]. */
    fun requestBiometricCheck() {
        if (this is HomeActivity) FcaApplication.getApplication().updateHomeActivity(this)
    }

    /** Shows the biometric pop-up: the sign-in screen starts the biometric sign-in in [clearPendingState]. */
    fun showBiometricPopup() {
        clearPendingState()
    }

    /** Clears the pop-up that was waiting for this screen; screens with a biometric sign-in start it here. */
    open fun clearPendingState() {
        biometricPopupOption = ShowBiometricPopupOptions.DONT_SHOW
    }

    /** Shows [fragment] in [containerId], replacing the one there, with [animations] when given. */
    fun showFragment(
        fragment: Fragment,
        containerId: Int = this.containerId,
        addToBackStack: Boolean = true,
        clearBackStack: Boolean = false,
        animate: Boolean = true,
        animations: FragmentAnimations? = null
    ) {
        if (isFinishing || supportFragmentManager.isDestroyed) return
        if (clearBackStack) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val tag = fragment.javaClass.name
        supportFragmentManager.beginTransaction().apply {
            if (animations != null) {
                setCustomAnimations(animations.enter, animations.exit, animations.popEnter, animations.popExit)
            } else if (animate) {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            replace(containerId, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
        }.commitAllowingStateLoss()
    }

    fun replaceFragment(fragment: Fragment, containerId: Int = this.containerId) {
        showFragment(fragment, containerId, addToBackStack = false)
    }

    /** The shown fragment whose class has the given name (full or simple). */
    fun findFragmentByClassName(className: String): Fragment? =
        supportFragmentManager.fragments.lastOrNull {
            it.javaClass.name == className || it.javaClass.simpleName == className
        }

    /** Covers the screen with a progress indicator that takes the touches until [stopProgress]. */
    open fun startProgress() {
        if (progressOverlay != null) return
        val overlay = FrameLayout(this).apply {
            isClickable = true
            isFocusable = true
            addView(
                ProgressBar(this@BaseActivity),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        findViewById<ViewGroup>(android.R.id.content)?.addView(
            overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ) ?: return
        progressOverlay = overlay
    }

    open fun stopProgress() {
        progressOverlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progressOverlay = null
    }

    /** Shows a progress view of the screen's own layout. */
    fun showProgress(progress: View) {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress(progress: View) {
        progress.visibility = View.GONE
    }

    /** Shows the screen's own loading overlay ([startProgress]). */
    fun showProgress() = startProgress()

    fun hideProgress() = stopProgress()

    open fun showLoading() {
        startProgress()
    }

    open fun hideLoading() {
        stopProgress()
    }

    open fun finishLoading() {
        stopProgress()
    }

    /** A pop-up's answer (its button's key): the screens that open pop-ups override this to act on it. */
    open fun onEvent(event: Any) {
        AppLog.appendLog("${javaClass.simpleName} pop-up event: $event")
    }

    /** Reports a click on this screen to the analytics. */
    fun trackClick(
        type: TrackedClickType,
        value: String? = null,
        label: String? = null,
        linkType: LinkType? = null
    ) {
        AnalyticsTracker2.trackClick(
            type = type,
            value = value ?: DSADF.dsadg("", ""),
            pageName = javaClass.simpleName,
            extras = label,
            section = linkType?.name?.lowercase() ?: DSADF.dsadg("", "")
        )
    }

    /** The background drawable of the sign-in screens. */
    fun getBackgroundResId(): Int = R.drawable.background_sign_in

    fun copyExtras(from: Intent, to: Intent) {
        from.extras?.let { to.putExtras(it) }
    }

    /** Hands the push notification the app was opened with on to the next screen. */
    fun copyNotificationExtra(from: Intent, to: Intent) {
        val key = DSADF.dsadg("", "")
        if (from.hasExtra(key)) to.putExtra(key, from.getSerializableExtra(key))
    }

    /** Checks the app against the minimum version, then goes on with the screen's start: the sign-in check or the login. */
    open fun checkAppVersion() {
        FcaApplication.getApplication().checkVersions()
        val screen = this
        when (screen) {
            is SplashActivity -> lifecycleScope.launch { SplashLaunchAction(screen)() }
            is LoginActivity -> screen.performLogin()
            else -> Unit
        }
    }

    /** After the sign-in: loads the account's vehicles, which the home screen shows. */
    fun dispatchRequest() {
        FcaApplication.appRepository.fetchDiscoveryVehicles(callback = { result ->
            AppLog.appendLog("${javaClass.simpleName} vehicles after sign-in: ${result.status}")
        })
    }

    /** Opens the home screen; [clearStack] drops the screens before it. */
    fun navigateToHome(clearStack: Boolean = false) {
        val home = Intent(this, MainActivity::class.java)
        copyExtras(intent, home)
        if (clearStack) home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(home)
        finish()
    }

    /** Opens the sign-in screen, keeping the notification the app was opened with. */
    fun navigateToLogin(clearStack: Boolean = true) {
        val login = Intent(this, LoginActivity::class.java)
        copyNotificationExtra(intent, login)
        if (clearStack) login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(login)
        overridePendingTransition(0, 0)
        finish()
    }

    /** [navigateToLogin] that first ends the sign-in session when [signOut] (an account that has not taken the terms starts over). */
    fun navigateToLogin(clearStack: Boolean, signOut: Boolean) {
        if (signOut) Gigya.getInstance().logout()
        navigateToLogin(clearStack)
    }
}
