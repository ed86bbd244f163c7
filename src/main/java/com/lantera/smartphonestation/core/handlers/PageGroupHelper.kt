package com.lantera.smartphonestation.core.handlers

import org.koin.core.component.inject
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * PageGroupHelper is a helper class used in order to track when different page groups are on
 * foreground and/or background.
 *
 * @constructor Creates a PageGroupHelper with a [Fragment] for lifecycle observing and the
 * unique identifier of the page group to track.
 * @param fragment [Fragment] The fragment to be tracked.
 * @param pageGroupName The unique identifier of the page group where the fragment belongs to.
 */
class PageGroupHelper(fragment: Fragment, pageGroupName: String) : SpsKoinComponent {
    private val appStateHandler: AppStateHandler by inject()

    init {
        // viewLifecycleOwner throws when the fragment has no view. Create this helper only while
        // the view exists; a recreated view needs a new helper.
        fragment.viewLifecycleOwner.lifecycle
            .addObserver(
                PageGroupObserver(appStateHandler, pageGroupName)
            )
    }

    class PageGroupObserver(
        val appStateHandler: AppStateHandler,
        val pageGroupName: String
    ) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Every resume overwrites the shared page group name. The last fragment to resume
            // wins.
            appStateHandler.currentPageGroupName.value = pageGroupName
        }

        override fun onPause(owner: LifecycleOwner) {
            // Resets to null instead of restoring an earlier group. The next resumed fragment sets
            // its own name.
            appStateHandler.currentPageGroupName.value = null
        }
    }
}
