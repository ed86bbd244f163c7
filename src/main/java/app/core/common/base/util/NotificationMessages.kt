package app.core.common.base.util

import app.dialog.DialogHelper
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType

/** The localized text of a notification's title key. */
fun String.lookupTitle(): String = lookupString()

/**
 * A push notification's in-app banner on the screen the user is on (nothing while the app has no screen up):
 * [texts] are its title and subtitle, [onTop] puts it at the top of the screen, else at the bottom.
 */
fun showMessage(notification: NotificationData, texts: Array<String?>, onTop: Boolean) {
    val host = FcaApplication.popupHandler ?: return
    host.runOnUiThread {
        DialogHelper.showBanner(
            host.supportFragmentManager,
            BannerType.REMINDER,
            texts.firstOrNull().orEmpty(),
            texts.getOrNull(1),
            if (onTop) BannerPosition.TOP else BannerPosition.BOTTOM,
            data = notification
        )
    }
}
