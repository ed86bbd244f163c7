/*
 * Collects the account flow only while STARTED, because repeatOnLifecycle cancels it below that
 * state and relaunches it on return.
 */
package app.ui.base2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeActivity.lifecycleCoroutine() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            accountFlowCoroutine()
        }
    }
