/*
 * Shows the three kinds of rows of the app configuration list in a single layout. Each row's kind
 * picks its view type, its action icon and the Listener callback its button fires. Page rows also
 * show a drag handle, which starts a drag through Listener.onDrag. AppConfigurationDragCallback
 * reads TYPE_PAGE to allow moves only among those rows. ListAdapter diffs the submitted lists with
 * DiffCallback, so callers submit new lists rather than mutating rows in place.
 */
package com.lantera.smartphonestation.view.apps.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.databinding.SpsViewItemAppConfigurationItemBinding

/**
 * The rows of the app configuration screen: the favorites (removable, dragged by their handle),
 * the other installed apps (added by a tap) and the apps to download (their store page on a tap).
 */
class AppConfigurationAdapter(private val listener: Listener) :
    ListAdapter<AppConfigurationItem, AppConfigurationAdapter.ItemHolder>(DiffCallback()) {

    interface Listener {
        fun onInstalledItemClick(item: AppConfigurationInstalledItem)
        fun onDownloadableItemClick(item: AppConfigurationDownloadableItem)
        fun onRemovableItemClick(item: AppConfigurationPageItem)
        fun onDrag(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * The when covers a sealed interface, so a new row kind will not compile until it gets a view
     * type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is AppConfigurationPageItem -> TYPE_PAGE
        is AppConfigurationInstalledItem -> TYPE_INSTALLED
        is AppConfigurationDownloadableItem -> TYPE_DOWNLOADABLE
    }

    /**
     * Every kind shares one layout, so viewType is ignored and bind does all the per-kind work.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder = ItemHolder(parent)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = holder.bind(getItem(position), listener)

    /** One app row: its icon and name, and the action of its kind. */
    class ItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_app_configuration_item, parent, false)
    ) {
        private val binding = SpsViewItemAppConfigurationItemBinding.bind(itemView)

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: AppConfigurationItem, listener: Listener) {
            val context = itemView.context
            // Downloadable rows have no IApp, so app is null for them and they take the package
            // manager branch.
            val app = (item as? AppConfigurationPageItem)?.app ?: (item as? AppConfigurationInstalledItem)?.app
            if (app is InternalApp) {
                // For an InternalApp, iconName is resolved as a theme attribute. The one-element
                // TypedArray gives its drawable at index 0 and must be recycled after use.
                val attrs = context.obtainStyledAttributes(intArrayOf(app.iconName))
                binding.icon.setImageDrawable(attrs.getDrawable(0))
                attrs.recycle()
                binding.name.text = app.id
            } else {
                // runCatching absorbs the lookup failure for a package that is not installed,
                // which is the usual case for downloadable rows. The icon then becomes null and
                // the name falls back to the package name.
                val appInfo = runCatching { context.packageManager.getApplicationInfo(item.packageName, 0) }.getOrNull()
                binding.icon.setImageDrawable(appInfo?.let { context.packageManager.getApplicationIcon(it) })
                binding.name.text = appInfo?.let { context.packageManager.getApplicationLabel(it) } ?: item.packageName
            }
            binding.dragHandle.visibility = if (item is AppConfigurationPageItem) android.view.View.VISIBLE else android.view.View.GONE
            // Holders are reused across kinds, so the old touch listener is cleared first.
            // Otherwise a recycled favorite's handle would keep starting drags on another row.
            binding.dragHandle.setOnTouchListener(null)
            when (item) {
                is AppConfigurationPageItem -> {
                    binding.action.setImageResource(android.R.drawable.ic_delete)
                    binding.action.setOnClickListener { listener.onRemovableItemClick(item) }
                    // The drag starts on the first touch (ACTION_DOWN) because the drag callback
                    // turns off long-press dragging. Returning false leaves the touch unconsumed.
                    binding.dragHandle.setOnTouchListener { _, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onDrag(this)
                        false
                    }
                }
                is AppConfigurationInstalledItem -> {
                    binding.action.setImageResource(android.R.drawable.ic_input_add)
                    binding.action.setOnClickListener { listener.onInstalledItemClick(item) }
                }
                is AppConfigurationDownloadableItem -> {
                    binding.action.setImageResource(android.R.drawable.stat_sys_download)
                    binding.action.setOnClickListener { listener.onDownloadableItemClick(item) }
                }
            }
        }
    }

    /** Rows are the same app by kind and package. */
    class DiffCallback : DiffUtil.ItemCallback<AppConfigurationItem>() {
        /**
         * Identity is kind plus package, so an app moving from installed to favorite is treated as
         * a removal and an insertion, not a change.
         */
        override fun areItemsTheSame(oldItem: AppConfigurationItem, newItem: AppConfigurationItem): Boolean =
            oldItem::class == newItem::class && oldItem.packageName == newItem.packageName

        /**
         * Data class equality means a row rebinds only when its app or package actually differs.
         */
        override fun areContentsTheSame(oldItem: AppConfigurationItem, newItem: AppConfigurationItem): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * These values must match both getItemViewType and the checks in
         * AppConfigurationDragCallback.
         */
        const val TYPE_PAGE = 0
        const val TYPE_INSTALLED = 1
        const val TYPE_DOWNLOADABLE = 2
    }
}
