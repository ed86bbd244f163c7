package com.zaldetra.global.myuconnect.model

/** What a banner says after an action (the keys of its title and line) and how the action ended. */
sealed class BannerTypeData(val title: String, val subTitle: String?) {
    class Success(title: String, subTitle: String?) : BannerTypeData(title, subTitle)
    class Error(title: String, subTitle: String?) : BannerTypeData(title, subTitle)
    class Timeout(title: String, subTitle: String?) : BannerTypeData(title, subTitle)
}
