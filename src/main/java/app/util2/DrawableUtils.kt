/*
 * Wraps resource lookups, preference checks and a stored on/off flag for fingerprint sign-in.
 * isFingerprintAvailable needs the stored flag plus fingerprint hardware and enrolled
 * fingerprints. storeEnabled encrypts the flag into shared preferences. isStoredEnabled decrypts
 * it once and keeps the result in cachedEnabled for later reads. The two objects expose the
 * extension functions as plain member calls.
 */
package app.util2

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.accessibility.AccessibilityManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.cache.crypto.decrypt
import app.cache.crypto.deleteKey
import app.cache.crypto.encrypt
import app.tripreport.ui.ViewBindings2
import app.util.PreferenceStore
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * Process-wide cache of the stored flag, where null means not read yet; it lasts until
 * storeEnabled replaces it.
 */
var cachedEnabled: Boolean? = null

fun Context.getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this,colorRes)
}

fun Context.getDrawable(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this,drawableRes)
}

fun Context?.isFingerprintAvailable(): Boolean {
    // Short-circuits: a null context or a stored flag of false returns false before
    // FingerprintManagerCompat is consulted.
    return this != null && isStoredEnabled() && FingerprintManagerCompat.from(this).run{ isHardwareDetected && hasEnrolledFingerprints() }

}
fun Context?.hasSeenIntro(): Boolean {
    // Checks only that the key exists, not its value; a null context gives false.
    return this?.getPrefs()?.contains(DSADF.dsadg("","")) == true
}
fun Context?.hasSeenTutorial(): Boolean {
    return this?.getPrefs()?.contains(DSADF.dsadg("","")) == true
}

/**
 * Does nothing on a null context; otherwise it removes a preference entry in the background and
 * deletes a key through the crypto helper. It leaves cachedEnabled untouched.
 */
fun Context?.resetFlag(){
    if (this != null) {
        getPrefs().edit().remove(DSADF.dsadg("","")).apply()
        deleteKey(DSADF.dsadg("",""))
    }
}
/**
 * Returns null for a null context and Unit otherwise; commit writes synchronously, apply in the
 * background.
 */
fun Context?.removeFlag(commit : Boolean = false): Unit? {
    return this?.getPrefs()?.edit()?.run{
        remove(DSADF.dsadg("",""))
        if(commit) commit() else apply()
        Unit
    }
}

fun Context.getPrefs(): SharedPreferences {
    return PreferenceStore.getPreferences(this)
}

fun Context.isStoredEnabled(): Boolean {
    if(cachedEnabled == null){
        // Any failure caches false and is not retried until storeEnabled runs. A missing
        // preference makes the !! throw, and so does a decryption error. Example: the first call
        // with nothing stored returns false.
        cachedEnabled = try {
            decrypt(DSADF.dsadg("",""), getPrefs().getString(DSADF.dsadg("",""),null)!!).toBoolean()
        }catch (ex : Exception){
            false
        }
    }
    return cachedEnabled ?: false
}

fun Context.storeEnabled(enabled : Boolean){
    // The cache is set before persisting, so isStoredEnabled returns the new value even before
    // apply finishes.
    cachedEnabled = enabled
    val encrypt = encrypt(DSADF.dsadg("",""),cachedEnabled.toString())
    getPrefs().edit().putString(DSADF.dsadg("",""),encrypt).apply()
}
fun Context.isAccessibilityEnabled() : Boolean {
    val mAccessibilityManager = getSystemService(DSADF.dsadg("","")) as AccessibilityManager
    if (!mAccessibilityManager.isEnabled) {
       return false
    }
    // Only spoken-feedback services count. If accessibility is on but only a non-spoken service is
    // enabled, the result is false.
    val accessibilityServices = mAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
    return accessibilityServices!!.isNotEmpty()
}

/** The same functions as members of DrawableUtils, the form most callers use. */
object DrawableUtils {
    fun getColor(receiver: Context, @ColorRes colorRes: Int): Int = receiver.getColor(colorRes)

    fun getDrawable(receiver: Context, @DrawableRes drawableRes: Int): Drawable? = receiver.getDrawable(drawableRes)

    /** The last-event card binding's text setter: the value's localized text (ViewBindings2's binding adapter). */
    @JvmStatic
    fun setLocalizedText(view: LocalizedTextView, value: String?) = ViewBindings2.setLocalizedText(view, value)
}

/** The device-sign-in (biometric) helpers above, as the members their callers name. */
object DeviceAuthHelper {
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getPrefs(context: Context): SharedPreferences = context.getPrefs()

    fun isFingerprintAvailable(context: Context?): Boolean = context.isFingerprintAvailable()

    fun hasSeenIntro(context: Context?): Boolean = context.hasSeenIntro()

    fun hasSeenTutorial(context: Context?): Boolean = context.hasSeenTutorial()

    fun isAccessibilityEnabled(context: Context): Boolean = context.isAccessibilityEnabled()

    fun isStoredEnabled(context: Context): Boolean = context.isStoredEnabled()

    /**
     * enabled defaults to false, so a call without it turns the flag off.
     */
    fun storeEnabled(context: Context, enabled: Boolean = false) = context.storeEnabled(enabled)

    fun resetFlag(context: Context?) = context.resetFlag()

    fun removeFlag(context: Context?, commit: Boolean = false): Unit? = context.removeFlag(commit)

    /** Marks the flag that [hasSeenIntro] reads. */
    fun setFlag(context: Context) = context.getPrefs().edit().putBoolean(DSADF.dsadg("", ""), true).apply()

    /** Turns sign-in with the device's biometrics off and drops the stored flag and key. */
    fun disableBiometricLogin(context: Context) {
        // Storing false first also sets cachedEnabled to false, which resetFlag alone would not
        // do.
        context.storeEnabled(false)
        context.resetFlag()
    }
}
