/*
 * Holds one list row whose fields are all mutable but the image: text, link and partner content
 * default to null, the arrow flag to true, the image to ic_accident_advisor.
 */
package app.poi.detail

import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.MarketplaceModel

data class VisitListItem(
    var title: String? = null,
    var subtitle: String? = null,
    var hasArrowIcon: Boolean? = true,
    var deepLink: String? = null,
    var content: MarketplaceModel.MarketplacePartner? = null,
    @DrawableRes val descriptionImageResId: Int = R.drawable.ic_accident_advisor
)
