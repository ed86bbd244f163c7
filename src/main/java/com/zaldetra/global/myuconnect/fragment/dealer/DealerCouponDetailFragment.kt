/*
 * Shows one dealer coupon that arrives as a navigation argument. The layout is inflated, the
 * coupon is bound to a CouponView, and an underlined text link opens the coupon's URL. Each time
 * the screen resumes, it sends an analytics event labelled with the coupon. newInstance puts the
 * coupon into the arguments bundle, which navArgs later reads through
 * DealerCouponDetailFragmentArgs.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util2.openUrlFromFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.view.dealer.CouponView
import com.xtn.seapsdk.DSADF

class DealerCouponDetailFragment : BaseLoginFragment() {

    /**
     * The delegate resolves this lazily from the fragment's arguments on first read.
     */
    val args: DealerCouponDetailFragmentArgs by navArgs()

    override fun onResume() {
        super.onResume()
        // The label joins the coupon id and the includes text with a hyphen, and spaces inside
        // includes also become hyphens. For example, id 12 with includes "oil change" gives
        // "12-oil-change", while a null includes gives "12-null" through the string template.
        AnalyticsTracker2.sendTrackingEvent(
            hostActivity,
            this,
            "${args.coupon.couponId}-${args.coupon.includes?.replace(' ', '-')}"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_dealer_coupon_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val couponView = view.findViewById<CouponView>(R.id.coupon_view)
        couponView.bind(args.coupon)

        val viewInBrowserButton = view.findViewById<TextView>(R.id.view_in_browser_button).apply {
            // add underline
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

            setOnClickListener {
                // A coupon without a URL makes the click do nothing. The qualified this points to
                // the fragment, because plain this inside apply is the TextView.
                args.coupon.url?.let { this@DealerCouponDetailFragment.openUrlFromFragment(it) }
            }
        }
    }

    companion object {
        fun newInstance(coupon: Coupon): DealerCouponDetailFragment {
            val fragment = DealerCouponDetailFragment()
            // The coupon is stored under the same key that
            // DealerCouponDetailFragmentArgs.fromBundle looks up.
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to coupon)
            return fragment
        }
    }
}
