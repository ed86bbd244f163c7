/*
 * Shows one shop's details in the map activity's bottom sheet: name, distance, address, phone,
 * website, opening hours and open status, plus buttons to share, call, book, send and get
 * directions. The shop, distance and hours come from ShopHoursViewModel, and
 * VehicleFinderMapActivity supplies the map and sheet. onViewCreated fills the views, moves the
 * map camera and registers a sheet callback that onDestroyView removes. The callback changes which
 * views are visible as the sheet changes state. shareText starts in onViewCreated, grows as the
 * hours observer runs, and is read when the share button is tapped.
 */
package app.lanrolor.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lanrolor.viewmodel.ShopHoursViewModel
import app.dialog.DialogHelper
import app.ui.adapter.BusinessHoursAdapter
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.GraphicStyles
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setMarkerTitle
import app.util2.setUnderlinedClickableText
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.CertifiedShopDetailFragmentBinding
import com.zaldetra.global.myuconnect.model.lanrolor.Shop
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF

/**
 * Must be hosted by VehicleFinderMapActivity, because finderActivity casts the host to that type.
 */
class ShopDetailFragment : BaseLoginFragment() {
    private lateinit var mBinding: CertifiedShopDetailFragmentBinding

    /**
     * Set from the view model in onViewCreated; stays null when the view model has no details, and
     * every use falls back through safe calls.
     */
    private var shop: Shop? = null

    /**
     * Casts on each access; if the host is another activity, the cast throws ClassCastException.
     */
    private val finderActivity get() = hostActivity as VehicleFinderMapActivity
    private var address: String? = null

    /**
     * Set in onViewCreated before the hours observer appends to it, so that append never meets an
     * uninitialised property.
     */
    private lateinit var shareText: String
    private lateinit var adapter: BusinessHoursAdapter

    /**
     * Scoped to this fragment by viewModels(), so the hours, expanded flag and open status last
     * across view recreation within this fragment only.
     */
    val mViewModel: ShopHoursViewModel by viewModels()

