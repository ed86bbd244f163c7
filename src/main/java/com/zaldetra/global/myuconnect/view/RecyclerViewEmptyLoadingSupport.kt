package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that stands in for its own loading and empty views: in each state ([setStateView]) only
 * that state's view shows (the list itself in [RecyclerViewEnum.NORMAL]).
 */
class RecyclerViewEmptyLoadingSupport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var loadingStateView: View? = null
    private var emptyStateView: View? = null

    fun setLoadingStateView(view: View?) {
        loadingStateView = view
    }

    fun setEmptyStateView(view: View?) {
        emptyStateView = view
    }

    fun setStateView(state: RecyclerViewEnum) {
        visibility = if (state == RecyclerViewEnum.NORMAL) VISIBLE else GONE
        loadingStateView?.visibility = if (state == RecyclerViewEnum.LOADING) VISIBLE else GONE
        emptyStateView?.visibility = if (state == RecyclerViewEnum.EMPTY_STATE) VISIBLE else GONE
    }
}
