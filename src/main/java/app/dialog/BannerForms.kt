package app.dialog

import androidx.fragment.app.FragmentManager
import com.zaldetra.global.myuconnect.fragment.BannerType

/** [showBanner] in the named form the off-road map screen calls it with: [context] is the fragment manager that shows it. */
fun showBanner(context: FragmentManager?, bannerType: BannerType, title: String, subtitle: String?) =
    showBanner(manager = context, type = bannerType, title = title, subtitle = subtitle)
