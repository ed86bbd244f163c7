/*
 * Shows one station page of the radio carousel. It inflates the item layout, binds it through the
 * binding extensions, and tidies the views when the page is recycled.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioPlayerCarouselItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState

/**
 * attachToRoot is false because RecyclerView attaches the item view itself.
 */
class RadioPlayerCarouselHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(R.layout.sps_view_radio_player_carousel_item, parent, false)
) {

    val binding = SpsViewRadioPlayerCarouselItemBinding.bind(itemView)

    /**
     * Clicks pass bindingAdapterPosition as read at tap time, so they follow the page if it moves.
     * It is NO_POSITION once the holder is unbound.
     */
    fun bind(item: RadioPlayerCarouselItem, onItemClick: (Int) -> Unit, onHeartClick: (Int) -> Unit) {
        binding.updateState(
            item,
            onItemClick = { onItemClick(bindingAdapterPosition) },
            onHeartClick = { onHeartClick(bindingAdapterPosition) }
        )
    }

    fun setFavorite(isFavorite: Boolean) {
        binding.setFavorite(isFavorite)
    }

    fun setPlayerState(state: RadioPlayerState) {
        binding.setPlayerState(state)
    }

    /**
     * Called from the adapter's onViewRecycled. The next bind sets the spinner again from the
     * item's state.
     */
    fun onRecycle() {
        ImageLoader.cancelRequest(binding.cover)
        binding.buffering.gone()
    }
}
