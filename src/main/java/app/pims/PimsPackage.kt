/*
 * Names the SDK event packages as singleton objects that each carry a string value, with Unknown
 * as the fallback.
 */
package app.pims

import app.command.model.AnalyticsEventName

sealed class PimsPackage(value: String) : AnalyticsEventName(value) {
	object Logs : PimsPackage("pims.sdk.logs")
	object Log : PimsPackage("pims.sdk.log")
	object Configuration : PimsPackage("pims.sdk.configuration")
	object Settings : PimsPackage("pims.sdk.settings")
	object OpenApplication : PimsPackage("pims.sdk.openApplication")

	object Unknown : PimsPackage("unknown")

	companion object {

		// Object instances of the sealed subclasses; null for subclasses that are not objects
		private val allPackages by lazy {
			// Because the list is lazy, this reflection runs only once, on the first getAll call.
			PimsPackage::class.sealedSubclasses
				.map { it.objectInstance }
		}

		fun getAll() = allPackages

		/**
		 * Matching ignores case, so "PIMS.SDK.LOG" finds Log; a value that matches nothing returns
		 * Unknown.
		 */
		fun fromValue(value: String): AnalyticsEventName =
			getAll().find { value.equals(it?.value, true) } ?: Unknown
	}
}
