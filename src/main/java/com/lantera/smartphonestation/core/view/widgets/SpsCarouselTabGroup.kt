/*
 * A tab selector that shows one tab at a time in an endlessly cycling ViewPager2 in portrait, or
 * all tabs as a vertical RecyclerView in landscape, chosen by context.isPortrait() for both setup
 * and each public call. Callers feed tabs through setItemsList and choose a tab through selectTab,
 * and user actions are reported through onTabSelectedListener. In portrait, arrow clicks only
 * report the target id and record a direction; the pager moves when the caller answers with
 * selectTab. currentItemId and currentItems are shared by both modes, and several steps are posted
 * so they run after list diffs commit and layout settles.
 */
package com.lantera.smartphonestation.core.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.view.getDrawableFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.isPortrait
import com.lantera.smartphonestation.core.databinding.SpsLayoutSpsCarouselTabGroupBinding
import com.lantera.smartphonestation.core.databinding.SpsLayoutSpsRadioTabItemBinding
import com.lantera.smartphonestation.core.view.recyclerview.adapter.SimpleCycleListAdapter2

class SpsCarouselTabGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Binding views such as pager, previous, next and landscapeRv are nullable, so each setup path
     * null-checks them.
     */
    val binding = SpsLayoutSpsCarouselTabGroupBinding.inflate(LayoutInflater.from(context), this)

    private val pagerAdapter by lazy { PagerAdapter() }
    private val listAdapter by lazy { SimpleListAdapter() }

    /**
     * Until this is true, settled-page events are ignored and selectTabPortrait jumps without
     * animation.
     */
    private var isPagerInitialized = false
    /**
     * Set before an animated scroll started by selectTab, so the settle that follows does not echo
     * the selection back to the listener.
     */
    private var isProgrammaticScroll = false
    /**
     * Direction of the last arrow click (-1 or 1), kept until the next selectTab reads it; 0 means
     * no preference.
     */
    private var pendingScrollDirection = 0
    private var currentItemId: String? = null
    private var currentItems: List<CarouselTabItem> = emptyList()

    var onTabSelectedListener: ((itemId: String) -> Unit)? = null

    init {
        if (context.isPortrait()) {
            setupPortraitMode()
        } else {
            setupLandscapeMode()
        }
    }

    fun setItemsList(items: List<CarouselTabItem>) = when {
        context.isPortrait() -> setItemsListPortrait(items)
        else -> setItemsListLandscape(items)
    }

    /**
     * The direction is read and cleared before the equality check, so a stale arrow direction
     * never leaks into a later call.
     */
    fun selectTab(itemId: String) {
        val direction = pendingScrollDirection
        pendingScrollDirection = 0
        // This early return also stops loops: a selection the view already reported comes back
        // here as a no-op.
        if (currentItemId == itemId) return
        currentItemId = itemId
        when {
            context.isPortrait() -> selectTabPortrait(itemId, direction)
            else -> selectTabLandscape(itemId)
        }
    }

    private fun setupPortraitMode() {
        binding.pager?.apply {
            offscreenPageLimit = 1
            adapter = pagerAdapter
            isSaveEnabled = false

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Only a fully settled page is handled, which covers both user swipes and
                    // finished programmatic scrolls.
                    if (state != ViewPager2.SCROLL_STATE_IDLE) return
                    handlePageSettled()
                }
            })
        }

        binding.previous?.setOnClickListener { handleNavigation(direction = -1) }
        binding.next?.setOnClickListener { handleNavigation(direction = 1) }
    }

    private fun handleNavigation(direction: Int) {
        if (!isPagerInitialized) return
        val list = currentItems
        val size = list.size
        if (size == 0) return
        val currentId = currentItemId ?: return
        val currentIndex = list.indexOfFirst { it.id == currentId }
        if (currentIndex == -1) return
        // Adding size keeps the sum non-negative before the modulo, e.g. index 0, direction -1,
        // size 3 gives (0 - 1 + 3) % 3 = 2, the last tab.
        val targetRealIndex = (currentIndex + direction + size) % size
        val targetItem = list[targetRealIndex]
        pendingScrollDirection = direction
        // The pager is not moved here; the listener's owner is expected to call selectTab, which
        // then uses pendingScrollDirection.
        onTabSelectedListener?.invoke(targetItem.id)
    }

    private fun handlePageSettled() {
        if (!isPagerInitialized || binding.pager == null) return
        val realIndex = pagerAdapter.getRealPosition(binding.pager!!.currentItem)
        val newItem = pagerAdapter.currentList.getOrNull(realIndex)
        if (newItem != null && newItem.id != currentItemId) {
            currentItemId = newItem.id
            // After a programmatic scroll, selectTab has already set currentItemId, so this branch
            // is normally skipped anyway; the flag is still cleared below.
            if (!isProgrammaticScroll) {
                onTabSelectedListener?.invoke(newItem.id)
            }
        }
        isProgrammaticScroll = false
    }

    private fun setupLandscapeMode() {
        binding.landscapeRv?.apply {
            adapter = listAdapter
            addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                val height = bottom - top
                if (height > 0 && height != listAdapter.recyclerViewHeight) {
                    listAdapter.recyclerViewHeight = height
                    // Posting defers the rebind out of the layout callback; it runs only when the
                    // height actually changes.
                    post { listAdapter.notifyDataSetChanged() }
                }
            }
        }
        // Selection is applied locally first, so when the owner calls selectTab with the same id
        // it returns early.
        listAdapter.onItemClick = {
            selectTabLandscape(it)
            onTabSelectedListener?.invoke(it)
        }
    }

    private fun setItemsListPortrait(items: List<CarouselTabItem>) {
        // The first list counts as a first load only when nothing was stored before, so an empty
        // first list leaves the next one as a first load too.
        val isFirstLoad = currentItems.isEmpty()
        currentItems = items
        pagerAdapter.submitList(items) {
            // Runs after the diff is committed and posted once more, so the pager sees the new
            // item count before its position changes.
            binding.pager?.post {
                if (isFirstLoad) handleFirstLoad()
                else handleDataUpdate()
            }
        }
    }

    private fun handleFirstLoad() {
        val list = currentItems
        val size = list.size
        if (size == 0) return
        // A selection made before any items arrived is kept; otherwise the first tab is chosen.
        val targetId = currentItemId ?: list.first().id
        currentItemId = targetId
        val realIndex = list.indexOfFirst { it.id == targetId }
        if (realIndex == -1) return
        val initPosition = realIndex.calculateCenterPosition(size)
        binding.pager?.setCurrentItem(initPosition, false)
        // Posted so the settle caused by the jump above is not treated as a user swipe.
        binding.pager?.post { isPagerInitialized = true }
    }

    private fun handleDataUpdate() {
        val list = currentItems
        val size = list.size
        if (size == 0) return
        val currentId = currentItemId
        var realIndex = list.indexOfFirst { it.id == currentId }
        // The selected tab no longer exists, so selection falls back to the first tab and the
        // listener is told.
        if (realIndex == -1) {
            currentItemId = list.first().id
            realIndex = 0
            onTabSelectedListener?.invoke(list.first().id)
        }
        val targetPosition = realIndex.calculateCenterPosition(size)
        binding.pager?.setCurrentItem(targetPosition, false)
    }

    private fun setItemsListLandscape(items: List<CarouselTabItem>) {
        currentItems = items
        // Keeps the previous selection across updates; an empty list with no prior selection
        // leaves it null.
        val targetId = currentItemId ?: items.firstOrNull()?.id
        listAdapter.selectedItemId = targetId
        currentItemId = targetId
        val sizeChanged = listAdapter.currentList.size != items.size
        // Row heights depend on the item count, so a new count rebinds every row.
        listAdapter.submitList(items) {
            // Not called for unchanged counts, since DiffUtil alone then rebinds only changed
            // rows.
            if (sizeChanged) listAdapter.notifyItemRangeChanged(0, listAdapter.itemCount)
        }
    }

    private fun selectTabPortrait(itemId: String, direction: Int) {
        val pager = binding.pager ?: return
        if (pagerAdapter.itemCount == 0) return
        val newIndex = currentItems.indexOfFirst { it.id == itemId }
        // Unknown ids are ignored, leaving the pager where it is.
        if (newIndex == -1 || currentItems.isEmpty()) return
        if (!isPagerInitialized) {
            pager.setCurrentItem(newIndex.calculateCenterPosition(currentItems.size), false)
            return
        }
        isProgrammaticScroll = true
        // findNearestPosition receives the recorded direction, so an arrow click scrolls the way
        // the user pressed.
        pager.setCurrentItem(pagerAdapter.findNearestPosition(newIndex, pager, direction), true)
    }

    private fun selectTabLandscape(itemId: String) {
        currentItemId = itemId
        listAdapter.selectedItemId = itemId
        listAdapter.notifyDataSetChanged()
    }

    /**
     * The result always equals the index modulo size, e.g. size 4: 1073741823 % 4 = 3, so index 2
     * maps to 2 - 3 + 1073741823 = 1073741822, and 1073741822 % 4 = 2.
     */
    private fun Int.calculateCenterPosition(size: Int): Int = this - 1073741823 % size + 1073741823

    private object CarouselTabItemDiffUtil : DiffUtil.ItemCallback<CarouselTabItem>() {
        override fun areItemsTheSame(
            oldItem: CarouselTabItem,
            newItem: CarouselTabItem,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: CarouselTabItem,
            newItem: CarouselTabItem,
        ): Boolean = oldItem.label == newItem.label &&
                oldItem.counter == newItem.counter &&
                oldItem.iconResId == newItem.iconResId
    }

    private class CarouselTabItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_layout_sps_radio_tab_item, parent, false)
    ) {
        val binding = SpsLayoutSpsRadioTabItemBinding.bind(itemView)

        fun bind(item: CarouselTabItem, isSelected: Boolean = false) {
            itemView.apply {
                binding.icon.goneIf { item.iconResId == null }
                item.iconResId?.let {
                    context.getDrawableFromAttrOrResId(it)?.let { icon ->
                        binding.icon.setImageDrawable(icon)
                    }
                }
                // A counter is appended in parentheses, e.g. label "Inbox" with counter 3 shows
                // "Inbox (3)".
                val displayText = if (item.counter != null) "${item.label} (${item.counter})" else item.label
                binding.label.text = displayText
                val fontResId = if (isSelected) R.font.sps_font_bold else R.font.sps_font_regular
                binding.label.typeface = ResourcesCompat.getFont(context, fontResId)
                // The highlight and bold font mark the selected row; pager pages bind with the
                // default false and always look unselected.
                binding.selectionHighlight?.goneIf { !isSelected }
            }
        }
    }

    private class PagerAdapter : SimpleCycleListAdapter2<CarouselTabItem, CarouselTabItemViewHolder>(CarouselTabItemDiffUtil) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselTabItemViewHolder {
            return CarouselTabItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: CarouselTabItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }


    private class SimpleListAdapter(
        var onItemClick: ((itemId: String) -> Unit)? = null
    ) : ListAdapter<CarouselTabItem, CarouselTabItemViewHolder>(CarouselTabItemDiffUtil) {

        var selectedItemId: String? = null
        var recyclerViewHeight: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselTabItemViewHolder {
            return CarouselTabItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: CarouselTabItemViewHolder, position: Int) {
            if (recyclerViewHeight > 0 && itemCount > 0) {
                // Integer division spreads the height evenly, e.g. 600 px over 4 rows gives 150 px
                // each; 600 over 7 gives 85 px, leaving 5 px unused.
                val singleItemHeight = recyclerViewHeight / itemCount
                val params = holder.itemView.layoutParams
                if (params.height != singleItemHeight) {
                    params.height = singleItemHeight
                    holder.itemView.layoutParams = params
                }
            }
            val item = getItem(position)
            val isSelected = item.id == selectedItemId
            holder.bind(item, isSelected)
            // The listener is reset on every bind so a recycled row reports its current item's id.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item.id) }
        }
    }

    data class CarouselTabItem(
        val id: String,
        val label: String,
        val iconResId: Int?,
        val counter: Int?,
    )
}
