/*
 * Fills a horizontal partner carousel from the view model's partner list, keeping only entries
 * whose section matches a fixed value, and keeps a page indicator in step with it. Dragging the
 * list stops the view model's automatic carousel and any other scroll state asks it to resume. The
 * marketplace button and partner items both go through onPartnerClicked, which opens
 * MarketplaceActivity for a result.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.marketplace.MarketplaceFragment
import app.tripreport.ui.CarouselSnapHelper
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.RecyclerViewIndicator
import com.xtn.seapsdk.DSADF

class DashboardXevoMarketFragment : MarketplaceFragment() {

    /**
     * Both views are looked up in onViewCreated and stay null until then.
     */
    private var recyclerView: RecyclerView? = null
    private var indicator: RecyclerViewIndicator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.marketplace_recycler_view)
        indicator = view.findViewById(R.id.recycler_view_indicator)

        // Set marketplace label
        val label: LocalizedTextView = view.findViewById(R.id.marketplace_label)
        label.text = lookupString(DSADF.dsadg("", ""))

        // The adapter is created before the apply block, so the list is bound to this instance.
        adapter = PartnerAdapter()

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@DashboardXevoMarketFragment.context, RecyclerView.HORIZONTAL, false)

            adapter = this@DashboardXevoMarketFragment.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // SETTLING and IDLE both fall to the else branch, so the carousel may
                        // restart while a fling is still settling.
                        RecyclerView.SCROLL_STATE_DRAGGING -> viewModel.stopCarousel()
                        else -> viewModel.startCarouselIfNeeded()
                    }
                }
            })

            setHasFixedSize(true)
        }

        // Attached after the layout manager is set, so snapping works on the horizontal layout.
        CarouselSnapHelper().attachToRecyclerView(recyclerView)

        // The non-null assertion throws if the inflated layout has no marketplace_btn.
        val btn = view.findViewById<View>(R.id.marketplace_btn)!!
        btn.setFormattedDescription(btn.resources.getTextArray(R.array.V_MKT_000))
        btn.setOnClickListener {
            // Click tracking and the SEAP event are sent before navigation starts.
            hostActivity.trackClick(TrackedClickType.DASHBOARD_CARD_MOBILITY_SERVICE_CLICK, DSADF.dsadg("", ""))
            SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
            onPartnerClicked(it)
        }

        viewModel.partners.apply {
            observe(viewLifecycleOwner) {
                // The section is compared case-insensitively; a null list leaves adapter.partners
                // null, so the count below falls back to 0.
                val myUConnectPartners =
                    it?.filter { partnerInList ->
                        partnerInList.section.equals(
                            DSADF.dsadg("", ""),
                            true
                        )
                    }
                        ?.toTypedArray()
                adapter.partners = myUConnectPartners
                val partnersCount = adapter.partners?.size ?: 0
                adapter.notifyDataSetChanged()
                // Select first item in the center
                val center = 1073741822 - (if (partnersCount > 0) 1073741822 % partnersCount else 0)
                recyclerView?.scrollToPosition(center)

                indicator?.apply {
                    size = partnersCount
                    currentPosition = center
                    // With fewer than two partners there is nothing to page through, so the
                    // indicator is hidden.
                    setGoneIf(size < 2)
                }
            }
        }

        observeScrollPosition()
    }

    /**
     * Handle partner item click.
     * Start activity for the partner as defined by the view's tag.
     */
    override fun onPartnerClicked(view: View) {
        // A tag that is not a Long is sent as -1L.
        val intent = Intent(hostActivity, MarketplaceActivity::class.java)
            .putExtra(DSADF.dsadg("", ""), (view.tag as? Long) ?: -1L)
            .putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        // Request code 2 is the code this result comes back under.
        hostActivity.startActivityForResult(intent, 2)
        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }
}
