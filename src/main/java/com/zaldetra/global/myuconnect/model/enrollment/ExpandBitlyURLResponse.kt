package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep

/** The answer to a short-link expansion: the link it stands for. */
@Keep
@Suppress("PropertyName")
data class ExpandBitlyURLResponse(val long_url: String? = null)
