package app.core.android.main.ui.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

/** Where the digital glovebox's Bluetooth pairing help leads. */
object DigitalGloveboxNavigation {
    /** The quick pairing guide, as the pairing help screen opens it. */
    fun toBluetoothPairingGuide(): NavDirections = ActionOnlyNavDirections(R.id.quickPairingGuideFragment)
}
