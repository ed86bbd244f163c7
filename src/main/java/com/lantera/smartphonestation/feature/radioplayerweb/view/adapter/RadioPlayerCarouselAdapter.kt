package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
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

/**
 * A radio tab's carousel: the stations, one page each, repeated without end both ways when there is
 * more than one. A tap on a page hands its page position and its station's index to the listener, a
 * tap on its heart the item.
 */
class RadioPlayerCarouselAdapter(
    private val listener: IRadioListCarouselAdapter,
) : ListAdapter<RadioPlayerCarouselItem, RadioPlayerCarouselHolder>(DIFF) {

    interface IRadioListCarouselAdapter {
        fun onItemClick(position: Int, realPosition: Int)
        fun onHeartClick(item: RadioPlayerCarouselItem)
    }

    /** Endless from two stations on, so the pager turns both ways from any page. */
    override fun getItemCount(): Int = if (currentList.size > 1) Int.MAX_VALUE else currentList.size

    /** The station index a page shows: with 3 stations, page 7 shows station 1. */
    fun getRealPosition(position: Int): Int = if (currentList.isEmpty()) 0 else position % currentList.size

    fun getRadioCarouselItem(position: Int): RadioPlayerCarouselItem = getItem(getRealPosition(position))

    /**
     * The page showing station [index] nearest to the pager's current page (-1 with no station). A
     * pager of several stations still on its first page starts from the middle, so that it can be
     * turned back as well.
     */
    fun findNearestPosition(index: Int, pager: ViewPager2): Int {
        val size = currentList.size
        if (size == 0) return -1
        val reference = pager.currentItem.takeIf { it > 0 || size == 1 } ?: (Int.MAX_VALUE / 2)
        val base = reference - reference % size + index.coerceIn(0, size - 1)
        return listOf(base - size, base, base + size)
            .filter { it >= 0 && it < itemCount }
            .minBy { kotlin.math.abs(it.toLong() - reference) }
    }

    /**
     * A page shows the station at its position modulo the list size, so any change of the list can
     * change what every page shows: all pages are bound again.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCurrentListChanged(
        previousList: List<RadioPlayerCarouselItem>,
        currentList: List<RadioPlayerCarouselItem>,
    ) {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RadioPlayerCarouselHolder(parent)

    override fun onBindViewHolder(holder: RadioPlayerCarouselHolder, position: Int) {
        val item = getRadioCarouselItem(position)
        holder.bind(
            item,
            onItemClick = { pagePosition -> listener.onItemClick(pagePosition, getRealPosition(pagePosition)) },
            onHeartClick = { listener.onHeartClick(item) },
        )
    }

    override fun onViewRecycled(holder: RadioPlayerCarouselHolder) {
        holder.onRecycle()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RadioPlayerCarouselItem>() {
            override fun areItemsTheSame(oldItem: RadioPlayerCarouselItem, newItem: RadioPlayerCarouselItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: RadioPlayerCarouselItem, newItem: RadioPlayerCarouselItem): Boolean =
                oldItem == newItem
        }
    }
}
