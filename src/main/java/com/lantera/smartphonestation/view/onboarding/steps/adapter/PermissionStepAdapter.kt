/*
 * Shows the steps of a permission screen, numbered from one and each marked done or not. Links in
 * a step's description can be taken over by linkClick. On every bind the adapter asks
 * visibleItemCallback for the current position; only that row is enabled, and only its tap calls
 * itemClick. Steps match by eventTag, so a step whose state changes is redrawn in its place.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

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
import com.lantera.smartphonestation.databinding.SpsViewItemPermissionStepBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView

/**
 * The numbered steps of a permission steps screen. Only the step that [visibleItemCallback] names
 * (the first one left) reacts to a tap, with [itemClick]; a link in a step's text goes to
 * [linkClick], which returns whether it handled it.
 */
class PermissionStepAdapter(
    private val itemClick: (PermissionStepItemModelView) -> Unit,
    private val linkClick: (String) -> Boolean,
    private val visibleItemCallback: () -> Int
) : ListAdapter<PermissionStepItemModelView, PermissionStepAdapter.PermissionStepHolder>(PermissionStepDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionStepHolder =
        PermissionStepHolder(parent)

    override fun onBindViewHolder(holder: PermissionStepHolder, position: Int) {
        val item = getItem(position)
        // The callback is read per bind, so when the current step moves, rows already bound keep
        // their old state until they are rebound.
        val isCurrent = position == visibleItemCallback()
        // Numbers count from one: position 0 shows 1.
        holder.bind(position + 1, item, isCurrent, linkClick) { if (isCurrent) itemClick(item) }
    }

    class PermissionStepHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_permission_step, parent, false)
    ) {
        private val binding = SpsViewItemPermissionStepBinding.bind(itemView)

        fun bind(
            number: Int,
            item: PermissionStepItemModelView,
            isCurrent: Boolean,
            linkClick: (String) -> Boolean,
            onClick: () -> Unit
        ) {
            binding.stepNumberView.text = number.toString()
            binding.stepNumberView.isSelected = item.isCompleted
            // The number looks active for the current step and for finished ones, and disabled for
            // a pending later step. With step 1 done and position 1 current, numbers 1 and 2 are
            // active and 3 is disabled.
            binding.stepNumberView.isEnabled = isCurrent || item.isCompleted
            binding.stepDescriptionView.movementMethod = StepLinkMovementMethod(linkClick)
            // Only the current row is enabled, so only it takes taps.
            itemView.isEnabled = isCurrent
            itemView.setOnClickListener { onClick() }
        }
    }

    /**
     * Hands a tapped link's URL to linkClick; an unhandled link opens as usual.
     */
    private class StepLinkMovementMethod(private val linkClick: (String) -> Boolean) : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
                // The touch point is moved into the text's own coordinates, subtracting padding
                // and adding scroll, to find the line and then the character under the finger.
                val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
                val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
                val url = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.url
                // When there is no link or linkClick declines it, the event falls through to the
                // usual link handling.
                if (url != null && linkClick(url)) return true
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    class PermissionStepDiffUtil : DiffUtil.ItemCallback<PermissionStepItemModelView>() {
        override fun areItemsTheSame(oldItem: PermissionStepItemModelView, newItem: PermissionStepItemModelView): Boolean =
            oldItem.eventTag == newItem.eventTag

        override fun areContentsTheSame(oldItem: PermissionStepItemModelView, newItem: PermissionStepItemModelView): Boolean =
            oldItem == newItem
    }
}
