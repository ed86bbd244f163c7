/*
 * Customizes the shared marketplace products screen for a selected partner. After the base view is
 * built, it puts vehicleMakeName into the partner label. The setupToolbar override works through
 * the hosting MarketplaceActivity to color, title and tint the toolbar and to hide the save
 * button. The toolbar color and the dark tint both depend on the partner held by the activity's
 * mViewModel.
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
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class MarketplaceProductsFragment : MarketplaceProductsBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup is null-safe, so a layout without partner_name_label is skipped without
        // error.
        view.findViewById<LocalizedTextView>(R.id.partner_name_label)?.let {
            it.text = vehicleMakeName
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupToolbar() {
        (hostActivity as MarketplaceActivity).apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.let {
                val partner = mViewModel.getSelectedPartner()
                // The partner's own color wins; with no selected partner, the "component_color"
                // style's navigation bar color is used.
                val color = partner?.backgroundColor ?: GraphicStyles.getGraphicStyle("component_color").navigationBarColor
                it.setBackgroundColor(color)
            }
            toolbar?.show()
            titleView?.text = "LG_12".lookupString()
            // The dark tint applies when the loyalty program is active, or otherwise only for the
            // ESOLUTIONS_CHARGING partner; nothing here resets the tint in other cases.
            if (loyaltyProgramActive) {
                applyDarkToolbarTint()
            } else {
                val partner = mViewModel.getSelectedPartner()
                if (partner != null && partner.partnerID == MarketplaceModel.Partner.ESOLUTIONS_CHARGING.id) {
                    applyDarkToolbarTint()
                }
            }
            saveButton?.makeGone()
        }
    }
}
