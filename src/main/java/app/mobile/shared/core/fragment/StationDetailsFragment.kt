package app.mobile.shared.core.fragment

import app.poi.detail.SendAndGoFragment
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.data.local.CustomExtension

/** The station sheet that a notification's custom extension opens on the map (VehicleFinderMapActivity). */
object StationDetailsFragment {

    /**
     * Read from the map's call: the sheet for the extension's station; [CustomExtension] holds no station fields in
     * this tree, so it is the map's plain sheet, the send & go list.
     */
    fun newInstanceForExtension(extension: CustomExtension?): BaseLoginFragment = SendAndGoFragment.newInstance()
}
