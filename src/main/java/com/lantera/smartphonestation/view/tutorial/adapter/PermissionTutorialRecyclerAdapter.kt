/*
 * Lists permission explanations whose label text is HTML. Taps on that text's links become calls
 * to the adapter's callback with the tapped item and URL, instead of the default link handling.
 * Each bind gives the row's text view a fresh movement method that captures the item bound at that
 * moment, so the callback gets the item the row is showing. List updates match rows by permission
 * string and redraw them when any field differs.
 */
package com.lantera.smartphonestation.view.tutorial.adapter

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.utils.toHtml
import com.lantera.smartphonestation.databinding.SpsViewItemPermissionTutorialBinding
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView

/**
 * The permissions a tutorial explains: each the text of its label (HTML), whose links are handed
 * to [onLinkClick] with the permission they belong to.
 */
class PermissionTutorialRecyclerAdapter(
    private val onLinkClick: (PermissionTutorialInfoModelView, String) -> Unit
) : ListAdapter<PermissionTutorialInfoModelView, PermissionTutorialRecyclerAdapter.PermissionHolder>(PermissionDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionHolder = PermissionHolder(parent)

    override fun onBindViewHolder(holder: PermissionHolder, position: Int) {
        val item = getItem(position)
        holder.binding.permissionText.apply {
            text = LabelManager.getLabel(item.labelKey).toHtml()
            // A new movement method is made on every bind because it captures the item it reports,
            // so a recycled holder reports its new item and not the old one.
            movementMethod = object : LinkMovementMethod() {
                override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                    // Only the finger lifting resolves a link; down, move and cancel keep the
                    // stock behaviour.
                    if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
                    // Text that has not been laid out yet cannot be hit-tested, so the stock
                    // handling takes over.
                    val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
                    // The touch point is mapped into layout coordinates by removing the padding
                    // and adding the scroll. For example, a tap 10 px below the top padding of
                    // unscrolled text looks up the line at layout y 10.
                    val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
                    val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
                    // Only the first URL span at that offset counts; a tap that misses every link
                    // falls back to the stock handling.
                    val url = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.url
                        ?: return super.onTouchEvent(widget, buffer, event)
                    // The touch is consumed here without calling super, so the stock click on the
                    // span does not also run.
                    onLinkClick(item, url)
                    return true
                }
            }
        }
    }

    class PermissionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_permission_tutorial, parent, false)
    ) {
        val binding = SpsViewItemPermissionTutorialBinding.bind(itemView)
    }

    class PermissionDiffUtil : DiffUtil.ItemCallback<PermissionTutorialInfoModelView>() {
        /**
         * Rows count as the same when the permission matches, even if the label key changed.
         */
        override fun areItemsTheSame(oldItem: PermissionTutorialInfoModelView, newItem: PermissionTutorialInfoModelView): Boolean =
            oldItem.permission == newItem.permission

        override fun areContentsTheSame(oldItem: PermissionTutorialInfoModelView, newItem: PermissionTutorialInfoModelView): Boolean =
            oldItem == newItem
    }
}
