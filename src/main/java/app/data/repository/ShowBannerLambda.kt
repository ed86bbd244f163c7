/*
 * Shows a bottom banner for an in-app notification through the popup handler's fragment manager,
 * using title and subtitle text that the repository formats from the notification data.
 */
package app.data.repository

import app.dialog.DialogHelper
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.InApp
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.BannerType
import kotlin.jvm.internal.Ref

internal class ShowBannerLambda(
    private val inApp: InApp,
    private val repository: VehicleRepository2,
    private val title: Ref.ObjectRef<String>,
    private val data: NotificationData,
    private val subtitle: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke() {
        // The banner type comes from the in-app criticality and falls back to ALERT when that is
        // null or empty; a name with no matching BannerType makes valueOf throw. Title and
        // subtitle are read from the refs at call time.
        DialogHelper.showOtherBottomBanner(
            FcaApplication.popupHandler?.supportFragmentManager,
            BannerType.valueOf(inApp.criticality.orEmpty().ifEmpty { BannerType.ALERT.name }),
            repository.formatNotificationText(title.element, data),
            repository.appendCalendarEventName(subtitle.element, data),
            data = data
        )
    }
}
