/*
 * Reuses the marketplace products base screen with fixed localized text. The partner label is set
 * to "MK_02" and the toolbar title to "MK_01". The toolbar is colored from
 * viewModel.selectedPartner, with no tint logic, and the save button is hidden.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.dashboard.marketplace.MarketplaceProductsBaseFragment
import app.util.GraphicStyles
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class XevoMarketProductFragment : MarketplaceProductsBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lookup has no null check, so the layout must contain partner_name_label or this
        // line throws.
        view.findViewById<LocalizedTextView>(R.id.partner_name_label).text = "MK_02".lookupString()
    }

    @SuppressLint("SetTextI18n")
    override fun setupToolbar() {
        (hostActivity as MarketplaceActivity).apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.let {
                val partner = viewModel.selectedPartner
                // With no selected partner, the color falls back to the "component_color" style's
                // navigation bar color.
                val color = partner?.backgroundColor ?: GraphicStyles.getGraphicStyle("component_color").navigationBarColor
                it.setBackgroundColor(color)
            }
            toolbar?.show()
            titleView?.text = "MK_01".lookupString()
            saveButton?.makeGone()
        }
    }
}
