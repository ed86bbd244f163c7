/*
 * Diffs drive data items: items with the same title count as one entry, and that entry is rebound
 * when any other compared field differs.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem

class DriveDataDiffCallback : DiffUtil.ItemCallback<DriveDataItem>(){
    override fun areItemsTheSame(oldItem: DriveDataItem, newItem: DriveDataItem): Boolean {
        // Two items that share a title are matched as one entry.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: DriveDataItem, newItem: DriveDataItem): Boolean {
        return oldItem == newItem
    }

}
