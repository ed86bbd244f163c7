// Stand-in for the vendor PIMS core SDK (not served by any registry): the markets an FCA profile may name, matched by [value]. The vendor's market list is not available and the app names none, so no market is known: the bridge refuses every market as an invalid value, as it does an unknown one.
package com.inetpsa.pims.core.v2.models.config

enum class PIMSFCAMarket(val value: String)
