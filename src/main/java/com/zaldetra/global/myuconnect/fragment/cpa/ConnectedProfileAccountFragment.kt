/*
 * Shows a connected profile's vehicles from the activity-scoped CpaViewModel as two lists:
 * connected vehicles as expandable cards, and vehicles pending disconnection (or with no status)
 * in a collapsible second list. onCreateView inflates the data-bound layout, and onViewCreated
 * wires the buttons, builds both ListAdapters and registers LiveData observers tied to the view
 * lifecycle. Each cpaResponse update re-splits the vehicle list, refreshes the header and feeds
 * both adapters. Removing a vehicle stores its VIN in viewModel.pendingName; per-card observers on
 * nameSaving then show a loader on the matching card, and separate observers show a result banner
 * and track the outcome.
 */
package com.zaldetra.global.myuconnect.fragment.cpa

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CPALoggingVehicleQRActivity
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity
import com.zaldetra.global.myuconnect.databinding.FragmentConnectedProfileAccountBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.cpa.CpaResponse
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.cpa.viewmodel.CpaViewModel
import app.dialog.DialogHelper
import app.locale.resolveLocale
import app.nav.cpa.CpaSettingsNavigation
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.PopUpHelper
import app.util.observeData
import app.util2.DeviceAuthHelper
import app.util2.appendQueryParams
import app.util2.applyColorFilter
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import java.text.DateFormat
import java.util.Date

@SuppressLint("")
class ConnectedProfileAccountFragment : BaseLoginFragment() {

    /**
     * Two callbacks with the same rules, one for each adapter, so either list's diffing can change
     * without affecting the other.
     */
    companion object {

        /**
         * Identity is the VIN, so a vehicle whose other fields change is rebound in place rather
         * than removed and re-inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CpaModel.CpaVehicle>() {
            override fun areItemsTheSame(
                oldItem: CpaModel.CpaVehicle,
                newItem: CpaModel.CpaVehicle,
            ): Boolean {
                // Two vehicles whose VINs are both null count as the same item here.
                return oldItem.vin == newItem.vin
            }

            override fun areContentsTheSame(
                oldItem: CpaModel.CpaVehicle,
                newItem: CpaModel.CpaVehicle,
            ): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                return oldItem == newItem
            }
        }

        /**
         * Used only by RemovedVehicleAdapter; it keys by VIN and compares contents with equality,
         * like DIFF_CALLBACK.
         */
        val DIFF_CALLBACK_REMOVE_PENDING_VEHICLE = object : DiffUtil.ItemCallback<CpaModel.CpaVehicle>() {
            override fun areItemsTheSame(
                oldItem: CpaModel.CpaVehicle,
                newItem: CpaModel.CpaVehicle,
            ): Boolean {
                return oldItem.vin == newItem.vin
            }

            override fun areContentsTheSame(
                oldItem: CpaModel.CpaVehicle,
                newItem: CpaModel.CpaVehicle,
            ): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                return oldItem == newItem
            }
        }
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentConnectedProfileAccountBinding

    /**
     * Scoped to the host activity, so the host and other fragments in the same activity share this
     * instance and its LiveData.
     */
    val viewModel: CpaViewModel by activityViewModels()

    /**
     * Holds the latest response. It is copied into the binding once, at inflation; later updates
     * from setupCpaInfo change only this field.
     */
    var cpaInfo : CpaResponse? = null

    /**
     * These three are assigned in onViewCreated. The LiveData observers only fire once the view
     * lifecycle is started, which is after they are set.
     */
    lateinit var navController: NavController
    lateinit var recyclerAdapter: VehicleAdapter
    lateinit var removedVehiclesAdapter: RemovedVehicleAdapter

