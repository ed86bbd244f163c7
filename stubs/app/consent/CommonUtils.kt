// Stand-in for the consent SDK's UI layer (not served by any registry): the resources its screens use (layout, theme, view ids, placeholder logo) in the app's R.
package app.consent

import com.fca.myconnect.iap.R

object CommonUtils {
    object Layout {
        val tv_banner_fragment = R.layout.tv_banner_fragment
    }

    object Styles {
        val customTheme = R.style.ConsentTvCustomTheme
    }

    object Drawables {
        val defaultLogo = R.drawable.consent_default_logo
    }

    object ViewIds {
        val scrollView = R.id.scrollView
        val bannerDescriptionTextAfterTitle = R.id.bannerDescriptionTextAfterTitle
        val tvBannerDesc = R.id.tvBannerDesc
        val bannerDescriptionTextAfterDesc = R.id.bannerDescriptionTextAfterDesc
        val IABBannerTitle = R.id.IABBannerTitle
        val IABBannerDesc = R.id.IABBannerDesc
        val bannerDescriptionTextAfterDPD = R.id.bannerDescriptionTextAfterDPD
        val btnAcceptTV = R.id.btnAcceptTV
        val btnRejectTV = R.id.btnRejectTV
        val btnManagePrefTV = R.id.btnManagePrefTV
        val tvBannerTitle = R.id.tvBannerTitle
        val layoutBanner = R.id.layoutBanner
        val bannerClose = R.id.bannerClose
        val banner_logo = R.id.banner_logo
        val btnVendorListLinkTV = R.id.btnVendorListLinkTV
        val btnCloseText = R.id.btnCloseText
        val buttonLayoutBottom = R.id.buttonLayoutBottom
        val middle_line = R.id.middle_line
        val layout_button_right = R.id.layout_button_right
        val qr_code_lyt = R.id.qr_code_lyt
        val ot_banner_qr_code = R.id.ot_banner_qr_code
        val ot_banner_qr_code_text = R.id.ot_banner_qr_code_text
        val layout_close = R.id.layout_close
        val tvBannerTitleCloseIcon = R.id.tvBannerTitleCloseIcon
        val downButtonRedirectorView = R.id.downButtonRedirectorView
        val rightFocusRedirectorView = R.id.rightFocusRedirectorView
        val movingFocusFromButtonView = R.id.movingFocusFromButtonView
        val progress_bar = R.id.progress_bar
    }
}
