// Stand-in for the vendor PIMS core SDK (not served by any registry): the brands a PSA profile names, matched by [value] (the brand's name, as the app's own Brand list spells it; those with PSA authentication URLs).
package com.inetpsa.pims.core.v2.models.config

enum class PIMSPSABrand(val value: String) {
    PEUGEOT("PEUGEOT"),
    CITROEN("CITROEN"),
    DS("DS"),
    OPEL("OPEL"),
    VAUXHALL("VAUXHALL")
}
