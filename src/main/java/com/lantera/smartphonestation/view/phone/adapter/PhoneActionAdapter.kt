/*
 * Shows the phone screen's actions as icon-and-label buttons. Each holder's layout direction is
 * set once from isLandscapeMode when the holder is created. bind fills in the label and icon and
 * sets the click. Items keep their identity by the action's tag.
 */
package com.lantera.smartphonestation.view.phone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.databinding.SpsViewItemPhoneActionBinding
import com.lantera.smartphonestation.view.phone.modelview.PhoneAction

/**
 * The phone actions: each its icon and label, the label under the icon, or beside it when
 * [isLandscapeMode]; a tap goes to [listener].
 */
class PhoneActionAdapter(
    private val isLandscapeMode: Boolean,
    private val listener: Listener,
) : ListAdapter<PhoneAction, PhoneActionAdapter.ActionHolder>(DIFF) {

    interface Listener {
        fun onItemClick(item: PhoneAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder {
        val binding = SpsViewItemPhoneActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // isLandscapeMode is fixed for the adapter, so the direction is set here once rather than
        // on every bind.
        binding.root.orientation = if (isLandscapeMode) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        return ActionHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ActionHolder(private val binding: SpsViewItemPhoneActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PhoneAction) {
            binding.phoneActionLabel.text = item.label
            val icon = item.iconImageBundle
            // A resource id wins over a URL, so an icon with both uses the id. With neither, or
            // with no bundle, the image is cleared so that a recycled holder does not keep the
            // previous action's icon.
            when {
                icon?.imageResId != null -> binding.phoneActionIcon.setImageFromAttrOrResId(icon.imageResId)
                icon?.imageUrl != null -> ImageLoader.loadImage(binding.phoneActionIcon, icon.imageUrl, null, null)
                else -> binding.phoneActionIcon.setImageDrawable(null)
            }
            binding.root.setOnClickListener { listener.onItemClick(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PhoneAction>() {
            // Two actions are the same row when their action tags match; contents compare the
            // whole PhoneAction.
            override fun areItemsTheSame(oldItem: PhoneAction, newItem: PhoneAction) = oldItem.action.tag == newItem.action.tag

            override fun areContentsTheSame(oldItem: PhoneAction, newItem: PhoneAction) = oldItem == newItem
        }
    }
}
