/*
 * Bridges an account flow to the service: each emitted Unit makes it call syncAccountFor on the
 * held HomeActivity.
 */
package app.ui.base2

import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.flow.FlowCollector

class AccountCollector(private val activity: HomeActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        FcaApplication.getComponent().getService().syncAccountFor(activity)
    }
}
