/*
 * Shows the marketplace partners as a list inside the marketplace host activity and sends a chosen
 * partner to the right place. onViewCreated sets up the toolbar and RecyclerView, then observes
 * the view model's partner result. On success it filters the partners by the view model's feature
 * flags, hands them to PartnersAdapter through populateList, and then checks the launch intent for
 * a partner to open directly. A row tap and that intent path both go through
 * openMarketplacePartner. It stores the selection in the activity-scoped view model, then launches
 * an external app, navigates to a products or consent screen, or opens a web link.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.data.repository.ApiResult
import app.marketplace.navigation.MarketplaceFragmentDirections
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.GraphicStyles
import app.util.observeData
import app.util2.VehicleMapUtils
import app.util2.createLottieDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.launchAppOrStore
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.MarketplaceViewModel
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Partner
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * Assumes its host is a MarketplaceActivity: setupToolbar and onResume cast hostActivity to that
 * type directly.
 */
class MarketplacePartnersFragment: BaseLoginFragment() {

    /**
     * Adapter populating the partner list
     */
    lateinit var recyclerAdapter : PartnersAdapter

    /**
     * Read once, on first access, from the launching intent. The value "MARKET" sends partner taps
     * to the generic products screen, and "MARKETPLACE" picks the MP_00 toolbar title.
     */
    val currentSection by lazy {
        hostActivity.intent.getStringExtra("MARKETPLACE_SECTION") as String
    }

    /**
     * Scoped to the activity, so the partner data and the selected partner are shared with the
     * other fragments of the same activity.
     */
    private val mViewModel: MarketplaceViewModel by activityViewModels()

    private var needToHideProgress = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mp_partners, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        recyclerAdapter = PartnersAdapter()
        // The divider uses item_divider when that drawable resolves; otherwise the decoration
        // keeps its default divider.
        val itemDecorator = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(hostActivity, R.drawable.item_divider)?.let {
            itemDecorator.setDrawable(it)
        }

        view.findViewById<RecyclerView>(R.id.providerRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(hostActivity)
            adapter = recyclerAdapter
        }

