/*
 * Presents a list as an endless carousel where a non-empty list reports Int.MAX_VALUE items and
 * each adapter position maps to a real index by modulo. Lists pass through an AsyncListDiffer. Its
 * callback turns content changes into rebinds of the copies nearest the first visible item, which
 * it finds through the RecyclerView recorded on attach. Inserts, removals and moves rebind
 * everything. findNearestPosition converts a real index into a ViewPager2 position near the
 * current one.
 */
package com.lantera.smartphonestation.core.view.recyclerview.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

abstract class SimpleCycleListAdapter2<T, VH : RecyclerView.ViewHolder>(
    diffUtil: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * Set only between attach and detach; the diff callback reads it to locate the visible window.
     */
    var attachedRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    private val listUpdateCallback = object : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            val listSize = differ.currentList.size
            if (listSize == 0) return
            // Without a LinearLayoutManager or a visible item, the middle of the virtual range is
            // assumed.
            val firstVisiblePos =
                (attachedRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?.takeIf { it != RecyclerView.NO_POSITION } ?: (Int.MAX_VALUE / 2)
            val firstVisibleStripe = firstVisiblePos % listSize
            for (offset in 0 until count) {
                val toCenter = position + offset - firstVisibleStripe
                // Wraps the offset into roughly ±size/2 to reach the nearest copy: with size 5,
                // stripe 3 and position 0 the offset is -3, which wraps to 2.
                val distToCenter = if (toCenter > listSize / 2) {
                    toCenter - listSize
                } else if (toCenter < -listSize / 2) {
                    toCenter + listSize
                } else {
                    toCenter
                }
                val newFirstVisible = firstVisiblePos + distToCenter
                // Copies one list length to either side are rebound too, since they may also be on
                // screen.
                notifyItemChanged(newFirstVisible - listSize, payload)
                notifyItemChanged(newFirstVisible, payload)
                notifyItemChanged(newFirstVisible + listSize, payload)
            }
        }

        // Size or order changes alter what every virtual position maps to, so everything is
        // rebound.
        override fun onInserted(position: Int, count: Int) {
            notifyDataSetChanged()
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyDataSetChanged()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyDataSetChanged()
        }
    }

    private var differ: AsyncListDiffer<T> = AsyncListDiffer(listUpdateCallback, AsyncDifferConfig.Builder(diffUtil).build())

    val currentList: List<T> get() = differ.currentList

    fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }

    override fun getItemCount(): Int {
        return if (currentList.isEmpty()) {
            0
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Requires a non-empty list; otherwise the modulo divides by zero.
     */
    fun getItem(position: Int): T {
        return currentList[position % currentList.size]
    }

    fun getRealPosition(position: Int): Int {
        return if (currentList.isEmpty()) {
            -1
        } else {
            position % currentList.size
        }
    }

    fun findNearestPosition(position: Int, viewPager: ViewPager2, direction: Int = 0): Int {
        val list = currentList
        val currentItem = viewPager.currentItem
        if (list.size == 0) return 0
        val selectedPosition: Int = currentItem % list.size
        when {
            direction == 0 -> {
                // Without a direction, jump in whichever direction is shorter
                val shift = position - selectedPosition
                return when {
                    // With size 5, selected 1 and target 4, shift 3 wraps to -2.
                    abs(shift) > list.size / 2 -> currentItem + (if (shift > 0) -list.size + shift else list.size + shift)
                    // An exact half-length tie moves forward: with size 4, a shift of -2 becomes
                    // +2.
                    abs(shift) * 2 == list.size && shift < 0 -> currentItem + shift + list.size
                    else -> currentItem + shift
                }
            }
            direction < 0 -> {
                // Selection is always on the left
                val shift = (position - selectedPosition)
                // With size 5, selected 1 and target 3, shift 2 becomes -3, so the move stays
                // leftward.
                return if (shift > 0) currentItem + shift - list.size else currentItem + shift
            }
            else -> {
                // Selection is always on the right
                val shift = (position - selectedPosition)
                // Negative shifts gain one list length, so the move stays rightward.
                return if (shift < 0) currentItem + shift + list.size else currentItem + shift
            }
        }
    }
}
