/*
 * Builds an ImageBundle from a URL, resolving Context from Koin and passing null when lookup
 * throws.
 */
package com.lantera.smartphonestation.core.base.utils

import android.content.Context
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.model.ImageBundle

fun ImageBundle.Companion.from(imageUrl: String): ImageBundle {
    val context = runCatching {
        SpsKoinContext.koin.get<Context>()
    }.getOrNull()
    return from(context, imageUrl)
}
