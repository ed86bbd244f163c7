package com.zaldetra.global.myuconnect.fragment.deleteaccount

import app.ui.base.BaseLoginFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zaldetra.global.myuconnect.databinding.DeleteAccountConfirmationFragmentBinding
import kotlinx.coroutines.launch

/**
 * This Fragment is used to present a confirmation
 * of the account deleting request.
 *
 */

class DeleteAccountConfirmationFragment : BaseLoginFragment() {

    lateinit var mBinding: DeleteAccountConfirmationFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DeleteAccountConfirmationFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.backToLoginButton.setOnClickListener {
            lifecycleScope.launch {
                hostActivity.logoutAndClearDb()
            }
        }
    }

    /** Ends the session once the account is deleted: signs out, resets what was stored when asked, and opens the login. */
    inner class AccountHandler {
        suspend fun process(isResetPendingExecutions: Boolean = false, openLogin: Boolean = true) =
            hostActivity.performLogout(clearData = isResetPendingExecutions, openLogin = openLogin)
    }

    fun getAccountHandler(): AccountHandler = AccountHandler()
}
