package com.lantera.smartphonestation.core.base.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger

/**
 * Opens other apps and system screens. Each start failure (no app handles the intent) is logged
 * and otherwise ignored.
 */
object ExternalIntentUtils {

    private const val PLAY_STORE_APP_URI = "market://details?id="
    private const val PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id="

    /**
     * Calls [phoneNumber] (the caller holds the CALL_PHONE permission).
     */
    fun startPhoneCall(context: Context, phoneNumber: String) {
        start(context, Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /**
     * The system screen with this app's details and permissions.
     */
    fun openAppPermissionSettingsScreen(context: Context) {
        start(
            context,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
        )
    }

    /**
     * Opens the app [packageName], or its store page when it is not installed.
     */
    fun redirectToApp(context: Context, packageName: String) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            start(context, launchIntent)
        } else {
            redirectToPlayStore(context, packageName)
        }
    }

    /**
     * The store page of [packageName]: in the store app, else in the browser.
     */
    fun redirectToPlayStore(context: Context, packageName: String) {
        if (!start(context, Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URI + packageName)))) {
            redirectToBrowser(context, PLAY_STORE_WEB_URL + packageName)
        }
    }

    fun redirectToBrowser(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.isSuccess

    /**
     * Searches [address] in the navigation app [navigationApp], or in any map app when it is null
     * or can't open it.
     */
    fun startNavigation(context: Context, navigationApp: ExternalApp?, address: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
        if (navigationApp == null || !start(context, Intent(intent).setPackage(navigationApp.packageName))) {
            start(context, intent)
        }
    }

    /**
     * The system NFC settings.
     */
    fun openNfcScreen(context: Context) {
        start(context, Intent(Settings.ACTION_NFC_SETTINGS))
    }

    /**
     * The phone's voice assistant.
     */
    fun openVoiceAssistant(context: Context) {
        start(context, Intent(Intent.ACTION_VOICE_COMMAND))
    }

    /**
     * Shares [value] as plain text through the system chooser titled [title].
     */
    fun shareText(context: Context, value: String, title: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, value)
            .putExtra(Intent.EXTRA_TITLE, title)
        start(context, Intent.createChooser(sendIntent, title))
    }

    /**
     * Starts [intent]; from a context that is not an activity it starts in a new task.
     * Returns false when no app handles it.
     */
    private fun start(context: Context, intent: Intent): Boolean {
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (exception: ActivityNotFoundException) {
            SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "ExternalIntentUtils: $intent ${exception.message}")
            false
        }
    }
}
