/*
 * Action that leaves the app for the phone's contacts viewer, through an ACTION_VIEW intent on the
 * contacts provider's URI.
 */
package com.lantera.smartphonestation.view.actions

import android.content.Intent
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction

/**
 * Opens the phone's own contacts app.
 */
class OpenContactsAction() : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "OpenContactsAction"
    }

    /**
     * startActivity is called without a check for a handling app, so a device with no contacts
     * viewer gets the platform's exception.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI))
    }
}
