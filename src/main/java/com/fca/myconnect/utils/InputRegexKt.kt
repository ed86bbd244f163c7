package com.fca.myconnect.utils

import com.xtn.seapsdk.DSADF

// The input patterns the forms validate against (names, phone numbers, plates, security answers...).
// Their sources are hidden strings.

val emergencyContactNameRX: Regex = Regex(DSADF.dsadg("", ""))

val licensePlateRX: Regex = Regex(DSADF.dsadg("", ""))

val notificationContactNameRX: Regex = Regex(DSADF.dsadg("", ""))

val onlyNumberRX: Regex = Regex(DSADF.dsadg("", ""))

val onlyNumbersRX: Regex = Regex(DSADF.dsadg("", ""))

val onlyParenthesisRX: Regex = Regex(DSADF.dsadg("", ""))

val onlySpecialAndNumberRX: Regex = Regex(DSADF.dsadg("", ""))

val onlySpecialRX: Regex = Regex(DSADF.dsadg("", ""))

val phoneRX: Regex = Regex(DSADF.dsadg("", ""))

val securityAnswerRX: Regex = Regex(DSADF.dsadg("", ""))

val securityQuestionsRX: Regex = Regex(DSADF.dsadg("", ""))

val vehicleNicknameRX: Regex = Regex(DSADF.dsadg("", ""))
