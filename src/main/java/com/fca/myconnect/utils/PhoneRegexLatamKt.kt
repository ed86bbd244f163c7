package com.fca.myconnect.utils

import com.xtn.seapsdk.DSADF

// The phone number pattern the Latin American service scheduler validates against; its source is a hidden string.
val phoneRXLatm: Regex = Regex(DSADF.dsadg("", ""))
