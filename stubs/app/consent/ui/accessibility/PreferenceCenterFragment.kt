// Stand-in for the consent SDK's UI layer (not served by any registry): the preference center screen, with the members its actions use.
package app.consent.ui.accessibility

import androidx.fragment.app.Fragment
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

class PreferenceCenterFragment : Fragment() {
    /** The hosting screen, told of each activated control. */
    var listener: PreferenceCenterListener? = null

    /** The SDK whose consent the screen edits. */
    var sdkInstance: OTPublishersHeadlessSDK? = null

    /** The app's SDK listener, told when the screen closes. */
    var eventListener: OTEventListener? = null
}
