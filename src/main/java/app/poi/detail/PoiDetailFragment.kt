/*
 * Shows a contact's place on the vehicle finder map's sheet. onViewCreated reads the
 * PlaceResultDistance and ContactModel from the arguments, fills the name, address and distance,
 * and hides every section this view does not use. updateVisibility and setHandleDescription check
 * the lateinit binding first, so a call before the view exists does nothing. configureBottomSheet
 * works only through the host map activity's sheet.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.adapter.ContactModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentPoiDetailBinding
import com.zaldetra.global.myuconnect.model.PlaceResultDistance

/**
 * The map sheet's detail of a contact's place: the contact's name over the address found for it,
 * with its distance when known.
 */
class PoiDetailFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentPoiDetailBinding

    private val mapActivity: VehicleFinderMapActivity?
        get() = hostActivity as? VehicleFinderMapActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPoiDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both casts throw if the arguments were not set by newInstance.
        val result = requireArguments().getSerializable(ARG_PLACE) as PlaceResultDistance
        val contact = requireArguments().getSerializable(ARG_CONTACT) as ContactModel
        val place = result.placesSearchResult
        val distance = result.distance?.distance?.humanReadable

        with(binding) {
            poiCompanyName.text = contact.name
            // The formatted address is preferred; vicinity is shown only when it is null.
            poiAddress.text = place.formattedAddress ?: place.vicinity
            // The distance row is hidden when the search result carries no readable distance.
            poiDistance.setVisible(distance != null)
            poiDistance.text = distance
            poiRating.setVisible(false)
            poiRatingNumber.setVisible(false)
            poiReviewNumber.setVisible(false)
            providerName.setVisible(false)
            cslDetailContainer.setVisible(false)
            jtDetailContainer.setVisible(false)
            contactPhone.setVisible(false)
            callLinearLayout.setVisible(false)
            saveLinearLayout.setVisible(false)
            routeLinearLayout.setVisible(false)
            // Closing asks the map activity to refresh the sheet outside both the send & go and
            // the dealer search flows.
            closeDetail.setOnClickListener {
                mapActivity?.refreshSheetContent(isSendAndGoFlow = false, isDealerSearchFlow = false)
            }
        }
        // The handle starts with the collapsed description.
        setHandleDescription(false)
    }

    /** Shows or hides the detail's sections (hidden while the search bar takes the sheet). */
    fun updateVisibility(visible: Boolean) {
        if (::binding.isInitialized) binding.detailGroup.setVisible(visible)
    }

    /** Describes the handle for the sheet's state: expanded or collapsed. */
    fun setHandleDescription(expanded: Boolean) {
        if (!::binding.isInitialized) return
        binding.describeHandle(expanded)
    }

    /** The contact detail keeps its header in view: the sheet collapses to its peek height. */
    fun configureBottomSheet() {
        // The peek height is 280 dp converted to pixels, rounded up. The sheet state is taken from
        // the same host activity.
        mapActivity?.sendNGoSheet?.apply {
            peekHeight = GraphicStyles.dpToPxCeil(280)
            state = mapActivity!!.collapsedState2
        }
    }

    /**
     * ARG_PLACE is the same string that PoiDetailFragment2 uses for its place.
     */
    companion object {
        private const val ARG_PLACE = "poi_place"
        private const val ARG_CONTACT = "poi_contact"

        fun newInstance(result: PlaceResultDistance, contact: ContactModel): PoiDetailFragment =
            PoiDetailFragment().apply { arguments = bundleOf(ARG_PLACE to result, ARG_CONTACT to contact) }
    }
}
