/*
 * Holder for a row of a draggable contact list, also reused by the phone settings list. bind sets
 * the name and puts a touch listener on the handle. On finger down, that listener reports the
 * holder itself, so the caller can start dragging this row.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.databinding.SpsViewItemSortContactBinding
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView

/**
 * A favorite contact of the sort list: its name and a handle; touching the handle starts a drag.
 */
class OnboardingSortContactsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_sort_contact, parent, false)
) {
    private val binding = SpsViewItemSortContactBinding.bind(itemView)

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: FavoriteContactModelView, listener: OnboardingSortContactsAdapter.IOnboardingSortContactsAdapter) {
        binding.contactName.text = item.contact.name
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onHandleClick(this)
            // Returning false leaves the touch unconsumed, so the handle's normal touch handling
            // still runs.
            false
        }
    }
}
