package a.m.a

import androidx.recyclerview.widget.GridLayoutManager

/**
 * An adapter that tells a grid how many spans each of its rows takes.
 */
interface SpanSizeLookupProvider {
    fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup
}
