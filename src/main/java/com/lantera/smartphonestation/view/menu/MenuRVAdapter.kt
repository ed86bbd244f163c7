/*
 * Shows a menu in a RecyclerView with three kinds of rows: action rows, dividers and empty
 * spacers. ListAdapter works out list updates through MenuListItemDiffCallback. getItemViewType
 * turns each item into a type constant, onCreateViewHolder builds the matching holder for that
 * constant, and onBindViewHolder fills in only action rows. A tap on an action row calls the
 * constructor's listener with the item that row was last bound to.
 */
package com.lantera.smartphonestation.view.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.databinding.SpsViewItemMenuActionBinding
import com.lantera.smartphonestation.databinding.SpsViewItemMenuDividerBinding

class MenuRVAdapter(val listener: (MenuListItem.ActionItem) -> Unit) :
    ListAdapter<MenuListItem, RecyclerView.ViewHolder>(MenuListItemDiffCallback) {

    /**
     * Identity rules: items of different classes never match, and two action items match when
     * their actionTag is equal. Any other pair of the same class, such as two dividers, counts as
     * the same item.
     */
    object MenuListItemDiffCallback : DiffUtil.ItemCallback<MenuListItem>() {
        override fun areItemsTheSame(
            oldItem: MenuListItem,
            newItem: MenuListItem,
        ): Boolean = when {
            // Checking the class first means an action item is never matched with a divider or
            // spacer, whatever their positions.
            oldItem::class.java != newItem::class.java -> false
            oldItem is MenuListItem.ActionItem && newItem is MenuListItem.ActionItem -> {
                oldItem.actionTag == newItem.actionTag
            }
            else -> true
        }

        /**
         * Action items are compared with ==, so any difference their equals detects causes a
         * rebind. Same-class non-action items always count as unchanged and are never rebound.
         */
        override fun areContentsTheSame(
            oldItem: MenuListItem,
            newItem: MenuListItem,
        ): Boolean = when {
            oldItem::class.java != newItem::class.java -> false
            oldItem is MenuListItem.ActionItem && newItem is MenuListItem.ActionItem -> {
                oldItem == newItem
            }
            else -> true
        }
    }

    /**
     * getItemViewType and onCreateViewHolder must use the same values, or rows get the wrong
     * holder or hit the exception.
     */
    companion object {
        const val TYPE_ACTION = 0
        const val TYPE_DIVIDER = 1
        const val TYPE_SPACER = 2
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MenuListItem.ActionItem -> TYPE_ACTION
        is MenuListItem.Divider -> TYPE_DIVIDER
        is MenuListItem.FillSpacer -> TYPE_SPACER
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_ACTION -> ActionItemViewHolder(parent, listener)
        TYPE_DIVIDER -> DividerItemViewHolder(parent)
        // A spacer is a bare View with no layout params and an anonymous holder, since nothing is
        // ever bound to it.
        TYPE_SPACER -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        else -> throw IllegalArgumentException("Invalid view type")
    }

    /**
     * The cast holds because an ActionItem position always reports TYPE_ACTION, which
     * onCreateViewHolder turns into an ActionItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = getItem(position)) {
            is MenuListItem.ActionItem -> {
                (holder as ActionItemViewHolder).bind(item)
            }
            else -> {
                // nothing to bind
            }
        }

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches rows itself.
     * With a null listener, bind sets no click handler.
     */
    class ActionItemViewHolder(
        parent: ViewGroup,
        val listener: ((MenuListItem.ActionItem) -> Unit)? = null,
        val binding: SpsViewItemMenuActionBinding = SpsViewItemMenuActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuListItem.ActionItem) {
            // The handler is set again on each bind so a recycled row reports its current item,
            // not the one from an earlier position.
            listener?.let { listenerBlock -> binding.root.setOnClickListener { listenerBlock(item) } }

            with(binding.menuIcon) {
                // The icon is hidden only when there is no icon and the row is not primary. For
                // example, icon null with stylePrimary true keeps the icon view visible but blank.
                goneIf { item.icon == null && item.stylePrimary.not() }
                if (item.icon != null) {
                    setImageFromAttrOrResId(item.icon)
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous item's
                    // icon.
                    setImageDrawable(null)
                }
            }

            with(binding.menuItem) {
                text = item.title
                // Both branches set the font and the colour, so a recycled row never keeps the
                // other style.
                if (item.stylePrimary) {
                    typeface = ResourcesCompat.getFont(binding.root.context, R.font.sps_font_bold)
                    setTextColor(
                        binding.root.context.getColorFromAttrOrResId(R.attr.sps_menuTextColor1),
                    )
                } else {
                    typeface = ResourcesCompat.getFont(binding.root.context, R.font.sps_font_regular)
                    setTextColor(
                        binding.root.context.getColorFromAttrOrResId(R.attr.sps_menuTextColor2),
                    )
                }
            }
            with(binding.chevron) {
                goneIf { item.chevronVisible.not() }
            }
        }
    }

    class DividerItemViewHolder(
        parent: ViewGroup,
        val binding: SpsViewItemMenuDividerBinding = SpsViewItemMenuDividerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    ) : RecyclerView.ViewHolder(binding.root)
}
