/*
 * Helpers for a filter widget built on ExpandableWidgetView. One sets its title, adds the expand
 * icon and inflates its content layout. The others show a count badge that is hidden whenever the
 * count is zero or below. The public wrappers at the top delegate straight to the implementations
 * below them.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.util2.addExpandIcon
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView

fun inflateFilter(filterView: ExpandableWidgetView, title: String, @LayoutRes contentLayout: Int): View {
    return inflateFilterContent(filterView, title, contentLayout)
}

fun setFilterCount(filterView: View, count: Int) {
    updateFilterCount(filterView, count)
}

fun changeFilterCount(filterView: View, isInc: Boolean) {
    stepFilterCount(filterView, isInc)
}

/** Filter View Stuff **/
const val MAX_FILTER_COUNT = 10

fun inflateFilterContent(
    filterView: ExpandableWidgetView,
    title: String,
    @LayoutRes contentLayout: Int
): View {
    filterView.findViewById<TextView>(R.id.csl_filter_title).text = title
    filterView.addExpandIcon()
    // Inflated with no parent, so the layout is created unattached and is placed into the widget
    // by setContentView.
    val content = LayoutInflater.from(filterView.context).inflate(contentLayout, null)
    filterView.setContentView(content)
    return content
}

fun updateFilterCount(filterView: View, count: Int) {
    val countView = filterView.findViewById<TextView>(R.id.csl_filter_count)
    countView.text = count.toString()
    setVisible(countView, count > 0)
}

fun stepFilterCount(filterView: View, isInc: Boolean) {
    val countView = filterView.findViewById<TextView>(R.id.csl_filter_count)
    // The count is read back from the badge text. If that text is not a plain String or not a
    // number, counting starts from 0. For example, decrementing an empty badge gives -1, which
    // stays hidden.
    val countStr = countView.text as? String
    val count = countStr?.toIntOrNull() ?: 0
    val newCount = count + if (isInc) 1 else -1
    countView.text = newCount.toString()
    setVisible(countView, newCount > 0)
}
