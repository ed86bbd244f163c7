/*
 * Starts activities from a Context and returns a CommandException on failure instead of throwing,
 * with null meaning the activity started. One helper opens a package's launch intent and the other
 * views a URL. The object forwards to both for callers that pass the Context explicitly.
 */
package app.launch

import app.command.error.CommandException
import app.common.logging.Logger
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.pims.ApiResult

fun Context.launchPackage(
	packageId: String
): CommandException? {
	// A package that is missing or has no launcher activity yields a null intent and returns the
	// failure before anything starts.
	val launchIntent = this
		.packageManager
		.getLaunchIntentForPackage(packageId)
		?: return ApiResult.failure()
	startActivity(launchIntent)
	return null
}

fun Context.startIntent(
	url:String,
	intent: Intent = Intent(Intent.ACTION_VIEW).apply {
		this.data = Uri.parse(url)}
) =
	try {
		startActivity(intent)
		null
	} catch (exception: ActivityNotFoundException) {
		ApiResult.failure()
			.also { Logger.error(it) }
	}

/** The launch helpers in the call form of the settings plugin's handlers. */
object ActivityLauncher {
	fun launchPackage(context: Context, packageId: String): CommandException? = context.launchPackage(packageId)

	fun startIntent(context: Context, url: String): CommandException? = context.startIntent(url)
}
