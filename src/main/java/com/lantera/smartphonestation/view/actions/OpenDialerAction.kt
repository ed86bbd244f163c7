package com.lantera.smartphonestation.view.actions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction

/**
 * Opens the phone's own dialer, with no number filled in.
 */
class OpenDialerAction() : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "OpenDialerAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_DIAL))
    }
}
