/*
 * Shows a dashboard card whose title and logo follow a KiriCoinsViewModel and whose tap opens a
 * partner activity. onCreateView inflates the layout, then onViewCreated adds two LiveData
 * observers tied to the view lifecycle and a click listener on the root view. Every coins state
 * change rebuilds the title text. The click reads the view model's current marketplace partner at
 * tap time to choose which activity to start.
 */
package com.zaldetra.global.myuconnect.fragment.kiri

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.activity.KiriActivity
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF
import app.kiri.phev.KiriCoinsViewModel
import app.ui.base.BaseLoginFragment
import app.kiri.fragment.KiriCoinsState
import app.util2.appendLinkSpan
import app.util2.lookupString

class DashboardKiriFragment : BaseLoginFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the observers and the click handler
     * all read one instance that survives configuration changes.
     */
    val viewModel: KiriCoinsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dashboard_kiri,
            container,
            false
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kiriTitle = view.findViewById<TextView>(R.id.kiri_title_text_view)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so kiriTitle
        // is not written after its view goes away.
        viewModel.coinsState.observe(viewLifecycleOwner) { state: KiriCoinsState -> updateTitle(kiriTitle, state) }
        val kiriLogoImage = view.findViewById<ImageView>(R.id.kiri_logo_image_view)
        viewModel.partnerLogo.observe(viewLifecycleOwner) { logoUrl: String? -> loadLogo(kiriLogoImage, this@DashboardKiriFragment, logoUrl) }
        view.setOnClickListener { view: View -> openPartnerScreen(this@DashboardKiriFragment, view) }
    }

    private fun updateTitle(view: TextView, state: KiriCoinsState) {
        // Only an Active state carries coins; any other state shows a single looked-up string.
        val titleText: CharSequence = if (state is KiriCoinsState.Active) {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(lookupString(DSADF.dsadg("", "")))
            spannableStringBuilder.append(DSADF.dsadg("", ""))
            // appendCount runs as the lambda handed to appendLinkSpan and writes the count into
            // the builder it receives.
            spannableStringBuilder.appendLinkSpan(DSADF.dsadg("", "")) { builder: SpannableStringBuilder -> appendCount(state, builder) }
            // SpannedString takes an immutable copy of the builder's text and spans before it is
            // set on the TextView.
            SpannedString(spannableStringBuilder)
        } else {
            lookupString(DSADF.dsadg("", ""))
        }
        view.text = titleText
    }

    private fun appendCount(state: KiriCoinsState, builder: SpannableStringBuilder) {
        // The cast holds because updateTitle calls this only for Active states. For example, 120
        // coins appends "120", and null coins appends a fallback string instead.
        val coins = (state as KiriCoinsState.Active).coins
        builder.append(coins?.toString() ?: DSADF.dsadg("", ""))
    }

    private fun loadLogo(imageView: ImageView, dashboardKiriFragment: DashboardKiriFragment, str: String?) {
        // The URL is formatted with the host activity's shared imageUrlFormat before Glide loads
        // it into the view.
        Glide.with(imageView).load(MarketplaceModel.getFormattedImageUrl(str, dashboardKiriFragment.hostActivity.sharedState.imageUrlFormat())).into(imageView)
    }

    private fun openPartnerScreen(dashboardKiriFragment: DashboardKiriFragment, view: View?) {
        val partner = dashboardKiriFragment.viewModel.marketplacePartner.value
        // Only a partner whose partnerID equals KIRI_BEV's id opens EcoScoreActivity. A null
        // partner (value not yet loaded) or any other id opens KiriActivity.
        val activityClass= if (partner == null || partner.partnerID != MarketplaceModel.Partner.KIRI_BEV.id) {
            KiriActivity::class.java
        } else {
            EcoScoreActivity::class.java
        }
        val intent =   Intent(dashboardKiriFragment.hostActivity, activityClass as Class<*>?)
        // The boolean extra is added only when EcoScoreActivity is started.
        if(activityClass== EcoScoreActivity::class.java){
            intent.putExtra(DSADF.dsadg("",""), true)
        }
        dashboardKiriFragment.hostActivity.startActivity(intent)
        // Called right after startActivity so the new screen slides in from the left instead of
        // using the default transition.
        dashboardKiriFragment.hostActivity.overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.no_animation
        )
    }

}
