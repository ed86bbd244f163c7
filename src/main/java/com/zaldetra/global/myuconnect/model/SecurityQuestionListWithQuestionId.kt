package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The account's security questions as the server returns them. */
@Keep
class SecurityQuestionListWithQuestionId : ArrayList<SecurityQuestionWithQuestionId>()
