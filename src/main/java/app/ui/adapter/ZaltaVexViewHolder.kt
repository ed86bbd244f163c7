/*
 * Shows one dashboard card with a title, description and action button taken from a
 * ZaltaVexDashboard. The private constructor means instances come only from Factory.create, which
 * inflates the item layout. After binding, a posted call to remeasureHeight grows the row if its
 * content needs more height than the layout gave it. Button taps pass the dashboard's action to
 * the ZaltaVexActionListener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexDashboard
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class ZaltaVexViewHolder private constructor(view: View, private val listener: ZaltaVexAdapter.ZaltaVexActionListener) : RecyclerView.ViewHolder(view) {

    private val title = view.findViewById<TextView>(R.id.pd_title)
    private val description = view.findViewById<TextView>(R.id.pd_description)
    private val button = view.findViewById<LocalizedButton>(R.id.pd_button)

    companion object Factory {
        fun create(parent: ViewGroup, listener: ZaltaVexAdapter.ZaltaVexActionListener): ZaltaVexViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.zaltavex_dashboard_item_view, parent, false)
            return ZaltaVexViewHolder(view, listener)
        }

        // An extension so it can use the holder's private listener. Only the action is passed on,
        // not the view.
        fun ZaltaVexViewHolder.onButtonClicked(dashboard: ZaltaVexDashboard, view: View) {
            listener.onButtonClick(dashboard.action)
        }

        // Grows the item to its full content height when the laid-out height is too small.
        fun remeasureHeight(holder: ZaltaVexViewHolder) {
            // The width is held EXACTLY at the current width and the height is UNSPECIFIED, so
            // measuredHeight is the height the content wants at that width.
            holder.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(holder.itemView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // The row only grows. With height 200 and measuredHeight 260 it becomes 260, while a
            // measuredHeight of 180 leaves it at 200.
            if (holder.itemView.measuredHeight > holder.itemView.height) {
                val layoutParams = holder.itemView.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = holder.itemView.measuredHeight
                holder.itemView.layoutParams = layoutParams
            }
        }
    }

    fun bind(dashboard: ZaltaVexDashboard) {
        // One lookup argument is shared by subtitle and title. A null subtitle or title leaves
        // that text null.
        val lookupArgument = DSADF.dsadg("", "")
        description.text = dashboard.subtitle?.lookupString(lookupArgument)
        title.text = dashboard.title?.lookupString(lookupArgument)
        // The button hides when there is no action, but its label and click listener are still
        // set.
        button.setInvisibleIf(dashboard.action == null)
        button.text = dashboard.actionTitle?.lookupString()
        button.setOnClickListener {
            onButtonClicked(dashboard, it)
        }
        // Posting defers the remeasure until after layout, so itemView.width and height hold
        // laid-out values rather than zero.
        itemView.post {
            remeasureHeight(this)
        }
    }
}
