package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import app.util2.visibleIf
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioPlayerCarouselItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState

fun SpsViewRadioPlayerCarouselItemBinding.updateState(
    item: RadioPlayerCarouselItem,
    onItemClick: () -> Unit,
    onHeartClick: () -> Unit
) {
    val margin = root.context.resources.getDimensionPixelSize(R.dimen.sps_radio_player_icon_margin)
    // Holders are reused, so the margins and border from an earlier successful load are reset
    // first. Otherwise a failed or placeholder image would keep the previous item's inset and
    // stroke.
    cover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        updateMargins(left = 0, top = 0, right = 0, bottom = 0)
    }
    squareContent.strokeColor = null

    val placeholder = Assets.getRadioPlaceholder(root.context)
    // The placeholder serves as both the loading and the error image. The inset margin and border
    // are added only once the real icon loads.
    ImageLoader.loadImage(cover, item.icon, placeholder, placeholder) { isSuccess ->
        if (isSuccess) {
            cover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMargins(left = margin, top = margin, right = margin, bottom = margin)
            }
            squareContent.strokeColor = ColorStateList.valueOf(root.context.getColorFromAttr(R.attr.sps_borderThumbnailColor))
        }
    }

    squareContent.setOnClickListener { onItemClick() }
    favoriteClickCatcher.setOnClickListener { onHeartClick() }
    // Buffering and favorite state are applied on every bind, because the reused view may still
    // show another item's values.
    setPlayerState(item.state)
    setFavorite(item.isFavorite)
}

fun SpsViewRadioPlayerCarouselItemBinding.setFavorite(isFavorite: Boolean) {
    if (isFavorite) {
        favorite.setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
        favorite.imageTintList = ColorStateList.valueOf(root.context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorChecked))
    } else {
        favorite.setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
        favorite.imageTintList = ColorStateList.valueOf(root.context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorUnchecked))
    }
}

fun SpsViewRadioPlayerCarouselItemBinding.setPlayerState(state: RadioPlayerState) {
    buffering.visibleIf { state == RadioPlayerState.BUFFERING }
}
