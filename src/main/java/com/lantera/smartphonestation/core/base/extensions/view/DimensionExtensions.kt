package com.lantera.smartphonestation.core.base.extensions.view

import android.content.Context
import androidx.annotation.DimenRes

/** Pixels of the dimension resource [dimenRes]. */
fun Context.px(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** Pixels of the dimension resource [dimenRes]. */
@JvmName("pxOfContext")
fun px(context: Context, @DimenRes dimenRes: Int): Int = context.px(dimenRes)
