/*
 * Shows the radio tuner list in a RecyclerView, with station rows and header rows each getting
 * their own view holder based on the item's sealed subtype. When a station changes, the payload
 * overload redraws only the name, favorite, heart or icon parts instead of rebinding the whole
 * row. Each holder gets the Listener on bind. The adapter also keeps chooser data supplied by the
 * caller (letter buckets mapped to positions, and a frequency list) and returns it unchanged
 * through the getters.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.secondOrNull
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerListBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerListHeaderBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand

class RadioTunerListAdapter(
    private val listener: Listener,
) : ListAdapter<RadioTunerListItem, RadioTunerListViewHolder>(RadioTunerListDiffUtil()) {

    interface Listener {
        fun onItemClick(item: RadioTunerListItem)

        fun onHeartClick(item: RadioTunerListItem)
    }

    /**
     * JvmName exposes the getter to Java as shouldSkipABCFilter() instead of
     * getShouldSkipABCFilter().
     */
    @get:JvmName("shouldSkipABCFilter")
    var shouldSkipABCFilter: Boolean = false

    /**
     * Maps each bucket label to an adapter position, as passed to setLetterChooserBuckets. The
     * positions are not recomputed when the list changes, so callers refresh them with each new
     * list.
     */
    private var headers: Map<String, Int> = mapOf()
    private var frequencyChooseList = listOf<RadioFrequency>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RadioTunerListViewHolder = when (viewType) {
        VIEW_TYPE_STATION -> RadioTunerListStationViewHolder(
            binding = SpsViewItemRadioTunerListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        VIEW_TYPE_HEADER -> RadioTunerListHeaderViewHolder(
            binding = SpsViewItemRadioTunerListHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        else -> throw IllegalStateException("Incorrect viewType")
    }

    /**
     * Station and Header are the only cases, so every item maps to one of the two types
     * onCreateViewHolder accepts. Any other viewType throws there.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RadioTunerListItem.Station -> VIEW_TYPE_STATION
        is RadioTunerListItem.Header -> VIEW_TYPE_HEADER
    }

    override fun onBindViewHolder(
        holder: RadioTunerListViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.setItem(item)
        holder.onBind(listener)
    }

    override fun onBindViewHolder(
        holder: RadioTunerListViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // A partial rebind happens only for station rows with a single payload. Header rows,
        // several, a missing or foreign payload, and an empty payload all go to super, which does
        // a full bind through the two-argument overload.
        if (holder is RadioTunerListStationViewHolder) {
            (payloads.singleOrNull() as? RadioTunerListPayload)?.let { payload ->
                if (payload.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
                val item = getItem(position)
                holder.setItem(item)
                if (payload.isNameAndDescriptionUpdated != null) {
                    ((item as? RadioTunerListItem.Station)?.stationObj)?.let {
                        holder.setNameAndDescription(item = it)
                    }
                }
                if (payload.isFavorite != null) {
                    holder.setFavorite(payload.isFavorite)
                }
                if (payload.isHeartVisible != null) {
                    holder.setIsHeartVisible(payload.isHeartVisible)
                }
                // Icon and playing state are drawn together, so a payload with only isPlaying set
                // still calls setIcon with a null icon.
                if (payload.icon != null || payload.isPlaying != null) {
                    holder.setIcon(payload.icon, payload.isPlaying)
                }
            } ?: super.onBindViewHolder(holder, position, payloads)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: RadioTunerListViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }


    /**
     * Non-DAB lists get a leading "1 2 3" bucket if headers lacks one. The band is read from the
     * second item, so a list shorter than two, or one with a header second, counts as non-DAB.
     * Example: keys [A, B] on an FM list give [1 2 3, A, B].
     */
    fun getLetterChooserBuckets(): List<String> {
        val items = currentList
        val isDabList = (items.secondOrNull() as? RadioTunerListItem.Station)?.band == RadioTunerBand.DAB
        val letters = headers.keys.toList()

        // Non-DAB lists always offer the numeric bucket first
        return if (isDabList) {
            letters
        } else {
            if (letters.contains("1 2 3")) {
                letters

            } else {
                listOf("1 2 3") + letters
            }
        }
    }

    fun setLetterChooserBuckets(buckets: Map<String, Int>) {
        headers = buckets
    }

    fun setFrequencyChooserList(newList: List<RadioFrequency>) {
        frequencyChooseList = newList
    }

    /**
     * Unknown letters give NO_POSITION (-1). This includes a "1 2 3" bucket that was added above
     * without a headers entry.
     */
    fun findLetterChooserLetterPosition(letter: String): Int {
        return headers[letter] ?: RecyclerView.NO_POSITION
    }

    fun getFrequencyFilterChooserList(): List<RadioFrequency> = frequencyChooseList

    companion object {
        const val VIEW_TYPE_STATION = 0
        const val VIEW_TYPE_HEADER = 1
    }
}
