package com.lantera.smartphonestation.core.model

import android.annotation.SuppressLint
import android.content.Context

/**
 * An image to show: a local one ([imageResId], a drawable or a theme attribute pointing to one) or
 * a remote one ([imageUrl]).
 */
data class ImageBundle(
    val imageResId: Int? = null,
    val imageUrl: String? = null,
) {
    companion object {
        /**
         * A local image given by a theme attribute or a drawable id.
         */
        fun from(attrOrResId: Int): ImageBundle = ImageBundle(imageResId = attrOrResId)

        /**
         * The drawable of this app named [imageUrl] when there is one, else the image at that URL.
         */
        @SuppressLint("DiscouragedApi")
        fun from(context: Context?, imageUrl: String): ImageBundle {
            val resId = context?.resources?.getIdentifier(imageUrl, "drawable", context.packageName) ?: 0
            return if (resId != 0) ImageBundle(imageResId = resId) else ImageBundle(imageUrl = imageUrl)
        }
    }
}
