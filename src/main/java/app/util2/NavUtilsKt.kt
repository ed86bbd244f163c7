/*
 * Helpers for Activities and Fragments that launch screens with flags, extras and transitions,
 * open URLs in a browser, start email, measure the screen, request runtime permissions, find a
 * navigation child fragment and relaunch the app. The Fragment helpers hand off to their host
 * activity or context. The slide-in and clear-top launchers both end in startActivityWithFlags.
 * URL opening runs openUrlWithPrompt, then an optional dialog chosen by a remote config flag, then
 * openInBrowser.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.webkit.URLUtil

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

import app.dialog.createAlertDialog
import app.util.AppLog

import com.fca.myconnect.iap.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

/**
 * Builds an explicit intent for clazz, adds each flag in order and copies the extras. It then
 * starts the activity and applies the transition, finishing this activity only when finish is
 * true. Nothing happens if this activity is already finishing.
 */
fun Activity.startActivityWithFlags(
    clazz: Class<out Activity>,
    flags: Array<Int>? = null,
    extra: Bundle? = null,
    enterAnimation: Int,
    exitAnimation: Int,
    finish: Boolean
) {
    if (!isFinishing) {
        val intent = Intent(this, clazz)
        flags?.forEach { flag ->
            intent.addFlags(flag)
        }
        extra?.let { intent.putExtras(extra) }
        startActivity(intent)
        // The transition has to be set right after startActivity so that it applies to this
        // launch.
        overridePendingTransition(enterAnimation, exitAnimation)
        if (finish) finish()
    }
}

/**
 * The new screen slides in while the old one stays still, and the caller stays in the back stack.
 */
fun Activity.startActivitySlideIn(
    clazz: Class<out Activity>,
    flags: Array<Int>? = null,
    extra: Bundle? = null
) {
    startActivityWithFlags(
        clazz,
        flags,
        extra,
        R.anim.anim_slide_in_left,
        R.anim.no_animation,
        false
    )
}

/**
 * Nothing happens when the fragment has no activity.
 */
fun Fragment.startActivityFromFragment(
    clazz: Class<out Activity>,
    flags: Array<Int>? = null,
    extra: Bundle? = null
) {
    activity?.startActivitySlideIn(clazz, flags, extra)
}

/**
 * FLAG_ACTIVITY_CLEAR_TOP is appended to the caller's flags, so [FLAG_ACTIVITY_NEW_TASK] becomes
 * [NEW_TASK, CLEAR_TOP] and null becomes [CLEAR_TOP] alone. This activity then finishes with a
 * slide out to the right.
 */
fun Activity.startActivityClearTop(clazz: Class<out Activity>, flags: Array<Int>? = null, extra: Bundle? = null) {
    val updatedFlags = flags?.let {
        flags + Intent.FLAG_ACTIVITY_CLEAR_TOP
    } ?: arrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    startActivityWithFlags(
        clazz,
        updatedFlags,
        extra,
        R.anim.no_animation,
        R.anim.anim_slide_out_right,
        true
    )
}

fun Fragment.startActivityClearTopFromFragment(
    clazz: Class<out Activity>,
    flags: Array<Int>? = null,
    extra: Bundle? = null
) {
    activity?.startActivityClearTop(clazz, flags, extra)
}

fun Activity.openUrl(url: String, doJustHttps: Boolean = false) {
    openUrlWithPrompt(url, doJustHttps, this)
}

/**
 * When the fragment is detached the context is null, and nothing opens.
 */
fun Fragment.openUrlFromFragment(url: String, doJustHttps: Boolean = false) {
    openUrlWithPrompt(url, doJustHttps, context)
}

/**
 * Normalises the url, drops it if it is invalid, and then either asks the user first or opens the
 * browser at once. A null context does nothing.
 */
