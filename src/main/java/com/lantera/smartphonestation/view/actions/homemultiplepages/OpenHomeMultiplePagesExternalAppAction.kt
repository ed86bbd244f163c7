/*
 * Defines a home button action that opens an app by package name. execute first searches the
 * orchestrator's home manager for an internal app with that package; if that app has an action, it
 * runs that action and stops. Otherwise it looks the package up in the first emission of the
 * external app flow, tracks a homepage analytics event chosen by the app's type, and redirects to
 * the package.
 */
package com.lantera.smartphonestation.view.actions.homemultiplepages

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AHomeButtonAction
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.model.ImageBundle
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.inject

internal class OpenHomeMultiplePagesExternalAppAction(packageName: String,
	editIcon: ImageBundle? = null,
	labelKey: String) : AHomeButtonAction("OpenHomeMultiplePagesExternalAppAction", labelKey) {
	internal val packageName: String

	/**
	 * Holds the editIcon given to the constructor; it is null when none was passed, and
	 * getIconImageBundle returns it unchanged.
	 */
	internal val imageBundle: ImageBundle?

	private final val useCaseOrchestrator: AUseCaseOrchestrator by inject()

	val appManager: IAppManager by inject()

	init {
		this.packageName = packageName
		this.imageBundle = editIcon
	}

	public override suspend fun getIconImageBundle(context: Context): ImageBundle? = imageBundle

	public override suspend fun execute(activity: FragmentActivity) {
		// An internal app with the same package runs its own action instead of an external redirect
		val internalApp: InternalApp? = useCaseOrchestrator.homeManager.internalAppList.find { it.packageName == packageName }
		if (internalApp != null) {
			val internalAppAction: ACommonAction? = internalApp.action
			// An internal app whose action is null falls through to the external lookup and
			// redirect.
			if (internalAppAction != null) {
				internalAppAction.execute(activity)
				return
			}
		}
		// Only the first emission of the flow is read. An empty flow or no matching package gives
		// null, which skips analytics but still redirects.
		val externalApp: ExternalApp? = appManager.getExternalAppsFlow(null, true).firstOrNull()?.find { it.packageName == packageName }
		when (externalApp?.type) {
                ExternalApp.Type.MUSIC													 -> AnalyticsTracker.track(AnalyticsEvent.action("homepage",
                            "click::Button",
                            "open-media"))
                ExternalApp.Type.NAVIGATION													 -> AnalyticsTracker.track(AnalyticsEvent.action("homepage",
                            "click::Button",
                            "open-nav"))
                ExternalApp.Type.OTHER													 -> AnalyticsTracker.track(AnalyticsEvent.action("homepage",
                                "click::Button",
                                "open-other"))
                else													 -> Unit
            }
		// Reached in every case except an internal app with an action, including packages absent
		// from the external list.
		ExternalIntentUtils.redirectToApp(activity, packageName)
	}
}
