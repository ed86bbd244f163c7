/*
 * Inflates the service item row layout without attaching it to the parent. A shared instance is
 * passed as the inflate function when the adapters are built.
 */
package app.nav.servicestatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fca.myconnect.iap.R

class ServiceItemViewFactory : Function2<ViewGroup, Int, View> {
    override fun invoke(parent: ViewGroup, viewType: Int): View {
        return inflateItemView(parent, viewType)
    }

    companion object {
        val instance = ServiceItemViewFactory()
    }

    /**
     * The second argument is the view type, so 0 means the first row, as getItemViewType returns.
     */
    private fun inflateItemView(parent: ViewGroup, position: Int): View {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.original_service_item_view, parent, false)
        // View type 0 (first item): the divider has no start margin.
        if (position == 0) {
            view.findViewById<View>(R.id.divider).apply {
                // The cast throws unless the divider's params carry margins; reassigning the
                // params makes the view apply the new margin.
                val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = 0
                layoutParams = params
            }
        }
        return view
    }
}
