/*
 * Builds a suspend block that, once launched in a coroutine scope, starts the given intent from
 * the fragment and applies a slide-in-left animation.
 */
package com.zaldetra.global.myuconnect.fragment

import android.content.Intent
import com.fca.myconnect.iap.R
import kotlinx.coroutines.CoroutineScope

internal fun ActivityTransitionCoroutine(
    fragment: DashboardWidgetFragment,
    intent: Intent
): suspend CoroutineScope.() -> Unit {
    return {
        fragment.startActivity(intent)
        // Called right after startActivity so the animation override applies to this transition.
        fragment.hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }
}
