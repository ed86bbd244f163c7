package app.common.android.core.ui.base

import android.content.Intent
import android.graphics.Typeface
import androidx.lifecycle.lifecycleScope
import app.dialog.hideBanner
import app.dialog.showBanner
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util2.lookupString
import com.gigya.android.sdk.Gigya
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.activity.DebugMenuActivity
import com.zaldetra.global.myuconnect.activity.TermsAndConditionsActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.graphic.BrandGraphicEntity
import kotlinx.coroutines.launch

/**
 * Base of the sign-in screen: the brand's look, the error banner, the session reset after a failed or
 * changed sign-in, and the session set-up after a successful one.
 */
abstract class SignInBannerActivity : HomeActivity() {

    /** The brand's colours and button styles. */
    fun getBrandGraphicEntity(): BrandGraphicEntity = FcaApplication.brandGraphic

    /** The bold face of [typeface], for the input that has the focus. */
    fun boldenTypeface(typeface: Typeface): Typeface = Typeface.create(typeface, Typeface.BOLD)

    /** Opens the debug menu (the logs) where logging is enabled. */
    fun openDebugMenu() {
        if (AppLog.isLoggingEnabled()) startActivity(Intent(this, DebugMenuActivity::class.java))
    }

    /** The session is signed in; [remember] keeps the sign-in for the next start. */
    fun onLoginSuccess(remember: Boolean = false) {
        FcaApplication.cache.signedIn = true
        settingsPreferences.edit().putBoolean(DSADF.dsadg("", ""), remember).apply()
    }

    /** Shows the error of a failed sign-in when [showBanner] is set. */
    fun dispatchAction(message: String?, detail: String?, showBanner: Boolean) {
        AppLog.appendLog("${javaClass.simpleName} sign-in error: $message ($detail)")
        if (showBanner) showErrorBanner(message, detail)
    }

    /** Drops the data of the previous session (another account signs in, or the sign-in failed). */
    fun resetSessionState() {
        FcaApplication.cache.logout()
        FcaApplication.cache.signedIn = false
    }

    /** Opens the terms the account has still to accept. */
    fun navigateToTerms() {
        startActivity(Intent(this, TermsAndConditionsActivity::class.java))
    }

    /** Whether the remote configuration enables the feature in the user's region. */
    fun isRegionFeatureEnabled(feature: String): Boolean = Firebase.remoteConfig.getBoolean(feature)

    /** The account can't sign in here: tells the user. */
    fun handleAccountError() {
        showErrorBanner(lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
    }

    fun showErrorBanner(message: String?, detail: String?) {
        showBanner(supportFragmentManager, BannerType.ERROR, message.orEmpty(), detail, BannerPosition.TOP)
    }

    /** Signs the failed session out; without [displayErrorOverlay] the error banner goes too. */
    fun logoutInScope(displayErrorOverlay: Boolean) {
        lifecycleScope.launch {
            Gigya.getInstance().logout()
            FcaApplication.cache.signedIn = false
            if (!displayErrorOverlay) hideBanner(supportFragmentManager, BannerType.ERROR, BannerPosition.TOP)
        }
    }
}
