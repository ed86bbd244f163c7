/*
 * Shows user names in a RecyclerView, one row each with a radio button, a name and a clickable
 * card. The adapter holds one selected name, and each bind compares the row's name with it to
 * check the radio button and pick the card's description array. Clicking a card sends the name to
 * both listeners, and setSelectedUser changes the selection and rebinds every row.
 */
package a.c.a.a.d.ecoscore

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class MelleDorAdapter(
    private val listener: UserSelectListener,
    val tripListener: TripListener,
    private var selectedUser: String
) : ListAdapter<String, MelleDorAdapter.UserViewHolder>(diffCallback) {

    companion object {
        /**
         * Identity and contents are both plain string equality, so equal names count as one item
         * and a renamed user becomes a removal plus an insertion.
         */
        val diffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_eco_coaching_item, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        // The current selection goes in as the fourth argument, so every bind reports the selected
        // name to tripListener.
        holder.bind(user, listener, tripListener, selectedUser)
    }

    fun setSelectedUser(user: String) {
        selectedUser = user
        // A full refresh is needed because the list is unchanged, so a diff would rebind no rows
        // and the old radio button would stay checked.
        notifyDataSetChanged()
    }

    fun getSelectedUser(): String {
        return selectedUser
    }

    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: LocalizedRadioButton = itemView.findViewById(R.id.rb_eco_user)
        private val nameText: LocalizedTextView = itemView.findViewById(R.id.tv_eco_name_user)
        private val lastTripText: LocalizedTextView = itemView.findViewById(R.id.tv_eco_last_trip)

        @SuppressLint("")
        fun bind(name: String?, listener: UserSelectListener, tripListener: TripListener,startDate: String?) {
            nameText.text = name
            tripListener.onTripChanged(startDate)

            val isSelected = name == selectedUser

            // If the layout lacks this view, the row gets no description or click handler, but the
            // radio state below is still set.
            itemView.findViewById<View>(R.id.profile_container_card)?.let { card ->
                val array = card.resources.getTextArray(
                    if (isSelected) R.array.V_EC2_010 else R.array.V_EC2_011
                )
                card.setFormattedDescription(array, name ?: DSADF.dsadg("", ""))
                card.setOnClickListener {
                    onItemClick(listener, name,tripListener)
                }
            }
            radioButton.isChecked = isSelected
        }

        /**
         * Only reports the name, so the checked row changes only when setSelectedUser is called.
         */
        private fun onItemClick(listener: UserSelectListener, name: String?, tripListener: TripListener,) {
            listener.onUserSelected(name)
            tripListener.onTripChanged(name)


        }

    }

    interface UserSelectListener {
        fun onUserSelected(userName: String?)
    }

    interface TripListener {
        fun onTripChanged(activityType: String?)
    }
}
