package app.nav.servicestatus

import android.view.View
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalService
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView

/** The widget's own form of [tintExpandIcon]. */
fun ExpandableWidgetView.tintExpandIcon() = tintExpandIcon(this)

/**
 * The widget's own form of [bindServiceStatus], under the names the work order screen passes: a list of services
 * (priced in [currency], [onItemClicked] opening one) or a list of text lines ([multipleLines] shows them as such).
 */
fun ExpandableWidgetView.bindServiceStatus(
    headingStringRes: String,
    originalServicesAdapterItem: List<OriginalService>? = null,
    inspectionAdapterItems: List<String>? = null,
    multipleLines: Boolean = false,
    currency: String? = null,
    onItemClicked: ((View) -> Unit)? = null
) = bindServiceStatus(
    this, headingStringRes, originalServicesAdapterItem, inspectionAdapterItems, multipleLines, currency, onItemClicked
)
