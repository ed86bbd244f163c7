/*
 * Hosts the account deletion flow. It sets the layout, can show a call center dialog in its own
 * container, and opens a looked-up URL when a keyed event arrives. When a PIN arrives, it goes to
 * the view model to delete the account.
 */
package com.zaldetra.global.myuconnect.activity.deleteaccount

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.callcenter.dialog.CallCenterDialog
import app.ui.base2.HomeActivity
import app.util.AppUtils
import app.util2.lookupString
import app.util2.show
import app.vehicle.viewmodel.DeleteAccountViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.deleteaccount.DeleteAccountConfirmationFragment
import com.xtn.seapsdk.DSADF

class DeleteAccountActivity : HomeActivity() {

    val viewModel: DeleteAccountViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.delete_account_activity)
    }

    override fun onBackPressed() {
        // Back is blocked while the confirmation step is shown
        if(currentFragment is DeleteAccountConfirmationFragment) return
        super.onBackPressed()
    }

    fun showStartCallFragment(dialog: CallCenterDialog){
        // The container is shown only after showFragment has placed the dialog in it; the nullable
        // lookup skips this step when the layout has no such container.
        showFragment(dialog, R.id.start_call_container, true, false)
        findViewById<FrameLayout?>(R.id.start_call_container)?.show()
    }

    override fun onEvent(event: Any) {
        super.onEvent(event)
        if (event == DSADF.dsadg("", "")) {
            AppUtils.openUrl(lookupString(DSADF.dsadg("", "")))
        }
    }

    override fun onPinReceived(pin: String, tag: String?) {
        super.onPinReceived(pin, tag)
        // The tag is not used here; each PIN received triggers a deletion attempt.
        viewModel.deleteAccount(pin)
    }
}
