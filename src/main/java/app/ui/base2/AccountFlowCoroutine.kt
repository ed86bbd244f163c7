/*
 * Collects the service's account flow, syncing this activity's account on every emission until the
 * coroutine is cancelled.
 */
package app.ui.base2

import com.zaldetra.global.myuconnect.application.FcaApplication

suspend fun HomeActivity.accountFlowCoroutine() {
            FcaApplication.getComponent().getService()
                .accountFlow().collect(AccountCollector(this))
        }
