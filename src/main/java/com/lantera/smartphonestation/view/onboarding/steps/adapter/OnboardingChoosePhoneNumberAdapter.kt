/*
 * Binds each PhoneNumber to one checkable row whose text is its type label followed by the number.
 * A tap only reports the number to the listener; the rows change when a new list is submitted.
 * DiffUtil matches rows by number and compares them with PhoneNumber's equals.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.databinding.SpsViewItemOnboardingPhoneNumberBinding
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.repository.ContactRepository

/**
 * The numbers of a contact, to choose the one its favorite calls: each with its kind's label,
 * checked when it is the favorite one.
 */
class OnboardingChoosePhoneNumberAdapter(
    private val listener: IListener
) : ListAdapter<PhoneNumber, OnboardingChoosePhoneNumberAdapter.PhoneNumberHolder>(PhoneNumberDiffUtil()) {

    interface IListener {
        fun onItemClick(number: String)
    }

    /**
     * Each holder inflates its own row layout from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberHolder = PhoneNumberHolder(parent)

    override fun onBindViewHolder(holder: PhoneNumberHolder, position: Int) {
        val phoneNumber = getItem(position)
        holder.binding.phoneNumber.apply {
            // The label comes from ContactRepository for the number's type, then a space, then the
            // number itself.
            text = "${ContactRepository.getNumberTypeLabel(phoneNumber.type)} ${phoneNumber.number}"
            // The check is set from isFavorite on every bind, so a recycled row never keeps
            // another row's state.
            isChecked = phoneNumber.isFavorite
            setOnClickListener { listener.onItemClick(phoneNumber.number) }
        }
    }

    class PhoneNumberHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_onboarding_phone_number, parent, false)
    ) {
        /**
         * Bound once per holder, from the inflated row.
         */
        val binding = SpsViewItemOnboardingPhoneNumberBinding.bind(itemView)
    }

    class PhoneNumberDiffUtil : DiffUtil.ItemCallback<PhoneNumber>() {
        /**
         * Rows are matched by number alone, so two entries with the same number count as one item.
         * Contents are compared with PhoneNumber's equals, so a changed favorite flag rebinds the
         * row.
         */
        override fun areItemsTheSame(oldItem: PhoneNumber, newItem: PhoneNumber): Boolean = oldItem.number == newItem.number

        override fun areContentsTheSame(oldItem: PhoneNumber, newItem: PhoneNumber): Boolean = oldItem == newItem
    }
}
