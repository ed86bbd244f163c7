/*
 * Shows a RecyclerView list that mixes letter headers with radio station rows, using a different
 * layout and holder for each kind. getItemViewType maps each item's subtype to a view-type
 * constant, onCreateViewHolder inflates the matching binding by reflection, and a bind gives the
 * holder its item and then the listener. Partial rebinds that carry a change payload only refresh
 * a station row's favorite mark or icon. A letter-to-position map, set apart from the list
 * content, backs the letter chooser, so the caller must replace it whenever the submitted list
 * changes.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter


import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioListHeaderItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioListItemBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem

internal class RadioListItemAdapter(
    private val listener: Listener
) : ListAdapter<RadioListItem, RadioListItemViewHolder>(RadioListItemDiffUtil()) {

    /**
     * Maps a letter to an adapter position, for example {"A" to 0, "B" to 5}. It starts empty, so
     * buckets are empty and lookups give -1 until the map is set, and a new map replaces the old
     * one rather than merging.
     */
    private var headers = emptyMap<String, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioListItemViewHolder {
        return when(viewType) {
            VIEW_TYPE_STATION -> {
                RadioListStationItemViewHolder(parent.inflateBinding<SpsViewRadioListItemBinding>())
            }
            VIEW_TYPE_HEADER -> {
                RadioListHeaderItemViewHolder(parent.inflateBinding<SpsViewRadioListHeaderItemBinding>())
            }
            else -> {
                // viewType only comes from getItemViewType, so this throws IllegalStateException
                // only if a new constant goes unhandled here.
                error("Incorrect viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A when used as a value with no else compiles only when the branches cover every case, so
        // adding a RadioListItem subtype forces an update here.
        return when(getItem(position)) {
            is RadioListItem.HeaderItem  -> VIEW_TYPE_HEADER
            is RadioListItem.StationItem -> VIEW_TYPE_STATION
        }
    }

    override fun onBindViewHolder(holder: RadioListItemViewHolder, position: Int) {
        // The item is set before onBind, so the holder works with the current item when it wires
        // the listener.
        holder.setItem(getItem(position))
        holder.onBind(listener)
    }

    override fun onBindViewHolder(
        holder: RadioListItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // `payloads` could be a list with one or more instances of RadioListItemChangePayload
        val favoritePayloads = payloads.filterIsInstance<RadioListItemChangePayload>()
        val favoritePayload = favoritePayloads.firstOrNull { !it.isEmpty }
        when {
            // handle `payloads` for RadioListStationItemViewHolder
            holder is RadioListStationItemViewHolder && favoritePayload != null && !favoritePayload.isEmpty -> {
                // The fresh item is stored first so updateFavorite and updateIcon read the new
                // state.
                holder.setItem(getItem(position))

                if (favoritePayloads.any { it.isFavoriteChanged() }) {
                    holder.updateFavorite()
                }

                if (favoritePayloads.any { it.isPlayingStatusChanged() }) {
                    holder.updateIcon()
                }
            }
            else -> {
                // The base call falls back to the two-argument onBindViewHolder, so header rows,
                // empty payloads and empty change payloads get a full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onViewRecycled(holder: RadioListItemViewHolder) {
        super.onViewRecycled(holder)
        // Runs after the base call, once the holder leaves the screen.
        holder.onRecycle()
    }

    /**
     * @return buckets list for the letter chooser
     */
    fun getLetterChooserBuckets() = headers.keys.toList()

    /**
     * Set buckets list for the letter chooser
     */
    fun setLetterChooserBuckets(map: Map<String, Int>) {
        this.headers = map
    }

    /**
     * @return item position on [RadioListItemAdapter] for concrete [letter]
     */
    fun findLetterChooserLetterPosition(letter: String): Int =
        headers[letter] ?: -1

    /**
     * Inflates the binding through its static inflate(LayoutInflater, ViewGroup, Boolean) without attaching to parent
     */
    private inline fun <reified T : Any> ViewGroup.inflateBinding(): T {
        val inflater = LayoutInflater.from(context)
        // Looks up the generated inflate method on the binding class of T.
        val method = T::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        require(method.parameterTypes.size == 3) {
            "attachToParent is always true for ${T::class.java.simpleName}.inflate"
        }
        // The receiver is null because inflate is static, the parent supplies layout params, and
        // false leaves attaching to RecyclerView.
        return method.invoke(null, inflater, this, false) as T
    }

    interface Listener {
        fun onItemClick(item: RadioListItem)
        fun onHeartClick(item: RadioListItem)
    }

    companion object {
        const val VIEW_TYPE_STATION = 0
        const val VIEW_TYPE_HEADER = 1
    }
}
