package com.zaldetra.global.myuconnect.activity

import app.dialog.DialogHelper
import com.zaldetra.global.myuconnect.fragment.BannerType
import kotlinx.coroutines.flow.FlowCollector

/** Shows the driving report's first message pair (title, subtitle) as an error banner over [activity]. */
internal class FirstStringPairCollector(private val activity: RalleBexActivity) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        DialogHelper.showBanner(activity.supportFragmentManager, BannerType.ERROR, value.first, value.second)
    }
}

/** Shows the driving report's second message pair (title, subtitle) as an alert banner over [activity]. */
internal class SecondStringPairCollector(private val activity: RalleBexActivity) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        DialogHelper.showBanner(activity.supportFragmentManager, BannerType.ALERT, value.first, value.second)
    }
}
