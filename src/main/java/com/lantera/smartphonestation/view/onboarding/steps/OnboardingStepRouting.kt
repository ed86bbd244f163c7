package com.lantera.smartphonestation.view.onboarding.steps

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager

/**
 * A step page is done: the flow goes on from the step [fromStep] to the next one, [toStep] in the
 * flows whose order has it (the routing manager follows its flow's order).
 */
fun IOnboardingStepRoutingManager.navigationNext(fromStep: String, toStep: String) {
    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "Onboarding: $fromStep done, next step (expected $toStep)")
    redirectToNextStep()
}

/** Writes [message] to the SDK's debug log, under the page's name. */
fun Fragment.localLogD(message: String) {
    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${javaClass.simpleName}::$message")
}
