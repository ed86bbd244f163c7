package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * What changed in a station row, each part null when it did not change: the row then redraws
 * only those parts. [icon] is null also when only the playing state changed.
 */
data class RadioTunerListPayload(
    val isNameAndDescriptionUpdated: Boolean? = null,
    val isFavorite: Boolean? = null,
    val isHeartVisible: Boolean? = null,
    val icon: String? = null,
    val isPlaying: Boolean? = null,
) {
    fun isEmpty(): Boolean =
        isNameAndDescriptionUpdated == null && isFavorite == null && isHeartVisible == null && icon == null && isPlaying == null
}

/**
 * Rows are the same station (or the same header) when their station is loosely equal; a changed
 * station row is redrawn through a [RadioTunerListPayload].
 */
class RadioTunerListDiffUtil : DiffUtil.ItemCallback<RadioTunerListItem>() {

    override fun areItemsTheSame(oldItem: RadioTunerListItem, newItem: RadioTunerListItem): Boolean = when {
        oldItem is RadioTunerListItem.Station && newItem is RadioTunerListItem.Station -> oldItem.station.isLooseEqual(newItem.station)
        oldItem is RadioTunerListItem.Header && newItem is RadioTunerListItem.Header -> oldItem.label == newItem.label
        else -> false
    }

    override fun areContentsTheSame(oldItem: RadioTunerListItem, newItem: RadioTunerListItem): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: RadioTunerListItem, newItem: RadioTunerListItem): Any? {
        if (oldItem !is RadioTunerListItem.Station || newItem !is RadioTunerListItem.Station) return null
        val isNameAndDescriptionUpdated = oldItem.station.name != newItem.station.name ||
            oldItem.station.frequency != newItem.station.frequency ||
            oldItem.station.channelName != newItem.station.channelName
        return RadioTunerListPayload(
            isNameAndDescriptionUpdated = true.takeIf { isNameAndDescriptionUpdated },
            isFavorite = newItem.isFavorite.takeIf { it != oldItem.isFavorite },
            isHeartVisible = newItem.isHeartVisible.takeIf { it != oldItem.isHeartVisible },
            icon = newItem.icon.takeIf { it != oldItem.icon },
            isPlaying = newItem.isPlaying.takeIf { it != oldItem.isPlaying },
        )
    }
}