    // region Fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentConnectedProfileAccountBinding.inflate(
            inflater, container, false
        ).apply {
            // Gives the layout's LiveData expressions a lifecycle, so bound values update and stop
            // with the fragment's view.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ConnectedProfileAccountFragment.viewModel
            fragment = this@ConnectedProfileAccountFragment
            cpaInfo = this@ConnectedProfileAccountFragment.cpaInfo
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up here, once the view exists, because the controller is found through the view
        // hierarchy.
        navController = findNavController()

        // Registered before the adapters are built. This still works, because LiveData does not
        // dispatch until the view lifecycle reaches STARTED.
        setupCpaInfo()

        binding.buttonCpaAddNewVehicle.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "connected-driver-profile-login",
                linkType = LinkType.CTA
            )
            // The cast requires the host to be ConnectedProfileAccountActivity; any other host
            // throws ClassCastException on click. The result goes to that activity's launcher, not
            // to this fragment.
            Intent(context, CPALoggingVehicleQRActivity::class.java).apply {
                // Passes the destination id under the key startDestination for the launched
                // activity to read.
                putExtra("startDestination", R.id.logIntoVehicleUsingQRFragment)
            }.also { intent ->
                (hostActivity as ConnectedProfileAccountActivity).resultLauncher.launch(intent)
            }
        }

        binding.buttonProfileSettings.setOnClickListener {

            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "connected-driver-profile-setting",
                linkType = LinkType.CONTENT
            )
            val direction = CpaSettingsNavigation.factory.build()
            navController.navigate(direction)
        }

        setupButtonSeeRemovedVehicle()

        // The remove callback records the VIN as pendingName, which setupLoader's observers
        // compare against to find the card being removed. The second callback hands each bound
        // card's views to setupLoader.
        recyclerAdapter = VehicleAdapter(
            onRemoveRequested = { vin -> viewModel.pendingName = vin },
            onRemoveLoaderBound = { cpaVehicleCard, removeVehicleLoader, expandable, arrowExpandable, vin ->
                setupLoader(
                    cpaVehicleCard,
                    removeVehicleLoader,
                    expandable,
                    arrowExpandable,
                    vin
                )
            }
                             )
        removedVehiclesAdapter = RemovedVehicleAdapter()

        // Both lists use a vertical LinearLayoutManager built from the host activity.
        binding.vehiclesRecyclerView.run {
            layoutManager = LinearLayoutManager(hostActivity)
            adapter = recyclerAdapter
        }

        binding.removedVehiclesRecyclerView.run {
            layoutManager = LinearLayoutManager(hostActivity)
            adapter = removedVehiclesAdapter
        }

        // Each setup call registers an observer with viewLifecycleOwner, so every observer is
        // removed when the view is destroyed and registered again on the next onViewCreated.
        setupCpaRemoveVehicleSuccessEvent()
        setupCpaRemoveVehicleErrorEvent()
        setupCpaRemoveVehicleTimeoutEvent()
        setupCpaLoading()
        setupCpaErrorEvent()
        setupCpaTimeoutEvent()
        setupUpdateCpaProfile()
    }

    /**
     * The toggle keeps its state in the button text itself. A click compares the current text with
     * the two prepared labels, swaps the label and shows or hides the removed-vehicles list.
     */
    fun setupButtonSeeRemovedVehicle() {

        val labelHide = SpannableString(lookupString(""))
        // Underlines the whole label, from index 0 to its length.
        labelHide.setSpan(UnderlineSpan(), 0, labelHide.length, 0)
        val labelSeeMore = SpannableString(lookupString(""))
        labelSeeMore.setSpan(UnderlineSpan(), 0, labelSeeMore.length, 0)

        // The list starts in the "see more" state; the removed list's initial visibility comes
        // from the layout.
        binding.buttonSeeRemovedVehicle.text = labelSeeMore

        binding.buttonSeeRemovedVehicle.setOnClickListener {

            // There is no else branch, so if the text matches neither label the click does
            // nothing.
            when (binding.buttonSeeRemovedVehicle.text) {
                labelSeeMore -> {
                    binding.buttonSeeRemovedVehicle.text = labelHide
                    binding.removedVehiclesRecyclerView.show()
                }
                labelHide -> {
                    binding.buttonSeeRemovedVehicle.text = labelSeeMore
                    binding.removedVehiclesRecyclerView.makeGone()
                }
            }
        }
    }

    /**
     * Adds one nameSaving observer per bound card. The observer acts only when this card's VIN is
     * non-blank and equals pendingName. While saving, it collapses the card, swaps the arrow for
     * the loader and disables the card. When saving ends, it restores the arrow and re-enables the
     * card.
     */
    fun setupLoader(
        cpaVehicleCard: View,
        loader: LottieAnimationView,
        expandable: View,
        arrowExpandable: LocalizedImageView,
        vin: String?,
    ) {
        viewModel.nameSaving.observe(viewLifecycleOwner) { saving ->
            if (vin.hasText() && vin == viewModel.pendingName) {
                if (saving) {
                    // Disable click + show loader
                    if (expandable.visibility == View.VISIBLE) {
                        expandable.visibility = View.GONE
                        arrowExpandable.rotation = 0f
                    }
                    arrowExpandable.makeGone()
                    loader.show()
                    // A disabled card ignores clicks, so setupExpandable's listener cannot expand
                    // it while the removal is in progress.
                    cpaVehicleCard.isEnabled = false
                } else {
                    // Enable click & hide loader
                    loader.makeGone()
                    arrowExpandable.show()
                    cpaVehicleCard.isEnabled = true
                }
            }
        }
    }

    /**
     * On each response, vehicles are split by status: CONNECTED goes to the main list, while
     * DISCONNECTED_PENDING or a null status goes to the pending list. For example, statuses
     * [CONNECTED, null, DISCONNECTED_PENDING, another status] give one connected and two pending
     * vehicles, and the last vehicle is in neither list. A null entry in the list has a null
     * it?.status, so it lands in pending.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupCpaInfo() {
        viewModel.cpaResponse.observe(viewLifecycleOwner) { updatedCpaInfo ->
            cpaInfo = updatedCpaInfo
            val connected = updatedCpaInfo?.profile?.vehicles?.filter { it?.status == CpaModel.CpaVehicleStatus.CONNECTED }
            val pending =
                updatedCpaInfo?.profile?.vehicles?.filter { it?.status == CpaModel.CpaVehicleStatus.DISCONNECTED_PENDING || it?.status == null }
            // With no connected vehicles, the header falls back to a default name and a count of
            // 0. Otherwise it shows the settings username, or a default string when that is null.
            if (connected.isNullOrEmpty()) {
                binding.userFullnameProfile.text = lookupString("")
                binding.userProfileVehicleNumberLabel.text = lookupString("", 0)
            } else {
                val nickname = updatedCpaInfo?.settings?.categories?.vehicleSettings?.settings?.profileUsername ?: lookupString("")
                binding.userFullnameProfile.text = nickname
                binding.userProfileVehicleNumberLabel.text = lookupString("", connected.size)
            }
            // toMutableList makes a new list instance. ListAdapter skips a submitList call with
            // the same instance it already holds.
            recyclerAdapter.submitList(connected?.toMutableList())
            // Forces a full rebind of the other list, on top of the diff each list gets from its
            // own submitList.
            removedVehiclesAdapter.notifyDataSetChanged()

            // Settings are hidden when the response has no settings, there are no connected
            // vehicles, or the profile status is DELETED_PENDING.
            binding.buttonProfileSettings.setGoneIf(
                updatedCpaInfo?.settings == null || connected.isNullOrEmpty() || updatedCpaInfo.profile?.profileStatus == CpaModel.CpaProfileStatus.DELETED_PENDING
                                                   )
            // The pending container and its count appear only when at least one vehicle is
            // pending.
            if(pending.isNullOrEmpty().not()) {
                binding.removedVehiclePendingContainer.show()
                binding.userRemovedVehiclesPending.text = lookupString("", pending?.size)
            } else {
                binding.removedVehiclePendingContainer.makeGone()
            }
            removedVehiclesAdapter.submitList(pending?.toMutableList())
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * On nameSent, records a success removal event and shows a SUCCESS top banner on the
     * activity's fragment manager.
     */
    fun setupCpaRemoveVehicleSuccessEvent() {
        viewModel.nameSent.observeData(viewLifecycleOwner) {
            trackCPARemoveVehicleResponseEvent("setting:success", "gcv.setting.success")
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.SUCCESS,
                lookupString(""),
                lookupString(""))
        }
    }

    /**
     * On nameUpdateFailed, records a failed event and shows an ALERT banner.
     */
    fun setupCpaRemoveVehicleTimeoutEvent() {
        viewModel.nameUpdateFailed.observeData(viewLifecycleOwner) {
            trackCPARemoveVehicleResponseEvent("setting:failed", "gcv.setting.failed")
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ALERT,
                lookupString(""),
                lookupString(""))
        }
    }

    /**
     * On nameUpdated, records a failed event and shows an ERROR banner.
     */
    fun setupCpaRemoveVehicleErrorEvent() {
        viewModel.nameUpdated.observeData(viewLifecycleOwner) {
            trackCPARemoveVehicleResponseEvent("setting:failed", "gcv.setting.failed")
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString(""),
                lookupString(""))
        }
    }

    /**
     * The safe call means the event is silently dropped if there is no host activity.
     * responseStatus defaults to an empty string when omitted.
     */
    fun trackCPARemoveVehicleResponseEvent(responseStatus: String = "", screen: String) {
        hostActivity?.trackEvent("cpa-vehicle-removal", responseStatus, screen)
    }

    /**
     * Maps the loading flag onto the base fragment's two actions: onPrimaryAction while loading is
     * true, and onSecondaryAction when it is false.
     */
    fun setupCpaLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Shows an ERROR banner each time refreshSuccess emits.
     */
    fun setupCpaErrorEvent() {
        viewModel.refreshSuccess.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString(""),
                lookupString(""))
        }
    }

    /**
     * Shows an ALERT banner each time refreshError emits.
     */
    fun setupCpaTimeoutEvent() {
        viewModel.refreshError.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ALERT,
                lookupString(""),
                lookupString(""))
        }
    }

    fun setupUpdateCpaProfile() {

        // Only an explicit true triggers refresh; false and null are ignored.
        viewModel.consent.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.refresh()
            }
        }
    }

    /**
     * Shared by both holder types for the brand-icon fallback; containerView is the inflated item
     * view.
     */
    open class BaseVehicleViewHolder(var containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * The cache is keyed by brand only, so a later call for the same brand returns the first
         * cached drawable whatever style or tint it asks for. A null icon is not cached, so the
         * lookup is retried on every call. mutate() gives the tint its own drawable state, so it
         * does not spread to other drawables built from the same resource.
         */
        fun loadBrandIcon(
            brand: String,
            style: String,
            tintColor: Int,
            iconCache: HashMap<String, Drawable>
                         ): Drawable? {
            return iconCache[brand] ?: run {
                val icon =
                    GraphicStyles.getDrawableOrNull(GraphicStyles.getGraphicEntity(brand).icons[style])
                icon?.apply {
                    mutate().setTint(tintColor)
                }?.also { iconCache[brand] = it }
            }
        }
    }

    /**
     * Looks up every card view once, when the holder is created, and reuses them across binds.
     */
    inner class VehicleViewHolder(view: View) : BaseVehicleViewHolder(view) {
        val vehicleCard = containerView.findViewById<ConstraintLayout>(R.id.cpa_vehicle_card)

        val expandable = containerView.findViewById<ConstraintLayout>(R.id.cpa_expandable)

        val vehicleImage = containerView.findViewById<LocalizedImageView>(R.id.vehicle_image)
        val expandArrow = containerView.findViewById<LocalizedImageView>(R.id.cpa_expand_arrow)
        val modelLabel = containerView.findViewById<LocalizedTextView>(R.id.vehicle_model_label)
        val yearLabel = containerView.findViewById<LocalizedTextView>(R.id.cpa_year_label)
        val vinInfoLabel = containerView.findViewById<LocalizedTextView>(R.id.cpa_vin_info_label)
        val locationLabel = containerView.findViewById<LocalizedTextView>(R.id.cpa_location_label)
        val dateAddedLabel = containerView.findViewById<LocalizedTextView>(R.id.cpa_date_added_label)
        val removeVehicleButton = containerView.findViewById<LocalizedTextView>(R.id.cpa_remove_vehicle_button)
        val removeVehicleLoader = containerView.findViewById<LottieAnimationView>(R.id.cpa_remove_vehicle_loader)

        /**
         * Each holder has its own cache with initial capacity 2, so icons are not shared between
         * holders.
         */
        val iconCache = HashMap<String, Drawable>(2)
        /**
         * Built once per holder, as a LONG date style in the locale from resolveLocale.
         */
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, resolveLocale(DSADF.dsadg("", "")))

        fun bind(
            vehicle: CpaModel.CpaVehicle?,
            onRemoveRequested: (String?) -> Unit,
            onRemoveLoaderBound: (View, LottieAnimationView, View, LocalizedImageView, String?) -> Unit,
                ) {
            // The text set here is later overwritten. The year let block decides only the label's
            // visibility, and the final texts are nicknameOrModel and the integer form of year.
            modelLabel.text = vehicle?.vehicleFriendlyName
            vehicle?.year?.let { year ->
                yearLabel.show()
                yearLabel.text = year.toString()
            } ?: yearLabel.makeGone()
            modelLabel.text = vehicle?.nicknameOrModel
            yearLabel.text = vehicle?.year?.toInt()?.toString()

            // region car image
            val loadingDrawable = LottieDrawable().apply {
                setComposition(LottieCompositionFactory.fromRawResSync(context, R.raw.lottie_fsloaderv2).value)
                repeatCount = LottieDrawable.INFINITE
                applyColorFilter(DeviceAuthHelper.getColor(context, R.color.black))
                scale = 0.3f
                playAnimation()
            }

            // 56 dp is converted to pixels and rounded up; on a 1.5 density screen that gives
            // "84". The value is appended under two query keys of the image URL.
            val size = GraphicStyles.dpToPxCeil(56).toString()
            val imageUri = vehicle?.vehicleImageUrl?.appendQueryParams(
                mapOf(DSADF.dsadg("", "") to size, DSADF.dsadg("", "") to size)
                                                                          )

            val iconStyle = DSADF.dsadg("", "")
            val tintColor = DeviceAuthHelper.getColor(context, R.color.mainColor)
            // With no make, Glide is not called and the image view keeps whatever an earlier bind
            // of this recycled holder loaded. Glide.with(fragment) ties the request to the
            // fragment's lifecycle. The brand icon is resolved eagerly as the error drawable.
            vehicle?.make?.let { make ->
                Glide.with(this@ConnectedProfileAccountFragment)
                    .load(imageUri)
                    .placeholder(loadingDrawable)
                    .error(
                        loadBrandIcon(
                            make,
                            iconStyle,
                            tintColor,
                            iconCache,
                                     ))
                    .into(vehicleImage)
            }

            // Reinstalls the click listener on every bind. The expanded or collapsed state lives
            // in view visibility and is not reset here, so a recycled holder keeps its previous
            // state.
            setupExpandable(expandable, expandArrow, vehicleCard)

            vehicle?.vin?.let { vinInfo ->
                vinInfoLabel.show()
                vinInfoLabel.text = lookupString(DSADF.dsadg("", ""), vinInfo)
            } ?: vinInfoLabel.makeGone()


            // creationTimestampMS is epoch milliseconds, formatted with the holder's LONG date
            // format.
            vehicle?.creationTimestampMS?.let { dateCreation ->
                dateAddedLabel.show()
                dateAddedLabel.text = lookupString(DSADF.dsadg("", ""), dateFormat.format(Date(dateCreation)))
            } ?: dateAddedLabel.makeGone()

            val city = vehicle?.creationLocation?.city
            val state = vehicle?.creationLocation?.state

            // Shows "city, state" only when both parts have text; if either is missing, the label
            // is hidden.
            if (city.hasText() && state.hasText()) {
                locationLabel.show()
                locationLabel.text = "$city, $state"
            } else {
                locationLabel.makeGone()
            }

            removeVehicleButton.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // The VIN is stored before the popup opens, so pendingName already names this card
                // when the removal request that drives nameSaving is made.
                setOnClickListener {
                    onRemoveRequested(vehicle?.vin)
                    PopUpHelper.showPopUp(
                        lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")), arrayListOf(
                            lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", ""))
                                                                               ), DSADF.dsadg("", "")
                                         )
                }
            }

            // Registers this card's loader observer on every bind.
            onRemoveLoaderBound(vehicleCard, removeVehicleLoader, expandable, expandArrow, vehicle?.vin)
            // endregion
        }

        /**
         * Toggles the detail section on card click and rotates the arrow to 180 degrees when open
         * and 0 when closed. It then sets the card's description from one of two string arrays to
         * match the new state.
         */
        fun setupExpandable(expandable: View, expandArrow: LocalizedImageView, vehicleCard: View) {
            vehicleCard.setOnClickListener { _ ->
                val explanation = if (expandable.visibility == View.GONE) {
                    expandable.visibility = View.VISIBLE
                    expandArrow.rotation = 180f
                    resources.getTextArray(R.array.V_M_071)
                } else {
                    expandable.visibility = View.GONE
                    expandArrow.rotation = 0f
                    resources.getTextArray(R.array.V_M_070)
                }
                vehicleCard.setFormattedDescription(explanation)
            }
        }
    }

    /**
     * An inner class, so it can reach the fragment's resources and context. It gets the remove and
     * loader callbacks from the fragment.
     */
    inner class VehicleAdapter(val onRemoveRequested: (String?) -> Unit, val onRemoveLoaderBound: (View, LottieAnimationView, View, LocalizedImageView, String?) -> Unit) :
        ListAdapter<CpaModel.CpaVehicle, VehicleViewHolder>(DIFF_CALLBACK) {

        /**
         * Both view types inflate the same layout into the same holder class.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): VehicleViewHolder =
            VehicleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cpa_vehicle_item_view, parent, false))

        override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) = holder.bind(
            getItem(position), onRemoveRequested, onRemoveLoaderBound
                                                                                             )

        // The last item gets its own view type
        override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) 1 else 0

    }

    /**
     * Reuses the card layout but binds only the image, title, year and a disabled arrow icon. It
     * sets no click handling and no loader.
     */
    inner class RemovedVehicleViewHolder(view: View) : BaseVehicleViewHolder(view) {
        val vehicleImage = containerView.findViewById<LocalizedImageView>(R.id.vehicle_image)
        val expandArrow = containerView.findViewById<LocalizedImageView>(R.id.cpa_expand_arrow)
        val modelLabel = containerView.findViewById<LocalizedTextView>(R.id.vehicle_model_label)
        val yearLabel = containerView.findViewById<LocalizedTextView>(R.id.cpa_year_label)

        val iconCache = HashMap<String, Drawable>(2)

        /**
         * The same label-overwrite order as in VehicleViewHolder.bind applies here: the later
         * assignments decide the text.
         */
        fun bind(vehicle: CpaModel.CpaVehicle?) {
            modelLabel.setStyleFromJson(DSADF.dsadg("", ""))
            expandArrow.setImageResource(R.drawable.ic_direction_disable)
            modelLabel.text = vehicle?.vehicleFriendlyName
            vehicle?.year?.let { year ->
                yearLabel.show()
                yearLabel.text = year.toString()
            } ?: yearLabel.makeGone()
            modelLabel.text = vehicle?.nicknameOrModel
            yearLabel.text = vehicle?.year?.toInt()?.toString()

            val loadingDrawable = LottieDrawable().apply {
                setComposition(LottieCompositionFactory.fromRawResSync(context, R.raw.lottie_fsloaderv2).value)
                repeatCount = LottieDrawable.INFINITE
                applyColorFilter(DeviceAuthHelper.getColor(context, R.color.black))
                scale = 0.3f
                playAnimation()
            }

            // The same 56 dp sizing and brand-icon fallback as in VehicleViewHolder are used for
            // removed vehicles.
            val size = GraphicStyles.dpToPxCeil(56).toString()
            val imageUri = vehicle?.vehicleImageUrl?.appendQueryParams(
                mapOf(DSADF.dsadg("", "") to size, DSADF.dsadg("", "") to size)
                                                                          )

            val iconStyle = DSADF.dsadg("", "")
            val tintColor = DeviceAuthHelper.getColor(context, R.color.mainColor)
            vehicle?.make?.let { make ->
                Glide.with(this@ConnectedProfileAccountFragment)
                    .load(imageUri)
                    .placeholder(loadingDrawable)
                    .error(
                        loadBrandIcon(
                            make,
                            iconStyle,
                            tintColor,
                            iconCache,
                                     ))
                    .into(vehicleImage)
            }
        }
    }

    /**
     * Gets its list from setupCpaInfo's pending split. It binds each item without callbacks.
     */
    inner class RemovedVehicleAdapter :
        ListAdapter<CpaModel.CpaVehicle, RemovedVehicleViewHolder>(DIFF_CALLBACK_REMOVE_PENDING_VEHICLE) {

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RemovedVehicleViewHolder =
            RemovedVehicleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cpa_vehicle_item_view, parent, false))

        override fun onBindViewHolder(holder: RemovedVehicleViewHolder, position: Int) = holder.bind(getItem(position))

        // The last item gets its own view type
        override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) 1 else 0

    }
}
