package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.fragment.BannerType

/** A banner to show: its kind and its texts. */
data class Banner(
    val type: BannerType,
    val title: String,
    val subtitle: String?
)
