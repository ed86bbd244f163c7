package recycler.concat.util

import a.m.a.SpanSizeLookupProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The span sizes of a grid that shows a ConcatAdapter: each row takes the span size its own
 * adapter gives (a [SpanSizeLookupProvider], asked with the row's position inside that adapter),
 * or [defaultSpanSize] when its adapter gives none; [adapters] lists the concatenated adapters.
 */
class ConcatAdapterSpanSizeLookup(
    private val defaultSpanSize: Int,
    private val adapters: () -> List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        var localPosition = position
        for (adapter in adapters()) {
            if (localPosition < adapter.itemCount) {
                return (adapter as? SpanSizeLookupProvider)?.getSpanSizeLookup()?.getSpanSize(localPosition)
                    ?: defaultSpanSize
            }
            localPosition -= adapter.itemCount
        }
        return defaultSpanSize
    }
}
