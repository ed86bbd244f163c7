// Stand-in for the vendor PIMS core SDK (not served by any registry): the markets an FCA profile names, matched by [value] (the app's own sales regions, as its SoldRegion spells them).
package com.inetpsa.pims.core.v2.models.config

enum class PIMSFCAMarket(val value: String) {
    NAFTA("NAFTA"),
    EMEA("EMEA"),
    APAC("APAC"),
    LATAM("LATAM")
}
