/*
 * Shows a list of AlvoToApp items in a RecyclerView through ListAdapter, which diffs each
 * submitted list with diffCallback on its own. View holders come from AlvoToViewHolder.create,
 * which gets the adapter's context and the click callback. Binding passes the item at each
 * position to the holder.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.alvoto.AlvoToApp

class AlvoToAdapter(
    private val context: Context,
    private val onItemClick: (AlvoToApp) -> Unit)
    : ListAdapter<AlvoToApp, AlvoToViewHolder>(diffCallback){
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<AlvoToApp>() {
            override fun areItemsTheSame(oldItem: AlvoToApp, newItem: AlvoToApp): Boolean {
                // Two items count as the same entry only when name, image URL and all three link
                // fields match; two items whose appLink is null both compare equal on the link
                // fields.
                return oldItem.appName == newItem.appName
                        && oldItem.imageUrl == newItem.imageUrl
                        && oldItem.appLink?.iosLink == newItem.appLink?.iosLink
                        && oldItem.appLink?.androidAppId == newItem.appLink?.androidAppId
                        && oldItem.appLink?.webAppLink == newItem.appLink?.webAppLink
            }

            override fun areContentsTheSame(oldItem: AlvoToApp, newItem: AlvoToApp): Boolean {
                // Change detection relies entirely on AlvoToApp's own equals.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlvoToViewHolder {
         return AlvoToViewHolder.create(parent, context, onItemClick)
    }

    override fun onBindViewHolder(holder: AlvoToViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
