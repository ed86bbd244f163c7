package com.lantera.smartphonestation.view.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.repository.ContactRepository

/**
 * A contact's numbers: each row the number, its type, and a heart that is on for the favourite
 * number. A tap on the row and a tap on the heart go to [listener].
 */
class ContactNumberAdapter(private val listener: INumberChooserAdapter) :
    ListAdapter<PhoneNumber, ContactNumberAdapter.NumberHolder>(DIFF) {

    interface INumberChooserAdapter {
        fun onItemClick(number: String)

        fun onHeartClick(number: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberHolder =
        NumberHolder(LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_contact_number, parent, false))

    override fun onBindViewHolder(holder: NumberHolder, position: Int) {
        val item = getItem(position)
        holder.number.text = item.number
        holder.numberType.text = ContactRepository.getNumberTypeLabel(item.type)
        holder.heart.isChecked = item.isFavorite
        holder.heart.setOnClickListener {
            // The heart shows the saved state until the new list arrives.
            holder.heart.isChecked = item.isFavorite
            listener.onHeartClick(item.number)
        }
        holder.itemView.setOnClickListener { listener.onItemClick(item.number) }
    }

    class NumberHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.number)
        val numberType: TextView = view.findViewById(R.id.number_type)
        val heart: CheckBox = view.findViewById(R.id.heart)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PhoneNumber>() {
            override fun areItemsTheSame(oldItem: PhoneNumber, newItem: PhoneNumber) = oldItem.number == newItem.number

            override fun areContentsTheSame(oldItem: PhoneNumber, newItem: PhoneNumber) = oldItem == newItem
        }
    }
}
