// Stand-in for the consent SDK's UI layer (not served by any registry): layout direction of a context.
package app.consent.util.context

import android.content.Context
import android.view.View

object ContextUtils {
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
