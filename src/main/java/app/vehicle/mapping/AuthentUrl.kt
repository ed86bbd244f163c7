/*
 * Picks the authentication UI URL constant for a brand and environment. Each of the four listed
 * brands takes its PROD constant only for Environment.PROD and its PREPROD constant for every
 * other environment. Any other brand falls through to the last pair of constants.
 */
package app.vehicle.mapping

import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.tools.Environment
import com.inetpsa.pims.btconnectivity.utils.AuthentUIBrandUrl

fun Brand.authentUrlFor(env: Environment): AuthentUIBrandUrl = when (this) {
    Brand.PEUGEOT -> when (env) {
        Environment.PROD -> AuthentUIBrandUrl.PROD_PEUGEOT
        else -> AuthentUIBrandUrl.PREPROD_PEUGEOT
    }
    Brand.CITROEN -> when (env) {
        Environment.PROD -> AuthentUIBrandUrl.PROD_CITROEN
        else -> AuthentUIBrandUrl.PREPROD_CITROEN
    }
    Brand.DS -> when (env) {
        Environment.PROD -> AuthentUIBrandUrl.PROD_DS
        else -> AuthentUIBrandUrl.PREPROD_DS
    }
    Brand.OPEL -> when (env) {
        Environment.PROD -> AuthentUIBrandUrl.PROD_OPEL
        else -> AuthentUIBrandUrl.PREPROD_OPEL
    }
    else -> when (env) {
        // The brand fallback reaches this branch, so unlisted brands share these constants.
        Environment.PROD -> AuthentUIBrandUrl.PROD_VAUXHALL
        else -> AuthentUIBrandUrl.PREPROD_VAUXHALL
    }

}
