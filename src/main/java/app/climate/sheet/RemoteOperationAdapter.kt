/*
 * Displays a list of RemoteOperationState items in a RecyclerView using two row kinds: operation
 * rows and placeholder rows. getItemViewType gives each item type 0 or 1. onCreateViewHolder turns
 * that type into the matching holder, and onBindViewHolder casts the item to the subtype that
 * holder expects. DIFF_CALLBACK lets ListAdapter work out which rows changed when a new list is
 * submitted. Operation items are matched by their remoteOperation, any two placeholders match each
 * other, and contents are compared by equality.
 */
package app.climate.sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.setFormattedDescription
import com.zaldetra.global.myuconnect.databinding.RemoteOperationPlaceholderViewItemBinding
import com.zaldetra.global.myuconnect.databinding.RemoteOperationV2ItemViewBinding

class RemoteOperationAdapter(
    private val fragment: RemoteOperationFragment,
) : ListAdapter<RemoteOperationState, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 gets a placeholder holder, so this mapping must stay in step with
        // getItemViewType.
        return if (viewType == 0) {
            OperationViewHolder.create(parent, fragment)
        } else {
            PlaceholderViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OperationViewHolder) {
            // The cast relies on getItemViewType having given type 0 only to RemoteOperationData
            // items. If the two methods disagree, this throws ClassCastException.
            holder.bind(getItem(position) as RemoteOperationState.RemoteOperationData)
            return
        }
        if (holder is PlaceholderViewHolder) {
            holder.bind(getItem(position) as RemoteOperationState.RemoteOperationPlaceholder)
        }
    }

    // 0 for operation items, 1 for placeholders
    override fun getItemViewType(position: Int): Int {
        // Every state that isn't RemoteOperationData gets type 1, not only placeholders.
        return if (getItem(position) is RemoteOperationState.RemoteOperationData) 0 else 1
    }

    class OperationViewHolder private constructor(
        val binding: RemoteOperationV2ItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RemoteOperationState.RemoteOperationData) {
            binding.imageView.setImageResource(item.remoteOperation.drawableId)
            // The description is read from contentDescriptionId as a text-array resource and
            // passed to setFormattedDescription on the layout.
            binding.layout.setFormattedDescription(
                binding.cardView.resources.getTextArray(item.remoteOperation.contentDescriptionId)
            )
            binding.uiModel = item
            // This applies uiModel at once, so a recycled row shows the new item in this frame
            // instead of waiting for the next binding pass.
            binding.executePendingBindings()
        }

        companion object {
            /**
             * The fragment is set on the binding once, at inflation, so every operation row shares
             * it. attachToRoot is false because RecyclerView attaches the view itself.
             */
            fun create(parent: ViewGroup, fragment: RemoteOperationFragment): OperationViewHolder {
                return OperationViewHolder(
                    RemoteOperationV2ItemViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply { this.fragment = fragment }
                )
            }
        }
    }

    class PlaceholderViewHolder private constructor(
        val binding: RemoteOperationPlaceholderViewItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(placeholder: RemoteOperationState.RemoteOperationPlaceholder) {
            binding.placeholder = placeholder
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): PlaceholderViewHolder {
                return PlaceholderViewHolder(
                    RemoteOperationPlaceholderViewItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<RemoteOperationState> = object : DiffUtil.ItemCallback<RemoteOperationState>() {
            override fun areItemsTheSame(
                oldItem: RemoteOperationState,
                newItem: RemoteOperationState
            ): Boolean {
                if (oldItem is RemoteOperationState.RemoteOperationData &&
                    newItem is RemoteOperationState.RemoteOperationData
                ) {
                    // Two operation items are the same row when their remoteOperation values are
                    // equal, even if other fields differ. areContentsTheSame then decides whether
                    // the row must be rebound.
                    return oldItem.remoteOperation == newItem.remoteOperation
                }
                // Any two placeholders count as the same item, and an operation never matches a
                // placeholder.
                return oldItem is RemoteOperationState.RemoteOperationPlaceholder &&
                        newItem is RemoteOperationState.RemoteOperationPlaceholder
            }

            override fun areContentsTheSame(
                oldItem: RemoteOperationState,
                newItem: RemoteOperationState
            ): Boolean {
                // Relies on RemoteOperationState equality. An item that keeps its remoteOperation
                // but changes elsewhere is rebound in place rather than removed and inserted.
                return oldItem == newItem
            }
        }
    }
}
