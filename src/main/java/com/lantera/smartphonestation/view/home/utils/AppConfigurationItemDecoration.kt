/*
 * Provides the decorations for the app configuration list: 16 dp side spacing and 8 dp top spacing
 * from GridSpacingItemDecoration, plus a vertical divider.
 */
package com.lantera.smartphonestation.view.home.utils

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration

/** The spacing and dividers between the rows of the app configuration list. */
object AppConfigurationItemDecoration {

    /**
     * A new list and new decoration objects are built per call, so each RecyclerView gets its own
     * instances.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf(
        GridSpacingItemDecoration(leftSpacing = 16.dp, topSpacing = 8.dp, rightSpacing = 16.dp),
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL),
    )
}
