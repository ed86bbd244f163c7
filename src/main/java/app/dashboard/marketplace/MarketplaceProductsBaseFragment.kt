/*
 * Shows the selected marketplace partner's products as a list whose rows change with each
 * product's status, and routes taps on a row to the right destination. onViewCreated works out
 * whether the partner has a loyalty program, starts the enrollment check, builds the header and
 * the adapter, and then observes one status combined from the product result, the enrollment flag
 * and the loading flag. That status drives the progress indicator, the handling of errors and the
 * array the adapter shows. A tap on a row goes through ProductViewHolder, which records analytics
 * and then opens the single sign-on browser, the consent screen or handleProductClick.
 * handleProductClick dispatches on the kind of the product's Android URL. Both view models are
 * scoped to the activity, so the partner and product data are shared with the other screens of
 * that activity.
 */
package app.dashboard.marketplace

import app.marketplace.navigation.MarketplaceDirections
import app.locale.resolveLocale
import app.dialog.DialogHelper
import app.data.repository.Resource
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.observeData
import app.util2.combineLiveDataArray
import app.util2.createLottieDrawable
import app.util2.hasText
import app.extensions.isAppActionUrl
import app.extensions.isCallUrl
import app.extensions.isInAppUrl
import app.extensions.isMailUrl
import app.util2.isPackageInstalled
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openAppOrFallback
import app.util2.openPlayStoreOrUrl
import app.util2.openUrlFromFragment
import app.util2.openUrlOrStore
import app.util2.replaceDelimiter
import app.util2.replaceMarker
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.vehicle.viewmodel.JeepWaveViewModel
import app.vehicle.viewmodel.MarketplaceViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceEntryPoint
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.marketplace.MarketplaceProductsFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.base.MarketplaceProductStatus
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.ExpandableTextView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Subclasses supply only the toolbar; the lifecycle, the list and the click routing are all
 * handled here.
 */
abstract class MarketplaceProductsBaseFragment : BaseLoginFragment() {

    /**
     * Assigned in onViewCreated before any observer is registered; the observer and the row clicks
     * read it.
     */
    lateinit var adapter: ProductsAdapter

    // True only when the selected partner is Jeep Wave or Wagoneer Client Services.
    var loyaltyProgramActive = false

    /**
     * Scoped to the activity, so the selected partner, the product result and the dealer data are
     * set outside this fragment and outlive it.
     */
    val mViewModel: MarketplaceViewModel by activityViewModels()
    internal val jeepWaveViewModel: JeepWaveViewModel by activityViewModels()

    /**
     * Read on first use, at the first successful emission or the first tap, and it needs an
     * attached activity; it is false when the extra is absent.
     */
    private val loyaltyFlag: Boolean by lazy { requireActivity().intent.getBooleanExtra(DSADF.dsadg("", ""), false) }

    /**
     * Called from onViewCreated after the loyalty state is reset and before the partner images
     * load.
     */
    abstract fun setupToolbar()

    // Make (or sub-make) of the selected vehicle, falling back to the current one.
    val vehicleMakeName: String
        get() = DialogHelper.formatMake(
            (appSettings.vehicles.find { it.vin == mViewModel.getVin() } ?: appSettings.getSelectedVehicle()).subMakeOrMake,
        )

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_marketplace_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recomputed on every view creation; when no partner is selected, both comparisons are
        // against null and the result is false.
        loyaltyProgramActive = mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.JEEPWAVE.id ||
                mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.WAGONEER_CLIENT_SERVICES.id

        // Must run after loyaltyProgramActive is set, because it only starts the enrollment check
        // when that flag is true.
        resetLoyaltyState()

        setupToolbar()
        setupPartnerImages()

