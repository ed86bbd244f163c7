package com.fca.myconnect.utils

import com.xtn.seapsdk.DSADF

/** The patterns a security question and its answer must match. */
val securityQuestionsRX by lazy { Regex(DSADF.dsadg("", "")) }

val securityAnswerRX by lazy { Regex(DSADF.dsadg("", "")) }
