/*
 * Finds the last web URL in shared text and passes it to ShortUrlResolver, which reports a
 * Location or an error through FindLocationCallback. Text that is missing, blank or has no URL
 * fails early with NO_URL_FOUND, and the resolver is never called.
 */
package app.navigation

import app.resolver.api.error.LocationError
import app.common.logging.Logger
import app.resolver.ShortUrlResolver
import android.content.Intent
import android.location.Location
import android.util.Patterns

object UrlLocator {

	fun findLocation(
		string:String, result:(Location)->Unit, error:(NavigationUtilsError)->Unit ){

		Logger.info(">>> string: $string")

		val first = extractUrl(string)

		if (first == null) {
			Logger.info("<<< No URL found")
			error(LocationError.ErrorCodes.NO_URL_FOUND.result())
			return
		}

		ShortUrlResolver.resolveUrl(first, FindLocationCallback(result, error))
	}

	fun findLocationFromIntent(
		intent: Intent, result:(Location)->Unit, error:(NavigationUtilsError)->Unit
	){
		if (intent.hasExtra(Intent.EXTRA_TEXT)) {
			val string = intent.getStringExtra(Intent.EXTRA_TEXT)
			if( string != null && !string.isBlank() )
				findLocation( string, result, error )
			else {
				Logger.info("<<< No URL found")
				error(LocationError.ErrorCodes.NO_URL_FOUND.result())
			}
		} else
			error(LocationError.ErrorCodes.NO_URL_FOUND.result())
	}

	fun extractUrl( text: String ): String? {

		val regex = Patterns.WEB_URL.toRegex()
		val matches = regex.findAll(text)
		var ret:String? = null

		// With several matches the last one wins, so "see a.com then b.com" yields b.com; with no
		// match the result stays null.
		if (matches.count() > 0) {
			ret = matches.last().value
		}

		return ret
	}
}
