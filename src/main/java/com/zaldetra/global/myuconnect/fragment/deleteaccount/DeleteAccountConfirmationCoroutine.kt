package com.zaldetra.global.myuconnect.fragment.deleteaccount

class DeleteAccountConfirmationCoroutine(private val fragment: DeleteAccountConfirmationFragment) {

    suspend fun run() {
        // Only the first flag is passed; the remaining parameters keep their defaults
        fragment.getAccountHandler().process(
            isResetPendingExecutions = true
        )
    }

}
