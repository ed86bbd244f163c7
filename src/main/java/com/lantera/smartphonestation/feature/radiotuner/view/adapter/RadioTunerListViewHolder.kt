package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerListBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerListHeaderBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils

/**
 * A row of the radio tuner list. [setItem] gives it its item, [onBind] draws it all and wires its
 * taps to the listener, [onRecycle] lets go of what it still loads.
 */
abstract class RadioTunerListViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    protected var item: RadioTunerListItem? = null
        private set

    fun setItem(item: RadioTunerListItem) {
        this.item = item
    }

    abstract fun onBind(listener: RadioTunerListAdapter.Listener)

    open fun onRecycle() {}
}

/** A letter header; a label key is shown as its label. */
class RadioTunerListHeaderViewHolder(
    private val binding: SpsViewItemRadioTunerListHeaderBinding,
) : RadioTunerListViewHolder(binding) {

    override fun onBind(listener: RadioTunerListAdapter.Listener) {
        val header = item as? RadioTunerListItem.Header ?: return
        binding.label.text = if (header.isLabelKey) LabelManager.getLabel(header.label) else header.label
    }
}

/**
 * A station: its logo, name and frequency or channel, the playing mark and the heart. A DAB
 * station without a sid can't be tuned to: its row is dimmed and takes no tap, and it shows no
 * heart.
 */
class RadioTunerListStationViewHolder(
    private val binding: SpsViewItemRadioTunerListBinding,
) : RadioTunerListViewHolder(binding) {

    private val station: RadioTunerListItem.Station?
        get() = item as? RadioTunerListItem.Station

    override fun onBind(listener: RadioTunerListAdapter.Listener) {
        val station = station ?: return
        setNameAndDescription(station.stationObj)
        setFavorite(station.isFavorite)
        setIsHeartVisible(station.isHeartVisible)
        setIcon(station.icon, station.isPlaying)

        itemView.isEnabled = station.isSelectable
        itemView.alpha = if (station.isSelectable) 1f else DISABLED_ALPHA
        // The current item is read at tap time, so a row redrawn through a payload reports its
        // new state.
        itemView.setOnClickListener { this.station?.takeIf { it.isSelectable }?.let(listener::onItemClick) }
        binding.favorite.setOnClickListener { this.station?.let(listener::onHeartClick) }
    }

    /** The station's name (its frequency or channel when it has none) and its frequency or channel. */
    fun setNameAndDescription(item: RadioTunerStation) {
        val frequencyOrChannel = when (item.band) {
            RadioTunerBand.FM, RadioTunerBand.AM -> RadioTunerUtils.frequencyToString(item.frequency, item.band, 2, true)
            RadioTunerBand.DAB -> item.channelName.orEmpty()
        }
        binding.name.text = item.name?.takeIf { it.isNotBlank() } ?: frequencyOrChannel
        binding.description.text = frequencyOrChannel
    }

    fun setFavorite(isFavorite: Boolean) {
        val context = binding.root.context
        if (isFavorite) {
            binding.favorite.setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
            binding.favorite.imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorChecked))
        } else {
            binding.favorite.setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
            binding.favorite.imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorUnchecked))
        }
    }

    fun setIsHeartVisible(isHeartVisible: Boolean) {
        binding.favorite.visibility = if (isHeartVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Draws the logo and the playing mark; a null argument keeps the row's own value (a payload
     * that only changes the playing state passes no icon).
     */
    fun setIcon(icon: String?, isPlaying: Boolean?) {
        val logo = icon ?: station?.icon
        val placeholder = Assets.getRadioTunerAllTabPlaceholder(binding.root.context)
        ImageLoader.loadImage(binding.icon, logo, placeholder, placeholder)
        val playing = isPlaying ?: station?.isPlaying ?: false
        binding.playingIndicator.visibility = if (playing) View.VISIBLE else View.GONE
    }

    override fun onRecycle() {
        ImageLoader.cancelRequest(binding.icon)
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
