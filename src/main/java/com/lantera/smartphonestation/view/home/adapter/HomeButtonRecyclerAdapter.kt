/*
 * Binds the home grid's buttons, each getting its label, icon and click from a
 * HomeButtonItemModelView. A button whose homeAction is null is treated as a placeholder: it stays
 * invisible but keeps its grid cell and gets no click listener. The compact flag, fixed at
 * construction, only hides labels. Lists go through submitList, and items are matched by action
 * tag and label.
 */
package com.lantera.smartphonestation.view.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.databinding.SpsViewItemHomeButtonBinding
import com.lantera.smartphonestation.view.home.modelview.HomeButtonItemModelView

/**
 * The home grid's buttons. In [isCompact] mode (a wide landscape screen) the label is hidden; a
 * placeholder (a button without action) shows nothing and can't be clicked.
 */
class HomeButtonRecyclerAdapter(
    private val isCompact: Boolean = false,
    private val onButtonClick: (HomeButtonItemModelView) -> Unit
) : ListAdapter<HomeButtonItemModelView, HomeButtonRecyclerAdapter.HomeButtonHolder>(HomeButtonDiffUtil()) {

    /**
     * Convenience constructor for callers that only give the click handler, keeping the full
     * layout with labels.
     */
    constructor(onItemClicked: (HomeButtonItemModelView) -> Unit) : this(false, onItemClicked)

    /**
     * getItem is widened from protected to public so code outside the adapter can read the button
     * at a position.
     */
    public override fun getItem(position: Int): HomeButtonItemModelView = super.getItem(position)

    /**
     * submitList diffs on a background thread, so the shown buttons change a little after this
     * returns.
     */
    fun update(list: List<HomeButtonItemModelView>) = submitList(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeButtonHolder = HomeButtonHolder(parent)

    override fun onBindViewHolder(holder: HomeButtonHolder, position: Int) {
        holder.bind(getItem(position), isCompact, onButtonClick)
    }

    class HomeButtonHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_home_button, parent, false)
    ) {
        private val binding = SpsViewItemHomeButtonBinding.bind(itemView)

        fun bind(item: HomeButtonItemModelView, isCompact: Boolean, onButtonClick: (HomeButtonItemModelView) -> Unit) {
            val isPlaceholder = item.homeAction == null
            // INVISIBLE rather than GONE keeps the placeholder's space, so the grid's other
            // buttons do not shift.
            itemView.visibility = if (isPlaceholder) View.INVISIBLE else View.VISIBLE
            binding.homeButtonLabel.text = item.label
            binding.homeButtonLabel.visibility = if (isCompact) View.GONE else View.VISIBLE
            val icon = item.iconImageBundle
            // A resource id wins over a URL. With neither, the icon is cleared so a recycled
            // holder does not keep a previous button's image.
            when {
                icon?.imageResId != null -> binding.homeButtonIcon.setImageFromAttrOrResId(icon.imageResId)
                icon?.imageUrl != null -> ImageLoader.loadImage(binding.homeButtonIcon, icon.imageUrl, null, null)
                else -> binding.homeButtonIcon.setImageDrawable(null)
            }
            // The listener is reset on every bind so a recycled holder now showing a placeholder
            // drops the old button's callback.
            itemView.setOnClickListener(if (isPlaceholder) null else View.OnClickListener { onButtonClick(item) })
        }
    }

    class HomeButtonDiffUtil : DiffUtil.ItemCallback<HomeButtonItemModelView>() {
        /**
         * Two buttons are the same when action tag and label match, so placeholders sharing a
         * label (both tags null) count as one item.
         */
        override fun areItemsTheSame(oldItem: HomeButtonItemModelView, newItem: HomeButtonItemModelView): Boolean =
            oldItem.homeAction?.tag == newItem.homeAction?.tag && oldItem.label == newItem.label

        /**
         * Full data class equality, so a changed icon or span rebinds the existing row.
         */
        override fun areContentsTheSame(oldItem: HomeButtonItemModelView, newItem: HomeButtonItemModelView): Boolean =
            oldItem == newItem
    }
}
