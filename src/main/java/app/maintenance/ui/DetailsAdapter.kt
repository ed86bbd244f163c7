/*
 * Shows a list of plain strings, one per row, through a ListAdapter that diffs each submitted list
 * on a background thread using DIFF_CALLBACK. Each row inflates the details item layout, and its
 * holder writes the string into a LocalizedTextView. Strings are compared by value for both
 * identity and contents, so equal strings count as the same row.
 */
package app.maintenance.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class DetailsAdapter :
    ListAdapter<String, DetailsAdapter.DetailViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the root's layout params are applied.
        val v = inflater.inflate(
            R.layout.maintenance_service_schedule_details_item_view, parent, false
        )
        return DetailViewHolder(v)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    inner class DetailViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The id comes from com.facebook.R rather than the app's R, so the item layout must hold a
         * view with that id whose type is LocalizedTextView.
         */
        val textView: LocalizedTextView = itemView.findViewById(com.facebook.R.id.text)
        fun bind(text: String) {
            textView.text = text
        }
    }

    companion object {
        /**
         * Because identity and contents are both string equality, an edited string is seen as one
         * row removed and another inserted, never as a changed row.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<String> = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