    /**
     * Records the click first, then posts openPoiDetail to the UI thread; a missing shop field
     * falls back to a default string, and missing coordinates become 0.0.
     */
    private val sendAndGoAction: (View) -> Unit = {
        hostActivity.trackClick(
            TrackedClickType.SNG_MY_DEALER_CLICK,
            DSADF.dsadg("", "")
        )

        hostActivity.runOnUiThread {
            finderActivity.openPoiDetail(
                shop?.companyName ?: DSADF.dsadg("", ""),
                shop?.address ?: DSADF.dsadg("", ""),
                shop?.shopId ?: DSADF.dsadg("", ""),
                shop?.phone ?: DSADF.dsadg("", ""),
                LatLng(
                    shop?.gpsCoords?.latitude?.toDouble() ?: 0.0,
                    shop?.gpsCoords?.longitude?.toDouble() ?: 0.0
                ),
                false,
                PoiInfoProvider.CUSTOM_ADDRESS,
                null,
                null
            )
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Hides the activity's search bar on every state change, since the shop detail
            // replaces it.
            finderActivity.findViewById<LinearLayout>(R.id.sheet_search_bar)?.makeGone()

            when (newState) {
                // Collapsed shows only the handle, so the toolbar, details and both buttons are
                // hidden.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    mBinding.shopToolbar.makeGone()
                    mBinding.serviceShopDetailConstraint.makeGone()
                    mBinding.scheduleAppointmentBtn.makeGone()
                    mBinding.sendAndGoBtn.makeGone()
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    mBinding.lanroLorListHandle.setFormattedDescription(resources.getTextArray(R.array.V_BS_012))
                    mBinding.shopToolbar.show()
                    mBinding.serviceShopDetailConstraint.show()

                    // Booking needs a shop id, so that button appears only when shopId is
                    // non-empty, while send-and-go is always shown.
                    if (!shop?.shopId.isNullOrEmpty())
                        mBinding.scheduleAppointmentBtn.show()
                    mBinding.sendAndGoBtn.show()
                }
                // Half-expanded keeps the toolbar and buttons but hides the detail block, and
                // makes the map container reachable by accessibility services again.
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    finderActivity.findViewById<ConstraintLayout?>(R.id.finder_map_constraint)
                        ?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    mBinding.lanroLorListHandle.setFormattedDescription(resources.getTextArray(R.array.V_BS_011))
                    mBinding.serviceShopDetailConstraint.makeGone()

                    mBinding.shopToolbar.show()

                    if (!shop?.shopId.isNullOrEmpty())
                        mBinding.scheduleAppointmentBtn.show()
                    mBinding.sendAndGoBtn.show()

                }
            }
        }

        // Required by BottomSheetCallback; sliding changes nothing here.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = CertifiedShopDetailFragmentBinding.inflate(inflater)
        // Lets binding expressions in the layout follow LiveData with this fragment's lifecycle.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    companion object {
        /**
         * Stores the model in the arguments bundle under one key.
         */
        fun newInstance(shop: LanroLorUiModel) = ShopDetailFragment().apply {
            arguments = bundleOf(DSADF.dsadg("", "") to shop)
        }
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shop = mViewModel.shopDetails?.shop

        finderActivity.findViewById<LinearLayout>(R.id.sheet_search_bar)?.makeGone()

        finderActivity.findViewById<LocalizedTextView>(R.id.perform_search_btn)?.makeGone()

        // Converts 100 dp to pixels, rounding up: at density 2.625 that is 262.5, which becomes
        // 263 px.
        finderActivity.sendNGoSheet?.peekHeight =
            GraphicStyles.dpToPxCeil(100)

        // Centres the map on the shop at zoom 15, or on 0,0 when coordinates are missing.
        finderActivity.map?.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(
                    com.google.android.gms.maps.model.LatLng(
                        shop?.gpsCoords?.latitude?.toDouble() ?: 0.0,
                        shop?.gpsCoords?.longitude?.toDouble() ?: 0.0
                    )
                )
                    .zoom(15f)
                    .build()
            )
        )

        val activity = finderActivity
        // openDirections always returns true, which marks the marker click as handled, so the map
        // skips its default marker behaviour.
        activity.map?.setOnMarkerClickListener { marker ->
            marker.setMarkerTitle(activity.resources.getTextArray(R.array.V_BS_005))
            openDirections(shop)
        }

        // The callback fires only on later state changes, so the current state is checked just
        // below.
        finderActivity.sendNGoSheet?.addBottomSheetCallback(bottomSheetCallback)

        // If the sheet is already expanded, shows the same views the expanded branch of the
        // callback would.
        val isExpanded = finderActivity.sendNGoSheet?.state == BottomSheetBehavior.STATE_EXPANDED
        if (isExpanded) {
            mBinding.serviceShopDetailConstraint.show()
            mBinding.shopToolbar.show()
            if (!shop?.shopId.isNullOrEmpty())
                mBinding.scheduleAppointmentBtn.show()
            mBinding.sendAndGoBtn.show()
        }

        // Treated as open today when the LiveData holds no value yet.
        val closedToday = mViewModel.closedToday.value ?: false

        // Shop details
        mBinding.shopNameTextview.text =
            shop?.companyName ?: DSADF.dsadg("", "")
        val distance = mViewModel.shopDetails?.distance ?: 0.0

        // A distance of zero or less gets the fallback text, and the view is hidden below.
        val formattedDistance = if (distance > 0.0) {
             String.format(DSADF.dsadg("", ""), distance)
        } else DSADF.dsadg("", "")

        val distanceSuffix = lookupString(DSADF.dsadg("", ""))

        val distanceText = "$formattedDistance $distanceSuffix"
        mBinding.shopDistanceTextview.text = distanceText

        if (distance > 0.0)
            mBinding.shopDistanceTextview.show()
        else mBinding.shopDistanceTextview.makeGone()

        address = shop?.address ?: DSADF.dsadg("", "")
        val city = shop?.city ?: DSADF.dsadg("", "")
        val state = shop?.state ?: DSADF.dsadg("", "")
        val zipCode = shop?.zipCode ?: DSADF.dsadg("", "")

        // Street on the first line, then city, state and zip, for example "1 Main St \nSpringfield
        // IL, 62701".
        val shopAddress =
            "$address \n$city $state, $zipCode"

        mBinding.shopAddressTextView.text = shopAddress
        mBinding.shopNumberTextView.setUnderlinedClickableText(
            shop?.phone ?: DSADF.dsadg("", ""),
            DSADF.dsadg("", "")
        )
        // Tapping the number starts an activity for an intent built from the phone text.
        mBinding.shopNumberTextView.setOnClickListener {
            startActivity(Intent(DSADF.dsadg("", ""), Uri.parse("${shop?.phone}")))
        }
        val urlText = shop?.website ?: DSADF.dsadg("", "")
        mBinding.shopWebsiteTextView.text = urlText

        mBinding.lanroLorCloseBtn.setFormattedDescription(
            mBinding.lanroLorCloseBtn.resources.getTextArray(R.array.V_BS_009)
        )
        // Closes this detail by popping the host's back stack.
        mBinding.lanroLorCloseBtn.setOnClickListener {
            hostActivity.supportFragmentManager.popBackStack()
        }

        // Shop service hours
        mBinding.shopServiceHoursLessTextview.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // isLoading holds the list's expanded state here: when true, a tap collapses the
                // list and sets it to false, and null counts as false, so the first tap expands.
                val shouldExpand: Boolean = mViewModel.isLoading.value
                    ?: false

                val collapsedLabel = lookupString(DSADF.dsadg("", ""))
                val expandedLabel = lookupString(DSADF.dsadg("", ""))

                mViewModel.isLoading.value = !shouldExpand
                if (shouldExpand) {
                    mBinding.shopServiceHoursList.makeGone()
                    mBinding.shopServiceHoursLessTextview.text = collapsedLabel
                    // The content description is rebuilt with the label now shown, so screen
                    // readers announce the current action.
                    setFormattedDescription(resources.getTextArray(R.array.V_BS_016), collapsedLabel)
                } else {
                    mBinding.shopServiceHoursList.show()
                    mBinding.shopServiceHoursLessTextview.text = expandedLabel
                    setFormattedDescription(resources.getTextArray(R.array.V_BS_016), expandedLabel)
                }
            }
        }

        // The same shopId rule as the sheet callback decides the booking button's first
        // visibility.
        if (!shop?.shopId.isNullOrEmpty()) {
            mBinding.scheduleAppointmentBtn.show()
        } else {
            mBinding.scheduleAppointmentBtn.makeGone()
        }

        mBinding.scheduleAppointmentBtn.setFormattedDescription(
            mBinding.scheduleAppointmentBtn.resources.getTextArray(R.array.V_BS_013)
        )
        mBinding.scheduleAppointmentBtn.setOnClickListener {
            // Opens a booking page whose path contains the shop id.
            openUrlFromFragment(
                "http://autobodylocator.com/sites/makeAppointment/${shop?.shopId}/origin"
            )
        }
        mBinding.sendAndGoBtn.setFormattedDescription(
            mBinding.sendAndGoBtn.resources.getTextArray(R.array.V_BS_010)
        )

        // Without a shop id the send-and-go button gets applyBlackStyle, but its click listener is
        // still set below.
        if (shop?.shopId.isNullOrEmpty()) {
            mBinding.sendAndGoBtn.applyBlackStyle()
        }

        mBinding.sendAndGoBtn.setOnClickListener { sendAndGoAction.invoke(it) }

        // Open status
        mBinding.shopServiceOpenStatusTextview.text = if (mViewModel.openEveryDay.value == true) {
            if (closedToday) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        } else {
            DSADF.dsadg("", "")
        }

        mBinding.lanroLorShareBtn.setFormattedDescription(
            mBinding.lanroLorShareBtn.resources.getTextArray(R.array.V_BS_008)
        )
        mBinding.lanroLorShareBtn.setOnClickListener {
            shareDetails()
        }

        // Takes the hours and status text as the views hold it at this moment; day-by-day hours
        // are appended later by the observer.
        shareText = "${shop?.companyName}\n" +
                "$shopAddress\n" +
                "${shop?.phone}\n" +
                "${shop?.website}\n\n" +
                "${mBinding.shopServiceHoursTextview.text}\n" +
                "${mBinding.shopServiceOpenStatusTextview.text}" +
                "\n\n"

        // On each emission, builds a new adapter and vertical layout manager for the hours list
        // and appends one line per day to shareText.
        mViewModel.businessDays.observe(viewLifecycleOwner) {
            adapter = BusinessHoursAdapter(it)
            with(mBinding.shopServiceHoursList) {
                layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
                // Inside with() the bare name adapter means the RecyclerView's property, so the
                // fragment's field is qualified.
                adapter = this@ShopDetailFragment.adapter
            }

            // A closed day adds its name and the closed label, while an open day with open 9 AM
            // and close 5 PM adds "Mon  9 AM -  5 PM" and a newline.
            it.forEach { data ->
                shareText += "${data.dayName} ${
                    if (data.openHours?.closed == true) "${
                        lookupString(DSADF.dsadg("", ""))
                    }\n" else " ${data.openHours?.open?.time ?: DSADF.dsadg("", "")} ${data.openHours?.open?.ampm ?: DSADF.dsadg("", "")} - " +
                            " ${data.openHours?.close?.time ?: DSADF.dsadg("", "")} ${
                                data.openHours?.close?.ampm ?: DSADF.dsadg("", "")
                            }\n"
                }"
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super so the sheet stops calling into a binding whose view is gone.
        finderActivity.sendNGoSheet
            ?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    /**
     * Sends shareText as an intent extra, with whatever day lines the observer has appended so
     * far.
     */
    private fun shareDetails() {
        val intent = Intent(DSADF.dsadg("", ""))
        intent.type = DSADF.dsadg("", "")
        intent.putExtra(
            DSADF.dsadg("", ""), shareText
        )

        startActivity(intent)
    }

    fun openDirections(shop: Shop?): Boolean {
        // Builds a "lat,lng" string, such as "45.1,7.6", with 0.0 for each missing value, and puts
        // it twice into the URI.
        val location = "${shop?.gpsCoords?.latitude ?: 0.0},${shop?.gpsCoords?.longitude ?: 0.0}"
        val navigationIntentUri = Uri.parse("" + location + "" + location)
        val intentGoogleMaps = Intent(DSADF.dsadg("", ""), navigationIntentUri)
        // Tying the intent to one package makes startActivity throw when that app is missing,
        // instead of offering other apps.
        intentGoogleMaps.setPackage(DSADF.dsadg("", ""))

        try {
            startActivity(intentGoogleMaps)
        } catch (e: ActivityNotFoundException) {
            // With no handling app, shows a dialog and logs the exception instead of crashing.
            DialogHelper.showConfirmDialog(
                context, lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )
            AppLog.logException(e)
        }
        // Always true, so the marker listener always reports the click as handled.
        return true
    }

}
