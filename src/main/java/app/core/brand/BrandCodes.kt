package app.core.brand

import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.pims.core.v2.models.config.PIMSPSABrand

/** The brands' codes on the car sign-in's authentication server. */
object BrandCodes {
    /** The code of [brand] as a PSA profile names it; null for a brand without PSA authentication. */
    fun codeOf(brand: Brand): String? = PIMSPSABrand.values().firstOrNull { it.value == brand.name }?.value
}
