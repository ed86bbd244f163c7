package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep

/** The warranty coverages of the vehicle for its odometer reading; kept in TelviBexInfo. */
@Keep
class WarrantyInfoCoverages