        // Each emission is handled in two stages. First the success or failure branch runs. Then
        // the progress indicator is shown for Loading and hidden for any other state.
        mViewModel.getPartners().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success && result.data != null) {
                // The four flags are read again on each successful emission, so a flag change only
                // takes effect with the next partner result.
                val filterGcsEnable = mViewModel.isOnboardingEnabled()
                val filterGcsPromo = mViewModel.isPromoEnabled()
                val filterGcsServices = mViewModel.isServicesEnabled()
                val filterEvChargingEnable = mViewModel.isCallCenterEnabled()

                result.data?.let {
                    // Partners that VehicleMapUtils.isPartnerEnabled rejects for the current flags
                    // never reach the adapter.
                    val filteredPartners = it.filter { p ->
                        VehicleMapUtils.isPartnerEnabled(
                            p, filterGcsEnable, filterGcsPromo, filterGcsServices, filterEvChargingEnable
                        )
                    }
                    populateList(filteredPartners.toTypedArray())
                }
                // Runs after the list is filled, so a partner id passed at launch is opened once
                // partner data exists. Later emissions find the extra already removed.
                checkIntent()
            } else if (result is ApiResult.Failure) {
                // On failure the host activity finishes and returns the error text in an
                // ErrorReason extra with RESULT_OK. A caller must therefore check the extra, not
                // the result code.
                val intent = Intent()
                intent.putExtra("ErrorReason", result.error.toString())
                hostActivity.setResult(Activity.RESULT_OK, intent)
                hostActivity.finish()
            }
            if (result == ApiResult.Loading) {
                hostActivity.startProgress()
            } else {
                if (needToHideProgress) {
                    hostActivity.stopProgress()
                    needToHideProgress = true
                }
            }
        }

        mViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }

        // Every ssoResult delivery shows the same MP_32/MP_33 error banner; the payload is not
        // inspected.
        observeData(mViewModel.ssoResult, viewLifecycleOwner) {
            DialogHelper.showBanner(hostActivity.supportFragmentManager, BannerType.ERROR, lookupString("MP_32"), lookupString("MP_33"))
        }
    }

    fun checkIntent() {
        // -1 is the default when no partner was requested at launch.
        val partnerId = hostActivity.intent.getLongExtra("OPEN_MARKETPLACE_PARTNER", -1)
        if (partnerId != -1L) {
            // close the activity when reopening one
            hostActivity.intent.removeExtra("OPEN_MARKETPLACE_PARTNER")
            openMarketplacePartner(partnerId, true)
        }
    }

    /**
     * closeOnSso is true only on the launch-intent path; row taps pass false.
     */
    fun openMarketplacePartner(partnerId: Long, closeOnSso: Boolean) {
        mViewModel.selectPartner(partnerId)
        // The partner is read back from the view model after selectPartner. If no partner matches,
        // partnerID is null, the list check fails and the else branch runs.
        if (listOf(Partner.FREE2MOVE_CHARGE.id, Partner.MASERATI_PUBLIC_CHARGE_NAFTA.id).contains(mViewModel.getSelectedPartner()?.partnerID)) {
            mViewModel.getSelectedPartner()?.customExtension?.appIds?.android?.let {
                context.launchAppOrStore(it)
            }
            // On the launch-intent path the host activity finishes after the external launch. A
            // row tap keeps the list open.
            if (closeOnSso) {
                activity?.finish()
            }
        } else {
            var action: NavDirections? = null

            // The match ignores case. Any other value, including "MARKETPLACE", takes the
            // partner-specific branch.
            if (currentSection.equals("MARKET", true)) {
                action = MarketplaceFragmentDirections.openMarketplaceProducts()
            } else {
                //Engie partner requires the consent screen until the consent is given
                if (mViewModel.getSelectedPartner()?.partnerID == Partner.ENGIE.id) {
                    if (mViewModel.getSelectedPartner()?.isConsentApplicable == true) {
                        val serverConcent = mViewModel.getSelectedPartner()?.consents?.consent
                        //If the partner has no consent, use the one stored on the vehicle
                        val appMechanism = serverConcent ?: let { mViewModel.vehicleDetailsLiveData.value?.vehicle?.concentEngieAccept } ?: false
                        val webMechanism = mViewModel.getSelectedPartner()?.consents?.consent4 ?: false
                        // Without app consent the consent screen opens. With it, the link from
                        // buildUrl(true) opens and action stays null. When consent is not
                        // applicable, action also stays null and the tap does nothing.
                        if (!appMechanism) {
                            action = MarketplaceFragmentDirections.openMarketplaceConsent()
                        } else if (!appMechanism && !webMechanism) {
                            action = MarketplaceFragmentDirections.openMarketplaceConsent()
                        } else {
                            openEngieExternalLink(mViewModel.buildUrl(true))
                        }
                    }
                } else {
                    action = MarketplaceFragmentDirections.openPartnerMarketplaceProducts()
                }
            }
            // A null action means an app launch or link already handled the tap, or there was
            // nothing to open.
            action?.let { findNavController().navigate(it) }
        }
    }

    /**
     * Set the toolbar colors + set title for the content of the current fragment
     */
    @SuppressLint("")
    private fun setupToolbar() {
        val activity = (hostActivity as MarketplaceActivity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        // Only a case-insensitive "MARKETPLACE" section gets MP_00; every other section gets
        // MK_02.
        activity.titleView?.text = if (currentSection.equals("MARKETPLACE", true)) {
            lookupString("MP_00")
        } else {
            lookupString("MK_02")
        }
        activity.saveButton?.makeGone()

        // Uses whatever partner is currently selected in the shared view model when the view is
        // created. For these three partners the title and back arrow turn AA-White.
        if (mViewModel.getSelectedPartner()?.partnerID == Partner.CONNECTED_SERVICE_MANAGEMENT.id ||
            mViewModel.getSelectedPartner()?.partnerID == Partner.STOLEN_VEHICLE_LOCATOR.id ||
            mViewModel.getSelectedPartner()?.partnerID == Partner.ESOLUTIONS_CHARGING.id) {
            activity.titleView?.setTextColor(GraphicStyles.getColorByName("AA-White"))
            activity.backArrow?.setColorFilter(GraphicStyles.getColorByName("AA-White"))
        }
    }

    /**
     * Replaces the whole array and redraws every row. Null entries are counted as rows but skipped
     * when binding.
     */
    fun populateList(partnerList: Array<MarketplacePartner?>) {
        recyclerAdapter.partners = partnerList
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Adapter for the partner list
     */
    inner class PartnersAdapter(var partners: Array<MarketplacePartner?>? = null): RecyclerView.Adapter<PartnersAdapter.PartnerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_mp_partner, parent, false) as LinearLayout
            return PartnerViewHolder(v)
        }

        /**
         * Zero rows until populateList supplies data.
         */
        override fun getItemCount() = partners?.size ?: 0

        override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
            partners?.get(position)?.let {
                holder.layout.findViewById<LocalizedTextView>(R.id.nameLabel).text = it.partnerName()
                // The partner id is kept on the row view, so the click handler can read it without
                // the adapter position.
                holder.layout.tag = it.partnerID

                holder.layout.setFormattedDescription(resources.getTextArray(R.array.V_MKT_003), it.partnerName())

                // load image partner
                val lottieCircularProgressDrawable = context.createLottieDrawable(R.raw.lottie_fsloaderv2)
                Glide.with(this@MarketplacePartnersFragment)
                    .load(MarketplaceModel.getFormattedImageUrl(it.partnerThumbnail, hostActivity.sharedState.locale))
                    .placeholder(lottieCircularProgressDrawable)
                    .error(R.drawable.marketplace_error_placeholder)
                    .into(holder.layout.findViewById<ImageView>(R.id.thumbnail))
            }
        }

        /**
         * RecyclerView holder for a partner element
         */
        inner class PartnerViewHolder(val layout: LinearLayout): RecyclerView.ViewHolder(layout) {
            init {
                // The listener is set once per holder. It reads the row currently bound through
                // the layout's tag and name label, so it stays correct after recycling.
                layout.setOnClickListener {
                    onPartnerClicked(layout)
                }
            }

            /**
             * Called when a partner is clicked
             * 1 - track the clicked partner by name and by id
             * 2 - open partner details
             */
            private fun onPartnerClicked(view: View?) {
                // Sends two tracking events, the first keyed by the displayed name and the second
                // by the partner id.
                hostActivity.trackClick(TrackedClickType.MARKETPLACE_PARTNER_CLICK, "marketplace-" + layout.findViewById<LocalizedTextView>(R.id.nameLabel).text)
                // The id comes from the tag set in onBindViewHolder.
                val partnerId = layout.tag as Long

                hostActivity.trackClick(TrackedClickType.MARKETPLACE_NEW_LIST_PAGE_PARTNER_CLICK, "marketplace-${partnerId}")

                openMarketplacePartner(partnerId, false)
            }
        }
    }

    private fun openEngieExternalLink(deepLink: String){
        // An empty link is only logged, and no URL is opened.
        if(deepLink.isEmpty()){
            AppLog.appendLog("DeepLink is empty: $deepLink")
            return
        }else{
            openUrlFromFragment(deepLink)
        }
    }

    override fun onResume() {
        super.onResume()

        // set the toolbar back to visible
        val toolbar = (hostActivity as MarketplaceActivity).findViewById<View>(R.id.toolbar)
        toolbar.show()
    }
}
