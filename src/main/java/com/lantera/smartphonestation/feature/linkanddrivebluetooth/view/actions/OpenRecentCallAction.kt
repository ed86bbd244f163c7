/*
 * Runs a menu action with a phone icon that checks whether SmartAudio is connected and then either
 * shows an error dialog or opens the recent-call screen. execute launches its work in the
 * activity's lifecycle scope, so it returns before the check finishes, and the work is cancelled
 * if the activity is destroyed. isSmartAudioConnected supplies the connection state that this
 * branch uses.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.model.ImageBundle
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.SmartAudioRecentCallFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OpenRecentCallAction: ACommonAction("OpenRecentCallAction", "PP_15") {

    override suspend fun getIconImageBundle(context: Context): ImageBundle? =
        ImageBundle.from(R.attr.sps_icPhone)

    override suspend fun execute(activity: FragmentActivity) {
        // The connection check suspends, so it runs in a coroutine tied to the activity rather
        // than in the caller.
        activity.lifecycleScope.launch {
            if (!isSmartAudioConnected()) {
                DialogUiManager.showErrorDialog(activity, LabelManager.getLabel("PR_15"))
            } else {
                activity.replaceFragment(SmartAudioRecentCallFragment.newInstance(), "SmartAudioRecentCallFragment", true)
            }
        }
    }

    suspend fun isSmartAudioConnected(): Boolean {
        // first() takes only the flow's current emission and stops collecting, so the result is a
        // one-time snapshot and later connection changes are not tracked.
        return SpsKoinContext.getKoin().get<SmartAudioRepository>().isConnectedFlow().first()
    }
}
