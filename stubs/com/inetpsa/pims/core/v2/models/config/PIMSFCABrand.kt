// Stand-in for the vendor PIMS core SDK (not served by any registry): the brands an FCA profile names, matched by [value] (the brand's name, as the app's own Brand list spells it; the brands that are not PSA's).
package com.inetpsa.pims.core.v2.models.config

enum class PIMSFCABrand(val value: String) {
    ALFAROMEO("ALFAROMEO"),
    FIAT("FIAT"),
    MASERATI("MASERATI"),
    RAM("RAM"),
    JEEP("JEEP"),
    DODGE("DODGE"),
    CHRYSLER("CHRYSLER"),
    LANCIA("LANCIA"),
    ABARTH("ABARTH")
}