        // A new adapter is made for each view; products stay null, and so no rows show, until a
        // success status sets them.
        adapter = ProductsAdapter()
        // The lookup is nullable, so if the layout has no list the adapter is still created and
        // fed but nothing shows.
        val recyclerView: RecyclerView? = view.findViewById(R.id.recycler_view)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(hostActivity)
            adapter = this@MarketplaceProductsBaseFragment.adapter
        }

        // Runs after the adapter exists, because the observer writes adapter.products.
        observeProductsData()
        setupInfoButton()
    }

    /**
     * With no product LiveData, the list is swapped for the error container, but only for one
     * specific partner id; any other partner shows nothing and observes nothing.
     */
    private fun observeProductsData() {
        if (mViewModel.getProductResult() != null) {
            // The index order matters for the mapper: 0 is the product Resource, 1 is the
            // enrollment flag and 2 is the enrollment loading flag; the mapper emits a
            // MarketplaceProductStatus, or Unit when no case matches.
            combineLiveDataArray(
                arrayOf<LiveData<*>>(mViewModel.getProductResult()!!, jeepWaveViewModel.enrolled, jeepWaveViewModel.isLoading),
            ) { results ->
                val result = results[0] as? Resource<*>

                when {
                    // Loading wins first. A product result of SUCCESS while isLoading is true
                    // still maps to LOADING, and a null result falls through to Unit.
                    results[2] == true || result?.status == Resource.Status.LOADING -> MarketplaceProductStatus.LOADING
                    result?.status == Resource.Status.ERROR -> MarketplaceProductStatus.ERROR
                    // Partners without a loyalty program ignore the enrollment value completely.
                    result?.status == Resource.Status.SUCCESS && !loyaltyProgramActive -> MarketplaceProductStatus.SUCCESS_NO_LOYALTY_PROGRAM
                    // With a loyalty program and enrolled still null, neither this case nor the
                    // next matches. The emission becomes Unit, which only stops progress and
                    // leaves the list unchanged.
                    result?.status == Resource.Status.SUCCESS && loyaltyProgramActive && results[1] == true -> MarketplaceProductStatus.SUCCESS_LOYALTY_PROGRAM_ACTIVE
                    result?.status == Resource.Status.SUCCESS && loyaltyProgramActive && results[1] == false -> MarketplaceProductStatus.SUCCESS_LOYALTY_PROGRAM_NOT_ACTIVE
                    else -> Unit
                }
            }.observe(viewLifecycleOwner) { status ->
                when (status) {
                    // Every emission that is not LOADING, Unit included, stops the progress
                    // indicator.
                    MarketplaceProductStatus.LOADING -> hostActivity.startProgress()
                    else -> hostActivity.stopProgress()
                }
                when (status) {
                    MarketplaceProductStatus.ERROR -> {
                        // Finish the host activity when the intent flag is set,
                        // otherwise go back and show an error banner.
                        if (requireActivity().intent.getBooleanExtra(DSADF.dsadg("", ""), false)) {
                            // The activity returns RESULT_CANCELED with a boolean extra and then
                            // finishes, so the caller sees the failure instead of a banner.
                            requireActivity().setResult(
                                Activity.RESULT_CANCELED,
                                Intent().apply {
                                    putExtra(DSADF.dsadg("", ""), true)
                                },
                            )
                            requireActivity().finish()
                        } else {
                            // The banner is posted to the activity's fragment manager, so it still
                            // shows after this fragment is popped.
                            findNavController().popBackStack()
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ERROR,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")),
                            )
                        }
                    }
                    MarketplaceProductStatus.SUCCESS_NO_LOYALTY_PROGRAM,
                    MarketplaceProductStatus.SUCCESS_LOYALTY_PROGRAM_ACTIVE -> {
                        // The array is read again from the LiveData value and not from the
                        // combined result; both come from the same source.
                        adapter.products = mViewModel.getProductResult()?.value?.data?.productsList
                        // The whole array is replaced, so every row is rebound.
                        adapter.notifyDataSetChanged()
                        // The analytics event is sent only when the launching intent carried the
                        // flag, and again on each success emission.
                        if (loyaltyFlag) AnalyticsTracker2.trackEvent(DSADF.dsadg("", ""))
                    }
                    MarketplaceProductStatus.SUCCESS_LOYALTY_PROGRAM_NOT_ACTIVE -> {
                        // Users who are not enrolled do not see the products with these two
                        // titles; a null list stays null and shows no rows.
                        adapter.products = mViewModel.getProductResult()?.value?.data?.productsList
                            ?.filter {
                                it.productTitle != DSADF.dsadg("", "") &&
                                        it.productTitle != DSADF.dsadg("", "")
                            }
                            ?.toTypedArray()
                        adapter.notifyDataSetChanged()
                    }

                    else -> {}
                }

                // Runs on every emission, loading included. It posts the Android URL of the first
                // product with a call URL, or null when no product has one.
                val msg = mViewModel.getProductResult()?.value?.data?.productsList?.firstOrNull {
                    it.productUrls.android.isCallUrl()
                }?.productUrls?.android
                mViewModel.postMessage(msg)
            }
        } else if (mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE.id) {
            // view may already be null here; the safe calls then skip the swap.
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.makeGone()
            view?.findViewById<ConstraintLayout>(R.id.marketplace_error_services)?.show()
        }
    }

    /**
     * Inner RecyclerView adapter rendering one item per [MarketplaceModel.PartnerProduct].
     */
    inner class ProductsAdapter(var products: Array<MarketplaceModel.PartnerProduct>? = null) :
        RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

        /**
         * Colors and margins are resolved once per adapter, not on each bind.
         */
        private val textColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

        /**
         * doubleItemMargin pads the outer top and bottom of the list, and interItemMargin gives
         * the sides and the gap between rows.
         */
        private val doubleItemMargin =
            FcaApplication.instance.applicationContext.resources.getDimension(R.dimen.xxlarge).toInt()
        private val interItemMargin =
            FcaApplication.instance.applicationContext.resources.getDimension(R.dimen.mlarge).toInt()
        /**
         * A list with one item gets the large margin both above and below it.
         */
        private val singleItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(interItemMargin, doubleItemMargin, interItemMargin, doubleItemMargin)
        }
        /**
         * Middle rows set only a top margin; the gap below a row comes from the top margin of the
         * next row.
         */
        private val middleItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(interItemMargin, interItemMargin, interItemMargin, 0)
        }
        private val firstItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(interItemMargin, doubleItemMargin, interItemMargin, 0)
        }
        private val lastItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(interItemMargin, interItemMargin, interItemMargin, doubleItemMargin)
        }

        private val iconTint = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

        /**
         * attachToRoot is false because RecyclerView attaches rows itself; the cast needs the item
         * layout's root to be a LinearLayout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val container = LayoutInflater.from(parent.context).inflate(R.layout.item_mp_product, parent, false) as LinearLayout
            return ProductViewHolder(container)
        }

        /**
         * A null array gives zero rows.
         */
        override fun getItemCount(): Int {
            return products?.size ?: 0
        }

        /**
         * Rows are recycled, so the arrow, text color and icon filter are reset first, and each
         * status branch sets the visibility and alpha it needs.
         */
        @SuppressLint("")
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val container = holder.container
            val rightArrow = container.findViewById<AppCompatImageView>(R.id.right_arrow)
            val statusContainer = container.findViewById<LinearLayout>(R.id.status_container)
            val statusLabel = container.findViewById<LocalizedTextView>(R.id.product_status_label)
            val statusImage = container.findViewById<AppCompatImageView>(R.id.product_status_image)
            val descLabel = container.findViewById<ExpandableTextView>(R.id.product_desc_label)
            val nameLabel: TextView = container.findViewById<LocalizedTextView>(R.id.product_name_label)
            // The position is stored in the tag for the click handler; each rebind overwrites it,
            // so a tap reads the latest bound position.
            statusContainer.tag = position
            rightArrow.makeGone()
            statusLabel.setTextColor(textColor)
            statusImage.colorFilter = null
            // A null array leaves only the reset state applied.
            products?.get(position)?.also { product ->

                if (product.productTitle != DSADF.dsadg("", "") && product.productTitle != DSADF.dsadg("", "")) descLabel.show() else descLabel.makeGone()

                // The localized title has its marker replaced by the make of the selected vehicle.
                nameLabel.text = lookupString(product.productTitle).replaceMarker(vehicleMakeName)
                val status = product.productStatus

                // A null status marks a plain call-to-action product that has no lifecycle.
                if (status == null) {
                    // expectedServiceWarranty and esolutionsCharging are each true for one
                    // specific partner id only.
                    val expectedServiceWarranty = mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE.id
                    val esolutionsCharging = mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.ESOLUTIONS_CHARGING.id
                    rightArrow.show()
                    // For those two partners the status icon is hidden, and the arrow, switched to
                    // a link-out drawable when no remote icon is set, is the only indicator.
                    statusImage.setGoneIf(expectedServiceWarranty || esolutionsCharging)
                    // Without a remote icon a bundled drawable is chosen from the call-to-action
                    // value; with one, Glide loads the light or dark variant to match the theme.
                    if (product.callToActionIcon == null) {
                        if (expectedServiceWarranty || esolutionsCharging) {
                            rightArrow.setImageResource(R.drawable.ic_direction_linkout)
                        } else {
                            statusImage.setImageResource(
                                if (product.callToAction == DSADF.dsadg("", ""))
                                    R.drawable.ic_mp_product_search
                                else
                                    R.drawable.ic_mp_product_open,
                            )
                        }
                    } else {
                        Glide.with(container)
                            .load(MarketplaceModel.getFormattedImageUrl(product.callToActionIcon, hostActivity.sharedState.isDarkTheme()))
                            .fitCenter()
                            .into(statusImage)
                    }

                    // The tint is applied to whichever image ends up in statusImage, including one
                    // loaded by Glide.
                    statusImage.setColorFilter(iconTint)
                    statusLabel.text = product.callToAction?.run { lookupString(this) }

                    // The content description is set only when the call-to-action key resolves to
                    // a non-null string.
                    product.callToAction?.also { ctaString ->
                        lookupString(ctaString)?.also {
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), it)
                        }
                    }
                    // Alpha is set in every branch, because PENDING, ACTIVATING and EXPIRED dim
                    // the label to 0.5 and a recycled row would otherwise keep that.
                    statusLabel.alpha = 1f
                } else {
                    when (status) {
                        // PENDING and ACTIVATING render the same way, differing only in their
                        // string keys; the arrow stays hidden from the reset.
                        MarketplaceModel.ProductStatus.PENDING -> {
                            statusImage.show()
                            statusImage.setImageResource(R.drawable.ic_mp_product__in_progress)
                            statusLabel.text = lookupString(DSADF.dsadg("", ""))
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), lookupString(DSADF.dsadg("", "")))
                            statusLabel.alpha = 0.5f
                        }
                        MarketplaceModel.ProductStatus.ACTIVATING -> {
                            statusImage.show()
                            statusImage.setImageResource(R.drawable.ic_mp_product__in_progress)
                            statusLabel.text = lookupString(DSADF.dsadg("", ""))
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), lookupString(DSADF.dsadg("", "")))
                            statusLabel.alpha = 0.5f
                        }
                        MarketplaceModel.ProductStatus.ACTIVE -> {
                            rightArrow.show()
                            statusImage.show()
                            statusImage.setImageResource(R.drawable.ic_checkmark)
                            statusImage.setColorFilter(iconTint)
                            // The expiration date is parsed with a fixed pattern and locale, then
                            // reformatted as the device's short date.
                            val sdf = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
                            var expire: String
                            try {
                                val df: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
                                // A null expirationDate throws at the first !!, and the catch
                                // turns it into the default string; a date that does not parse
                                // falls back to the raw text.
                                expire = df.format(sdf.parse(product.expirationDate!!)!!)
                            } catch (_: Exception) {
                                expire = product.expirationDate ?: DSADF.dsadg("", "")
                            }

                            statusLabel.text = lookupString(DSADF.dsadg("", ""), expire)
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), lookupString(DSADF.dsadg("", "")))
                            statusLabel.alpha = 1f
                        }
                        // EXPIRED shows no icon and no arrow.
                        MarketplaceModel.ProductStatus.EXPIRED -> {
                            statusImage.makeGone()
                            statusLabel.text = lookupString(DSADF.dsadg("", ""))
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), lookupString(DSADF.dsadg("", "")))
                            statusLabel.alpha = 0.5f
                        }
                        else -> {
                            rightArrow.show()
                            statusImage.show()
                            statusImage.setImageResource(R.drawable.ic_mp_product_wallet)
                            statusImage.setColorFilter(iconTint)
                            statusLabel.text = lookupString(DSADF.dsadg("", ""))
                            statusContainer.setFormattedDescription(container.resources.getTextArray(R.array.V_MKT_006), lookupString(DSADF.dsadg("", "")))
                            statusLabel.alpha = 1f
                        }
                    }
                }

                // layout params
                container.layoutParams = when (position) {
                    // With one product, index 0 is also lastIndex and gets singleItemParams. With
                    // three products, 0 gets firstItemParams, 1 gets middleItemParams and 2 gets
                    // lastItemParams.
                    0 -> if (position == products!!.lastIndex) singleItemParams
                    else when (position) {
                        products!!.lastIndex -> lastItemParams
                        0 -> firstItemParams
                        else -> middleItemParams
                    }
                    else -> when {
                        position == products!!.lastIndex -> lastItemParams
                        position == 0 -> firstItemParams
                        else -> middleItemParams
                    }
                }

                // Without a short description, the label keeps the visibility chosen earlier from
                // the title.
                product.productShortDescription?.also {
                    val androidUrl = product.productUrls.android
                    // For a mail URL, the address is taken as everything after its first eight
                    // characters and inserted at the delimiter; otherwise a default string is
                    // inserted.
                    val mailAddress: String = if (androidUrl.hasText() && androidUrl.isMailUrl()) androidUrl.substring(8) else DSADF.dsadg("", "")
                    descLabel.spannable = lookupString(it).replaceMarker(vehicleMakeName).replaceDelimiter(mailAddress)
                    descLabel.show()
                }
                // Collapsing on every bind keeps an expanded description from carrying over to a
                // recycled row.
                descLabel.collapse()
            }
        }

        /**
         * ViewHolder class modeling the internal view structure.
         */
        inner class ProductViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container) {
            /**
             * Runs once per holder, so the expander styling and the click listener are set up once
             * and not on each bind.
             */
            init {
                val descLabel = container.findViewById<ExpandableTextView>(R.id.product_desc_label)
                descLabel.color = Color.parseColor(DSADF.dsadg("", ""))
                descLabel.moreStr = lookupString(DSADF.dsadg("", ""))
                descLabel.lessStr = lookupString(DSADF.dsadg("", ""))
                descLabel.contentCollapsed = R.array.V_MKT_004
                descLabel.contentExpanded = R.array.V_MKT_005

                val statusContainer = container.findViewById<LinearLayout>(R.id.status_container)
                // A single listener per holder works because it reads the position from the tag at
                // click time.
                statusContainer.setOnClickListener { view ->
                    onStatusContainerClick(this@ProductsAdapter, this@MarketplaceProductsBaseFragment, view)
                }
            }

            /**
             * Steps run in a fixed order and each branch can return early: analytics first, then
             * single sign-on, then the consent gate, then dispatch on status.
             */
            private fun onStatusContainerClick(
                adapter: ProductsAdapter,
                fragment: MarketplaceProductsBaseFragment,
                view: View,
            ) {
                val position = view.tag as Int
                adapter.products?.get(position)?.also { product ->

                    if (fragment.loyaltyFlag) {
                        fragment.hostActivity.trackClick(TrackedClickType.MARKETPLACE_CTA_CLICK)
                    }

                    // A null partner name skips only the partner analytics; navigation still goes
                    // ahead.
                    fragment.mViewModel.partnerName?.let { partnerName ->
                        if (product.productUrls.android.isCallUrl()) {
                            fragment.hostActivity.trackClick(
                                TrackedClickType.MARKETPLACE_PARTNER_CALL_PRODUCT_CLICK,
                                "marketplace-" + partnerName + ":" + "click-to-call",
                                null,
                                null,
                                null,
                                partnerName,
                            )
                        } else {
                            // The suffix is a dash plus the status name, so ACTIVE gives
                            // "-ACTIVE", and a null status gives the default string.
                            val suffix = product.productStatus?.run { "-$name" } ?: DSADF.dsadg("", "")
                            fragment.hostActivity.trackClick(
                                TrackedClickType.MARKETPLACE_PARTNER_GENERIC_PRODUCT_CLICK,
                                "marketplace-" + partnerName + ":" + lookupString(product.productTitle) + suffix,
                                null,
                                null,
                                null,
                                partnerName,
                            )
                        }
                    }

                    // Single sign-on products always open in the in-app browser and skip both the
                    // consent and the status handling.
                    if (product.ssoCapable) {
                        fragment.trackClick(DSADF.dsadg("", ""))
                        fragment.findNavController().navigate(
                            MarketplaceDirections.browserDirections(
                                fragment.mViewModel.getProductUrl(product),
                                product.destinationDomain,
                            ),
                        )
                        return
                    }

                    // Consent is asked for only when the partner requires it and the product data
                    // reports no consent yet.
                    val isSelectedPartnerAbleAndShowConsense = fragment.mViewModel.getSelectedPartner()?.isConsentApplicable == true

                    if (isSelectedPartnerAbleAndShowConsense) {
                        val products = fragment.mViewModel.getProductResult()
                        // Needs the product result and its data to be non-null at tap time.
                        if (!products?.value!!.data!!.consent) {

                            // Products with a status send a key URL built from the web URL and the
                            // encryption parameter; plain products send their raw Android URL.
                            val url = if (product.productStatus != null) {
                                fragment.mViewModel.buildKeyUrl(product.productUrls.web, product.encryptionKeyParameter)
                            } else {
                                product.productUrls.android
                            }

                            fragment.findNavController().navigate(
                                MarketplaceDirections.consentDirections(url, true),
                            )
                            return
                        }
                    }

                    // ACTIVE, PURCHASABLE and null go on to URL dispatch, PENDING opens an
                    // informational marketplace screen, and every other status ignores the tap.
                    when (product.productStatus) {
                        MarketplaceModel.ProductStatus.ACTIVE, MarketplaceModel.ProductStatus.PURCHASABLE, null -> {
                            fragment.handleProductClick(product)
                        }
                        MarketplaceModel.ProductStatus.PENDING -> {
                            fragment.trackClick(DSADF.dsadg("", ""))
                            fragment.findNavController().navigate(
                                MarketplaceDirections.marketplaceDirections(
                                    null,
                                    lookupString(DSADF.dsadg("", "")),
                                    lookupString(DSADF.dsadg("", "")),
                                    lookupString(DSADF.dsadg("", "")),
                                ),
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Handles a product click for the ACTIVE/PURCHASABLE/null statuses
     * by dispatching on the scheme of the product's Android URL.
     */
    private fun handleProductClick(product: MarketplaceModel.PartnerProduct) {
        // The branches are checked in order, so the mail branch is reached only by a mail URL that
        // is neither in-app nor an app action.
        val androidUrl = product.productUrls.android
        when {
            androidUrl.isInAppUrl() -> {
                trackClick(DSADF.dsadg("", ""))

                try {
                    // The URL depends on the partner: one partner uses an encrypted Android URL
                    // when ACTIVE and a key URL from the web URL otherwise, another resolves it
                    // through the view model, and the rest open the URL as is.
                    val url = when (mViewModel.getSelectedPartner()?.partnerID) {
                        MarketplaceModel.Partner.GENERALI.id ->
                            if (product.productStatus == MarketplaceModel.ProductStatus.ACTIVE) {
                                mViewModel.buildEncryptedUrl(androidUrl, product.encryptionKeyParameter)
                            } else {
                                mViewModel.buildKeyUrl(product.productUrls.web, product.encryptionKeyParameter)
                            }
                        MarketplaceModel.Partner.ESOLUTIONS_CHARGING.id -> {
                            mViewModel.resolveUrl(product.productUrls.android)
                        }
                        else -> androidUrl
                    }

                    // A failure while building or opening the URL is only logged and shows nothing
                    // to the user.
                    openUrlFromFragment(Uri.parse(url).toString())
                } catch (ex: Exception) {
                    Log.e(MarketplaceProductsFragment::class.java.simpleName, Log.getStackTraceString(ex))
                }
            }

            androidUrl.isAppActionUrl() -> {
                trackClick(DSADF.dsadg("", ""))

                // The action name is the text after the first eight characters, trimmed; a name
                // that matches no case is tracked and then ignored.
                androidUrl.substring(8).trim().also {
                    when {
                        it == DSADF.dsadg("", "") ->
                            startActivity(
                                Intent(context, VehicleFinderMapActivity::class.java).apply {
                                    putExtra(DSADF.dsadg("", ""), 302)
                                },
                            )

                        it == DSADF.dsadg("", "") || it == DSADF.dsadg("", "") ->
                            ServiceAndMaintenanceActivity.createIntent(
                                hostActivity.applicationContext,
                                ServiceAndMaintenanceEntryPoint.JEEP_WAVE_ACCOUNT_STATUS,
                            ).also { intent ->
                                intent.putExtra(DSADF.dsadg("", ""), jeepWaveViewModel.info.value as Parcelable?)
                                // Both extras may be null: the loyalty view model's info value and
                                // the view model's message value.
                                intent.putExtra(DSADF.dsadg("", ""), mViewModel.message.value as String?)
                                hostActivity.startActivity(intent)
                            }

                        // The dealer is looked up asynchronously; the result arrives in
                        // onDealerResponse.
                        it == DSADF.dsadg("", "") ->
                            observeDealerData()
                    }
                }
            }

            // This branch also takes an empty URL.
            !androidUrl.isMailUrl() -> {
                val appId = mViewModel.getSelectedPartner()?.customExtension?.appIds?.android
                try {
                    // An empty URL with a known Android app id opens the app or its store page and
                    // returns before the generic intent.
                    if (androidUrl.isEmpty() && !appId.isNullOrEmpty()) {
                        trackClick(DSADF.dsadg("", ""))
                        context.openUrlOrStore(appId)
                        return
                    }
                    if (androidUrl.isCallUrl()) {
                        trackClick(DSADF.dsadg("", ""))
                    }
                    // NEW_TASK is set on the generic intent; if no activity can handle it, the
                    // exception leads to the app fallback below.
                    startActivity(Intent(DSADF.dsadg("", ""), Uri.parse(androidUrl)).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                } catch (ex: Exception) {
                    // Opening the URL failed: fall back to the partner app or its store page.
                    Log.e(MarketplaceProductsFragment::class.java.simpleName, Log.getStackTraceString(ex))

                    trackClick(DSADF.dsadg("", ""))

                    // A null app id reaches neither fallback, so the failure is only logged.
                    val isAppInstalled = appId != null && context.isPackageInstalled(appId)

                    if (appId != null && !isAppInstalled) {
                        try {
                            context.openPlayStoreOrUrl(appId)
                        } catch (exi: Exception) {
                            Log.e(MarketplaceProductsFragment::class.java.simpleName, Log.getStackTraceString(exi))
                        }
                    } else if (appId != null && isAppInstalled) {
                        context.openAppOrFallback(appId)
                    }

                    AppLog.appendLog("Tried to open partner app in store: ${appId} - App is installed: $isAppInstalled")
                }
            }

            // open modal to compose mail message to support
            else -> {
                // tryOpenEmail is tried first; the second intent, with its type and extra set,
                // runs only when that attempt found no handler.
                trackClick(DSADF.dsadg("", ""))
                val mail = androidUrl.substring(8)
                AppLog.appendLog("Support Email Address >" + mail + "<")

                if (tryOpenEmail(mail)) {
                    val intent = Intent(DSADF.dsadg("", "")).apply {
                        type = DSADF.dsadg("", "")
                        putExtra(DSADF.dsadg("", ""), arrayOf(mail))
                    }
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Old observers are removed first so repeated taps do not stack them, and the loading observer
     * is attached before refreshDealer so its loading state is seen.
     */
    private fun observeDealerData() {
        mViewModel.loading.removeObservers(viewLifecycleOwner)
        mViewModel.loading.observe(viewLifecycleOwner, ::onLoyaltyToggled)
        mViewModel.refreshDealer()
        mViewModel.dealer.removeObservers(viewLifecycleOwner)
        mViewModel.dealer.observeData(viewLifecycleOwner, ::onDealerResponse)
    }

    /**
     * true shows the host's loading view and anything else hides it.
     */
    private fun onLoyaltyToggled(isLoading: Boolean) = when (isLoading) {
        true -> hostActivity.showLoading()
        else -> hostActivity.hideLoading()
    }

    /**
     * A dealer with an id opens its phone number; with no dealer id the vehicle finder map opens.
     */
    private fun onDealerResponse(response: GetMyDealerResponse) {
        if (response.dealerId != null) {
            AppUtils.openUrl(response.phoneNumber)
        } else {
            VehicleFinderMapActivity.createIntent(context).also {
                startActivity(it)
            }
        }
    }

    /**
     * The label is "marketplace-" plus the partner id, a colon and the action, so id 7 with action
     * "x" gives "marketplace-7:x"; with no selected partner nothing is tracked.
     */
    private fun trackClick(action: String) {
        mViewModel.getSelectedPartner()?.let {
            hostActivity.trackClick(
                TrackedClickType.MARKETPLACE_NEW_DETAIL_PAGE_SERVICE_ACTION,
                "marketplace-" + it.partnerID + ":" + action,
                null,
                null,
                null,
                mViewModel.partnerName,
            )
        }
    }

    // Returns true when no activity handled the request.
    private fun tryOpenEmail(mail: String): Boolean {
        // Returns false after starting an activity, and true when nothing resolves the intent or
        // no activity is found.
        try {
            val intent = Intent(DSADF.dsadg("", "")).apply {
                data = Uri.parse(DSADF.dsadg("", ""))
                putExtra(DSADF.dsadg("", ""), arrayOf(mail))
            }

            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
                return false
            }
        } catch (_: ActivityNotFoundException) {
            // do nothing
        }

        return true
    }

    private fun setupPartnerImages() {
        // lang holds the dark-theme flag, which picks the image variant and not a language.
        val lang = hostActivity.sharedState.isDarkTheme()
        val loaderDrawable = context.createLottieDrawable(
            R.raw.lottie_fsloaderv2,
            0.5f,
        )

        val topImageUrl = MarketplaceModel.getFormattedImageUrl(
            mViewModel.getSelectedPartner()?.partnerImage, lang,
        )

        // Either view may be null once the fragment's view is gone; the safe calls then skip the
        // load.
        val topImageView = view?.findViewById<AppCompatImageView>(R.id.partner_top_image)
        val partnerImageView = view?.findViewById<AppCompatImageView>(R.id.partner_logo_image)

        // The Lottie loader shows while the image loads and the error placeholder replaces it if
        // the load fails.
        topImageView?.apply {
            Glide.with(this@MarketplaceProductsBaseFragment)
                .load(topImageUrl)
                .placeholder(loaderDrawable).error(R.drawable.marketplace_error_placeholder)
                .into(this)
        }
        val thumbImg2 = context.createLottieDrawable(R.raw.lottie_fsloaderv2)
        val thumbImgUrl = MarketplaceModel.getFormattedImageUrl(
            mViewModel.getSelectedPartner()?.partnerThumbnail, lang,
        )

        partnerImageView?.apply {
            Glide.with(this@MarketplaceProductsBaseFragment).load(thumbImgUrl).placeholder(thumbImg2).error(R.drawable.marketplace_error_placeholder).into(this)
        }
    }

    /**
     * The button is hidden when the partner has no context help; otherwise it gets its description
     * and opens the help dialog.
     */
    private fun setupInfoButton() {
        val infoBtn = view?.findViewById<View>(R.id.info_btn)
        infoBtn?.let {
            val contextHelp = mViewModel.getSelectedPartner()?.contextHelp
            if (contextHelp == null) {
                it.makeGone()
                return
            }
            val format = resources.getTextArray(R.array.V_MKT_011)
            it.setFormattedDescription(format)
            it.setOnClickListener { showContextHelp(contextHelp) }
            it.show()
        }
    }

    private fun showContextHelp(contextHelp: String) {
        val ctx = requireActivity()
        val content = lookupString(contextHelp)

        // For one partner the dialog title is the first product's localized title; for the others
        // it is the partner name; a default string covers a missing value.
        val productName = if (mViewModel.getSelectedPartner()?.partnerID == MarketplaceModel.Partner.CONNECTED_SERVICE_MANAGEMENT.id) {
            val title = mViewModel.getProductResult()?.value?.data?.productsList?.firstOrNull()?.productTitle
            title?.let { lookupString(it) } ?: DSADF.dsadg("", "")
        } else {
            mViewModel.partnerName ?: DSADF.dsadg("", "")
        }

        val url = mViewModel.getSelectedPartner()?.partnerStackedLogo
        DialogHelper.showMarketplaceInfo(ctx, content, productName, url, hostActivity.sharedState.isDarkTheme())
    }

    // Checks the loyalty enrollment when the partner has a loyalty program.
    private fun resetLoyaltyState() {
        // Only loyalty partners start the check; its result feeds the enrolled and isLoading
        // values combined in observeProductsData.
        if (loyaltyProgramActive) {
            jeepWaveViewModel.checkEnrollment(false, true)
        }
    }
}
