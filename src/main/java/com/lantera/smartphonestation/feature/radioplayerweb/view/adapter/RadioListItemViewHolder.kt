package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioListHeaderItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioListItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState

/**
 * A row of [RadioListItemAdapter]: it is given its item ([setItem]), then bound with the
 * adapter's listener.
 */
internal abstract class RadioListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    protected lateinit var item: RadioListItem
        private set

    fun setItem(item: RadioListItem) {
        this.item = item
    }

    abstract fun onBind(listener: RadioListItemAdapter.Listener)

    /** Called when the row leaves the screen. */
    open fun onRecycle() = Unit
}

/** A letter header of the station list. */
internal class RadioListHeaderItemViewHolder(
    private val binding: SpsViewRadioListHeaderItemBinding,
) : RadioListItemViewHolder(binding.root) {

    override fun onBind(listener: RadioListItemAdapter.Listener) {
        binding.radioListHeaderLabel.text = (item as RadioListItem.HeaderItem).letter
    }
}

/**
 * A station: its logo, name, a mark while the player plays it, and its heart; a tap on the row
 * tunes it, a tap on the heart adds it to or takes it out of the favorites.
 */
internal class RadioListStationItemViewHolder(
    private val binding: SpsViewRadioListItemBinding,
) : RadioListItemViewHolder(binding.root) {

    private val station: RadioListItem.StationItem
        get() = item as RadioListItem.StationItem

    override fun onBind(listener: RadioListItemAdapter.Listener) {
        val placeholder = Assets.getRadioPlaceholder(itemView.context)
        ImageLoader.loadImage(binding.radioListItemLogo, station.raw.getCover(), placeholder, placeholder)
        binding.radioListItemName.text = station.raw.name.orEmpty()
        updateFavorite()
        updateIcon()
        itemView.setOnClickListener { listener.onItemClick(item) }
        binding.radioListItemFavorite.setOnClickListener { listener.onHeartClick(item) }
    }

    /** Shows the heart filled for a favorite. */
    fun updateFavorite() {
        binding.radioListItemFavorite.setImageFromAttrOrResId(
            if (station.isFavorite) R.attr.sps_icHeartFilled else R.attr.sps_icHeartEmpty
        )
    }

    /** Shows the playing mark while the player plays or buffers this station. */
    fun updateIcon() {
        val isPlaying = station.playingStatus != RadioPlayerState.STOP
        binding.radioListItemPlayingIcon.visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE
        if (isPlaying) binding.radioListItemPlayingIcon.setImageFromAttrOrResId(R.attr.sps_icPlay)
    }

    override fun onRecycle() {
        ImageLoader.cancelRequest(binding.radioListItemLogo)
    }
}
