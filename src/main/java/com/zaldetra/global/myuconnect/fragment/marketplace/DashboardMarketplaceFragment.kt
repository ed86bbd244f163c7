/*
 * Shows marketplace partners on the dashboard in a horizontal, snapping carousel with a page
 * indicator, and routes taps on partners. onViewCreated wires up the list, a scroll listener that
 * pauses and resumes the carousel, and an observer on viewModel.partners. That observer filters
 * the partners, prefers favourites, shuffles them, then refreshes the adapter and resets the
 * indicator. onPartnerClicked finds the partner by the view's tag: ENGIE goes through a consent
 * check before a deep link opens, and any other partner opens MarketplaceActivity with request
 * code 2. onResume reshuffles the shown partners.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.marketplace.navigation.MarketplaceFragmentDirections
import app.dashboard.marketplace.MarketplaceFragment
import app.tripreport.ui.CarouselSnapHelper
import app.common.logging.Logger
import app.util2.isPartnerEnabled
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Partner
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.RecyclerViewIndicator
import com.xtn.seapsdk.DSADF

class DashboardMarketplaceFragment : MarketplaceFragment() {

    private var recyclerView: RecyclerView? = null
    private var indicator: RecyclerViewIndicator? = null

    /**
     * Holds the filtered, shuffled array last handed to the adapter; onResume shuffles it again.
     */
    private var partners: Array<MarketplacePartner>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the apply block below assigns it to the RecyclerView.
        adapter = PartnerAdapter()

        this.recyclerView = view.findViewById(R.id.marketplace_recycler_view)
        this.indicator = view.findViewById(R.id.recycler_view_indicator)
        this.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@DashboardMarketplaceFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = this@DashboardMarketplaceFragment.adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Dragging stops the automatic advance and returns early, so neither the
                        // page nor the indicator changes during a drag.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            viewModel.stopCarousel()
                            return
                        }

                        (recyclerView.layoutManager as LinearLayoutManager).let { layoutManager ->
                            currentPage = layoutManager.findFirstVisibleItemPosition()
                            // currentPage changes on every state except dragging, but the
                            // indicator only moves once the scroll settles to idle while the
                            // carousel is enabled; for example, snapping onto item 2 sets
                            // currentPosition to 2.
                            if (viewModel.carouselEnabled.value == true && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                indicator?.apply {
                                    currentPosition = layoutManager.findFirstVisibleItemPosition()
                                }
                            }
                        }

                        // Runs after every non-drag state change, so the carousel can resume once
                        // the user lets go.
                        viewModel.startCarouselIfNeeded()
                    }
                },
            )
            setHasFixedSize(true)
            // Turning off nested scrolling stops the carousel's scrolling from being passed on to
            // a scrolling parent.
            isNestedScrollingEnabled = false
        }

        // The snap helper makes each swipe come to rest on an item boundary.
        val helper = CarouselSnapHelper()
        helper.attachToRecyclerView(recyclerView)

        view.findViewById<View>(R.id.marketplace_btn)?.apply {
            setFormattedDescription(this, this.resources.getTextArray(R.array.V_MKT_000))
            // Logs two tracked clicks and a Seap event, then opens the partner that matches this
            // button's own tag.
            setOnClickListener { clickedView ->
                hostActivity.trackClick(
                    TrackedClickType.DASHBOARD_CARD_MOBILITY_SERVICE_CLICK,
                    DSADF.dsadg("", ""),
                    source = DSADF.dsadg("", ""),
                )

                hostActivity.trackClick(
                    TrackedClickType.MARKETPLACE_NEW_DASHBOARD_CHEVRON_CLICK,
                    DSADF.dsadg("", ""),
                )
                SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))

                onPartnerClicked(clickedView!!)
            }
        }

        viewModel.partners
            .observe(viewLifecycleOwner) {
                // A null list stays null. Otherwise partners are kept if enabled under the four
                // feature flags, narrowed to favourites when any match, then shuffled. For
                // example, enabled IDs 1, 2, 3 with favourites {2, 9} give [2], while favourites
                // {9} give [1, 2, 3] in random order.
                partners = it?.let { array ->
                    array.filterTo(ArrayList()) { mktPartner ->
                        mktPartner.isPartnerEnabled(
                            viewModel.isOnboardingEnabled(),
                            viewModel.isPromoEnabled(),
                            viewModel.isServicesEnabled(),
                            viewModel.isCallCenterEnabled(),
                        )
                    }
                        .let { items ->
                            // Show only the preferred partners when any match, otherwise all enabled ones
                            val favorites = viewModel.getCarouselVehicleIds()
                            items.filterTo(ArrayList()) { mktPartner ->
                                mktPartner.partnerID in favorites
                            }.ifEmpty { items }
                        }
                        .toTypedArray()
                        .apply { shuffle() }
                }

                adapter.partners = partners
                // A null partner array counts as size 0, so the indicator still gets a valid size.
                adapter.partners?.size.let { size ->
                    size ?: 0
                }.let { size ->
                    adapter.notifyDataSetChanged()
                    // Scrolls back to the first item, to match the indicator being reset to
                    // position 0.
                    recyclerView?.smoothScrollToPosition(0)
                    indicator?.apply {
                        this.size = size
                        currentPosition = 0
                        // Hides the indicator when there are fewer than two partners; for example,
                        // a size of 1 hides it.
                        setGoneIf(this.size < 2)
                    }
                }
            }

        observeScrollPosition()
    }

    override fun onPartnerClicked(view: View) {
        // Searches the view model's unfiltered list, not the shuffled field, for partners whose ID
        // equals the view's tag; a tag that isn't a Long matches nothing.
        val partners: Array<MarketplacePartner>? = viewModel.partners.value?.filterTo(ArrayList()) {
            val tag = view.tag
            tag is Long && it.partnerID == tag
        }?.toTypedArray()

        if (view.tag == Partner.ENGIE) {
            // Only the first matching partner is used.
            val data: MarketplacePartner? = partners?.get(0)

            // The consent flow runs only for partners marked as needing consent; otherwise the tap
            // does nothing.
            if (data != null && data.isConsentApplicable == true) {
                var consentValue = false
                // The partner's own consent flag takes priority when present; if not, the
                // vehicle's stored ENGIE acceptance is used, and the default is false.
                val sharedPreferenceEngie = data.consents?.consent != null
                if (!sharedPreferenceEngie) {
                    consentValue = viewModel.vehicleDetailsLiveData.value?.vehicle?.concentEngieAccept ?: false
                }

                if (sharedPreferenceEngie) {
                    consentValue = data.consents?.consent ?: false
                }

                if (consentValue) {
                    // Even with consent, the link opens only if the partner's consent or consent4
                    // flag is true. For example, consent taken from the vehicle with both partner
                    // flags unset opens nothing.
                    if (data.consents?.consent == true || data.consents?.consent4 == true) {
                        // Builds the token URL for this partner and passes it to openDeepLink.
                        viewModel.buildMarketplaceUrl(showTokenUrl = true, deeplink = data)
                            .let(::openDeepLink)
                    }
                } else {
                    MarketplaceFragmentDirections.openMarketplaceConsent()
                }
            }
        } else {
            hostActivity.apply {
                // Passes the tag as a Long, or -1L if the tag isn't a Long, and uses request code
                // 2 for the result.
                startActivityForResult(
                    Intent(this, MarketplaceActivity::class.java)
                        .putExtra(DSADF.dsadg("", ""), view.tag as? Long ?: -1L)
                        .putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
                    2,
                )
                // The activity slides in from the left, and the outgoing screen has no animation.
                overridePendingTransition(com.fca.myconnect.iap.R.anim.anim_slide_in_left, com.fca.myconnect.iap.R.anim.no_animation)
            }
        }
    }

    private fun openDeepLink(deepLink: String) {
        // An empty link is only logged, and nothing opens.
        if (deepLink.isEmpty()) {
            Logger.d("DeepLink is empty: $deepLink")
            return
        }

        openUrlFromFragment(
            url = deepLink,
        )
    }

    override fun onResume() {
        super.onResume()

        // Shuffles again on every resume so the order changes each time; if partners haven't
        // arrived yet, there is nothing to shuffle.
        partners?.shuffle()
        adapter.notifyDataSetChanged()
    }
}
