/*
 * Shows marketplace partners as a horizontal card list whose adapter repeats the partner array
 * endlessly, and switches to a finite list when the shared view model reports touch exploration.
 * Each card hides its name and button until Glide finishes or fails loading the partner image,
 * then reveals them. Button taps record two click events and then pass the button to a subclass
 * hook. The view model belongs to the parent fragment. The adapter is lateinit, so a subclass must
 * assign it before the touch-exploration observer runs, and must call observeScrollPosition to
 * advance the carousel.
 */
package app.dashboard.marketplace

import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util2.createLottieDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.DashboardViewModel2
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.RecyclerViewIndicator
import com.xtn.seapsdk.DSADF

abstract class MarketplaceFragment : BaseLoginFragment() {

    lateinit var adapter: PartnerAdapter

    /**
     * Resolved from the parent fragment's ViewModelStore, so its state is shared with the parent;
     * requireParentFragment throws if this fragment is not nested.
     */
    val viewModel: DashboardViewModel2 by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard_marketplace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The item count depends on the touch exploration flag, so each change rebinds the whole
        // list to switch between the endless and finite counts.
        viewModel.touchExplorationEnabled.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    /**
     * The carousel position to scroll to; it only ever increments here and is not reset when
     * partners change.
     */
    var currentPage = 0

    abstract fun onPartnerClicked(button: View)

    fun observeScrollPosition() {
        // Every emission advances one card whatever the emitted index is: starting from 0, three
        // emissions scroll to position 3 and set the indicator to 3.
        viewModel.selectedPartnerIndex.observe(viewLifecycleOwner) {
            currentPage++
            view?.findViewById<RecyclerView>(R.id.marketplace_recycler_view)?.smoothScrollToPosition(currentPage)
            view?.findViewById<RecyclerViewIndicator>(R.id.recycler_view_indicator)?.currentPosition = currentPage

        }
    }

    /**
     * Reads the partner name from the card's name view at click time, so a recycled holder reports
     * the partner currently bound; the button tag holds the partner ID set in onBindViewHolder.
     */
    private fun onPartnerButtonClick(itemView: View, button: View) {

        val partnerName = itemView.findViewById<LocalizedTextView>(R.id.partner_name).text.toString()
        HomeActivity.trackClick(
            hostActivity,
            TrackedClickType.DASHBOARD_CARD_MOBILITY_SERVICE_CLICK,
            "mobility-service:$partnerName"
        )
        HomeActivity.trackClick(
            hostActivity,
            TrackedClickType.MARKETPLACE_NEW_DASHBOARD_EXPLORE_CLICK,
            "marketplace:explore:${button.tag}"
        )
        // Both tracking events are recorded before the subclass hook runs.
        onPartnerClicked(button)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results for request code 2 are handled; any other code, or a cancelled
        // result, shows nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The string extra chooses the banner: one matching value gives an alert banner, while
            // any other value, a missing extra or null data gives an error banner.
            when (data?.getStringExtra(DSADF.dsadg("", ""))) {
                DSADF.dsadg("", "") -> {
                    DialogHelper.showTopBanner(
                        hostActivity.supportFragmentManager,
                        BannerType.ALERT,
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", ""))
                    )
                }
                else -> {
                    DialogHelper.showTopBanner(
                        hostActivity.supportFragmentManager,
                        BannerType.ERROR,
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", ""))
                    )
                }
            }
        }
    }


    inner class PartnerAdapter(
        var partners: Array<MarketplacePartner>? = null,
    ) : RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.marketplace_partner_item_view, parent, false)

            return PartnerViewHolder(view)
        }

        /**
         * Null or empty partners yield 0, which keeps onBindViewHolder from taking a modulo by
         * zero; Int.MAX_VALUE makes the list effectively endless.
         */
        override fun getItemCount(): Int {
            // Endless carousel unless touch exploration is enabled
            return if (partners.isNullOrEmpty()) 0 else if (viewModel.touchExplorationEnabled.value == true) partners!!.size else Int.MAX_VALUE
        }

        override fun onBindViewHolder(partnerViewHolder: PartnerViewHolder, index: Int) {
            // The shadow is hidden on every bind and shown again only after an image loads, so a
            // recycled card never keeps the previous partner's shadow.
            partnerViewHolder.itemView.findViewById<View>(R.id.partner_shadow).makeGone()
            // Maps the virtual position onto the array: with 3 partners, position 7 binds partner
            // 7 % 3 = 1.
            val partner = partners?.getOrNull(index % partners!!.size) ?: return
            partner.backgroundColor?.let {
                partnerViewHolder.itemView.setBackgroundColor(it)
            }
            val partnerName = partnerViewHolder.itemView.findViewById<LocalizedTextView>(R.id.partner_name)
            partnerName.text = partner.partnerName()
            // Name and button stay hidden until the image request settles in one of the listener
            // callbacks below.
            partnerName.hide()

            val actionButton = partnerViewHolder.itemView.findViewById<LinearLayout>(R.id.partner_btn)
            actionButton.tag = partner.partnerID
            actionButton.hide()

            // A fresh loader animation at half scale is created on each bind and used as the
            // placeholder.
            val loadingDrawable = context.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f)
            Glide.with(context)
                .load(MarketplaceModel.getFormattedImageUrl(partner.partnerImage, hostActivity.sharedState.imageUrlFormat()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(loadingDrawable)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the name and button appear but the shadow stays hidden;
                        // returning false lets Glide apply the error drawable, which is the
                        // partner colour or black.
                        partnerViewHolder.itemView.findViewById<View>(R.id.partner_name).show()
                        partnerViewHolder.itemView.findViewById<View>(R.id.partner_btn).show()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded image into the view itself.
                        partnerViewHolder.itemView.findViewById<View>(R.id.partner_name).show()
                        partnerViewHolder.itemView.findViewById<View>(R.id.partner_btn).show()
                        partnerViewHolder.itemView.findViewById<View>(R.id.partner_shadow).show()
                        return false
                    }

                })
                .error(ColorDrawable(partner.backgroundColor ?: Color.BLACK))
                .centerCrop()
                .into(partnerViewHolder.itemView.findViewById<ImageView>(R.id.partner_background))
        }

        /**
         * The click listener is installed once per holder at inflation, not on each bind, so it
         * depends on onPartnerButtonClick reading the current partner from the views.
         */
        inner class PartnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                view.findViewById<LinearLayout>(R.id.partner_btn).let {
                    it.setFormattedDescription(
                        it.resources.getTextArray(R.array.V_MKT_002),
                        view.findViewById<LocalizedTextView>(R.id.partner_name).text.toString()
                    )
                    it.setOnClickListener { button ->
                        onPartnerButtonClick(view, button)
                    }
                }
            }
        }

    }
}
