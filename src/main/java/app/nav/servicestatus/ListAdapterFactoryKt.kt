/*
 * Builds a generic list adapter that inflates rows through the shared view factory and makes
 * holders with the given function.
 */
package app.nav.servicestatus

import android.view.View
import androidx.recyclerview.widget.ListAdapter

fun <T : Any, VH : BaseCellViewHolder<T>> createListAdapter(
    diffCallback: ToStringDiffCallback<T>,
    createHolder: Function1<View, VH>
): ListAdapter<T, VH> {
    return ServiceItemListAdapter(
        diffCallback,
        createHolder,
        ServiceItemViewFactory.instance
    )
}
