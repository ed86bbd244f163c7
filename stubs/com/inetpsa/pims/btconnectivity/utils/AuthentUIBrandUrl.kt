// Stand-in for the vendor PIMS SDK (not served by any registry): the brands' authentication pages per environment. The vendor's addresses are not available and no sign-in server runs here, so no page has a [url].
package com.inetpsa.pims.btconnectivity.utils

enum class AuthentUIBrandUrl {
    PREPROD_CITROEN, PREPROD_DS, PREPROD_OPEL, PREPROD_PEUGEOT, PREPROD_VAUXHALL, PROD_CITROEN, PROD_DS, PROD_OPEL, PROD_PEUGEOT, PROD_VAUXHALL;

    val url: String? get() = null
}
