package app.client.mobile.core.ui.glovebox

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.telvibex.navigation.BPFragmentDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse

/** Directions from the Bluetooth pairing start screen. */
object ShopSelection {

    /** The detailed instructions begin with choosing the vehicle's system among [systemsResponse]. */
    fun toDetailedInstructions(systemsResponse: BPSystemsResponse): NavDirections =
        BPFragmentDirections.actionToEditBPSelectSystem(systemsResponse)

    fun actionToQuickGuide(): NavDirections = ActionOnlyNavDirections(R.id.quickPairingGuideFragment)
}
