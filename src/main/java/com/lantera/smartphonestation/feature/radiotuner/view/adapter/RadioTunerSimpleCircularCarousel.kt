package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerCarouselBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView

/**
 * The favorites tab's carousel: the presets, one page each, repeated without end both ways. A tap
 * on a page hands its page position to [onItemClick], a tap on its heart the station to
 * [onFavoriteClick].
 */
class RadioTunerSimpleCircularCarousel(
    private val onItemClick: (Int) -> Unit,
    private val onFavoriteClick: (RadioTunerStation) -> Unit,
) : ListAdapter<RadioTunerStationModelView, RadioTunerSimpleCircularCarousel.ViewHolder>(DIFF) {

    /** Endless while there is a preset, so the pager turns both ways from any page. */
    override fun getItemCount(): Int = if (currentList.isEmpty()) 0 else Int.MAX_VALUE

    /** The preset a page shows: with 3 presets, page 7 shows preset 1. */
    fun getRealPosition(position: Int): Int = if (currentList.isEmpty()) 0 else position % currentList.size

    /**
     * The page showing preset [index] nearest to the pager's current page. A pager still on its
     * first page starts from the middle, so that it can be turned back as well as forward.
     */
    fun findNearestPosition(index: Int, pager: ViewPager2): Int {
        val size = currentList.size
        if (size == 0) return 0
        val reference = pager.currentItem.takeIf { it > 0 } ?: (Int.MAX_VALUE / 2)
        val base = reference - reference % size + index.coerceIn(0, size - 1)
        return listOf(base - size, base, base + size)
            .filter { it >= 0 && it < Int.MAX_VALUE }
            .minBy { kotlin.math.abs(it.toLong() - reference) }
    }

    /**
     * A page shows the preset at its position modulo the list size, so any change of the list can
     * change what every page shows: all pages are bound again.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCurrentListChanged(
        previousList: List<RadioTunerStationModelView>,
        currentList: List<RadioTunerStationModelView>,
    ) {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(getRealPosition(position)))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        ImageLoader.cancelRequest(holder.binding.cover)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_radio_tuner_carousel, parent, false)
    ) {

        val binding: SpsViewItemRadioTunerCarouselBinding = SpsViewItemRadioTunerCarouselBinding.bind(itemView)

        fun bind(item: RadioTunerStationModelView) {
            val context = itemView.context
            val margin = context.resources.getDimensionPixelSize(R.dimen.sps_radio_player_icon_margin)
            // The holder is reused: the margins of an earlier logo go before the next one loads.
            binding.cover.updateLayoutParams<ViewGroup.MarginLayoutParams> { updateMargins(0, 0, 0, 0) }
            val placeholder = Assets.getRadioTunerAllTabPlaceholder(context)
            ImageLoader.loadImage(binding.cover, item.icon, placeholder, placeholder) { isSuccess ->
                if (isSuccess) {
                    binding.cover.updateLayoutParams<ViewGroup.MarginLayoutParams> { updateMargins(margin, margin, margin, margin) }
                }
            }

            if (item.isFavorite) {
                binding.favorite.setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
                binding.favorite.imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorChecked))
            } else {
                binding.favorite.setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
                binding.favorite.imageTintList = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorUnchecked))
            }

            binding.square.setOnClickListener { onItemClick(bindingAdapterPosition) }
            binding.favoriteClickCatcher.setOnClickListener { onFavoriteClick(item.stationObject) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RadioTunerStationModelView>() {
            override fun areItemsTheSame(oldItem: RadioTunerStationModelView, newItem: RadioTunerStationModelView): Boolean =
                oldItem.stationObject.isLooseEqual(newItem.stationObject)

            override fun areContentsTheSame(oldItem: RadioTunerStationModelView, newItem: RadioTunerStationModelView): Boolean =
                oldItem == newItem
        }
    }
}
