/*
 * Lists the phone screen's favourite contacts, each with its name and photo, and reports a tap
 * with the contact. Items keep their row by contact id and are redrawn when any field of the
 * ContactItem changes.
 */
package com.lantera.smartphonestation.view.phone.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.databinding.SpsViewItemPhoneFavoriteBinding
import com.lantera.smartphonestation.model.contact.ContactItem

/**
 * The favourite contacts of the phone screen: each its photo (when it has one) and its name; a
 * tap goes to [listener].
 */
class PhoneFavoriteAdapter(private val listener: Listener) :
    ListAdapter<ContactItem, PhoneFavoriteAdapter.FavoriteHolder>(DIFF) {

    interface Listener {
        fun onItemClick(item: ContactItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteHolder =
        FavoriteHolder(SpsViewItemPhoneFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FavoriteHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class FavoriteHolder(private val binding: SpsViewItemPhoneFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ContactItem) {
            binding.phoneFavoriteName.text = item.name
            // The photo URI string is parsed with Uri.parse. A contact without one passes null,
            // which clears the image, so a recycled holder does not show another contact's photo.
            binding.phoneFavoritePhoto.setImageURI(item.photoUri?.let(Uri::parse))
            // The listener is replaced on each bind, so a tap reports the contact shown now.
            binding.root.setOnClickListener { listener.onItemClick(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ContactItem>() {
            override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem == newItem
        }
    }
}
