package app.dialog

import com.zaldetra.global.myuconnect.fragment.BannerType

/** How long a banner counts as the one on screen: the same banner again within it is not shown twice. */
const val INITIAL_BANNER_DELAY = 3000L

/** The banners whose details the user already opened: these are not shown again while the app runs. */
object BannerTracker {
    val instance: BannerTracker
        get() = this

    private val shown = mutableSetOf<BannerType>()

    fun canShow(type: BannerType): Boolean = synchronized(shown) { type !in shown }

    fun markShown(type: BannerType?) {
        if (type != null) synchronized(shown) { shown.add(type) }
    }
}
