/*
 * Shows remote start settings as a clickable list. The adapter diffs each submitted list of
 * RemoteStartSettingsUiModel and creates row holders through a shared factory that inflates the
 * data-bound item layout. Binding puts a model into its row, and clicking that row passes the
 * model to the ItemClickListener given to the adapter.
 */
package app.climate.sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.databinding.RemoteStartSettingsItemViewBinding

class RemoteStartSettingsAdapter(
    private val onItemClick: ItemClickListener,

) : ListAdapter<RemoteStartSettingsUiModel, RemoteStartSettingsAdapter.RemoteStartViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by id, so a changed model with the same id is rebound in place, and
         * full equality decides whether that rebind is needed.
         */
        val diffCallback = object : DiffUtil.ItemCallback<RemoteStartSettingsUiModel>() {
            override fun areItemsTheSame(
                oldItem: RemoteStartSettingsUiModel,
                newItem: RemoteStartSettingsUiModel
            ) =
                oldItem.id == newItem.id


            override fun areContentsTheSame(
                oldItem: RemoteStartSettingsUiModel,
                newItem: RemoteStartSettingsUiModel
            ) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RemoteStartViewHolder.factory.create(parent, onItemClick)

    override fun onBindViewHolder(holder: RemoteStartViewHolder, position: Int) =
        holder.bind(getItem(position))


    class RemoteStartViewHolder(val binding: RemoteStartSettingsItemViewBinding, private val listener: ItemClickListener ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RemoteStartSettingsUiModel?) {

            // A null item leaves the row with its previous model and click listener.
            if(item != null) {

                binding.uiModel = item

                // The listener is replaced on every bind, so a recycled row reports the model it
                // currently shows.
                itemView.setOnClickListener {
                    listener.onItemSelected(item)
                }
            }
        }

        companion object {
            val factory = Factory()
        }

        class Factory {
            fun create(parent: ViewGroup, listener: ItemClickListener): RemoteStartViewHolder {


                return RemoteStartViewHolder(
                    RemoteStartSettingsItemViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), listener
                )
            }
        }

    }

    interface ItemClickListener {

        fun onItemSelected(item: RemoteStartSettingsUiModel)
    }
}