fun openUrlWithPrompt(url: String, doJustHttps: Boolean = false, context: Context?) {
    val url = if (url.startsWith(DSADF.dsadg("", ""), true)
            || url.startsWith(DSADF.dsadg("", ""), true)
        ) {
        url
    } else {
        val pre = if (doJustHttps) "https://" else "http://"
        "$pre$url"
    }
    // An invalid url returns quietly, with no message to the user.
    if (!URLUtil.isValidUrl(url)) return
    context?.let {
        // A remote config flag decides whether the user confirms before the browser opens
        if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
            val title = lookupString(DSADF.dsadg("", ""))
            val message = lookupString(DSADF.dsadg("", ""))
            val positiveText = lookupString(DSADF.dsadg("", ""))
            val negativeText = lookupString(DSADF.dsadg("", ""))
            // The browser opens only from onConfirm, so cancelling or dismissing the dialog opens
            // nothing.
            createAlertDialog(
                it,
                title,
                message,
                positiveText,
                negativeText,
                onConfirm = { _, _ ->
                    openInBrowser(it, url)
                },
                isCancellable = true
            )
        } else {
            openInBrowser(it, url)
        }
    }
}

/**
 * Starts an implicit intent with an action from DSADF.dsadg and the url as data. Any exception,
 * such as having no app to handle the intent, is logged with the url and not rethrown.
 */
@SuppressLint("UnsafeImplicitIntentLaunch")
fun openInBrowser(context: Context, url: String) {
    val action = DSADF.dsadg("", "")
    try {
        context.startActivity(
                Intent(action, Uri.parse(url))
        )
    } catch (e: Exception) {
        AppLog.appendLog("BrowserError: Could not open: ${e.message} : $url")
    }
}

/**
 * A null address does nothing. The address is appended to "mailto:" without encoding.
 */
fun Fragment.sendEmail(emailAddress: String?) {
    emailAddress?.let {
        val intent = Intent(DSADF.dsadg("", "")).apply {
            data = Uri.parse("mailto:$it")
        }
        this@sendEmail.startActivity(intent)
    }
}

fun Activity.getScreenWidth(): Int {
    // On API 30 and above, the width is the window bounds minus the left and right system bar
    // insets. Visibility is ignored, so hidden bars still count: bounds of 1080 with 40 px of side
    // insets give 1040.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

fun Fragment.requestNotificationPermission(
    result: ActivityResultLauncher<String>,
    callback: (granted: Boolean) -> Unit
) {
    val permission = DSADF.dsadg("", "")
    requestPermission(permission, result, callback)
}

/**
 * If the permission is already granted, the callback gets true at once. If a rationale is due, it
 * gets false and no prompt is shown. Otherwise the launcher asks the user, and the answer goes to
 * the launcher's own registered callback, not to callback. requireContext throws if the fragment
 * is detached.
 */
fun Fragment.requestPermission(
    permission: String,
    result: ActivityResultLauncher<String>,
    callback: (granted: Boolean) -> Unit
) {

    val isPermissionGranted = requireContext().checkSelfPermission(
        permission
    ) == PackageManager.PERMISSION_GRANTED

    when {
        isPermissionGranted -> callback.invoke(true)

        shouldShowRequestPermissionRationale(permission) ->
            callback.invoke(false)

        else -> result.launch(permission)
    }
}


/**
 * Takes the last NavHostFragment in the activity and returns its first child of type T. It returns
 * null when there is no host or no match, and reified lets the "is T" check work.
 */
inline fun <reified T> FragmentActivity.getNavHostChildFragment(): T? {
    val navHost = supportFragmentManager.fragments
        .lastOrNull { it is NavHostFragment }

    val currentFragment = navHost?.childFragmentManager
        ?.fragments?.firstOrNull { it is T } as? T

    return currentFragment
}

fun Activity.getScreenHeightDp(): Int {
    val displayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Pixels are divided by density and truncated, so 2400 px at density 2.75 gives 872 dp.
    return (displayMetrics.heightPixels / displayMetrics.density).toInt()
}

/**
 * Starts this package's launch intent with CLEAR_TOP, then finishes the current activity.
 */
fun Activity.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
    finish()
}
