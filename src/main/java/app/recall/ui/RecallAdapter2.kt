/*
 * Shows a list of RecallCategoryItem entries as RecyclerView rows inflated from item_recall_v2.
 * Each row shows a recall title, an icon and a count subtitle. Tapping a row passes the item's
 * RecallDetail to onItemClick. getItemCount and onBindViewHolder both read recallItems, so a
 * changed list must be followed by a RecyclerView notify call.
 */
package app.recall.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.maintenance.ui.RecallCategoryItem
import app.util2.getIconDrawable as lookupDrawable
import app.util2.lookupString
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.ArrayList

class RecallAdapter2(var recallItems: ArrayList<RecallCategoryItem>, val onItemClick: (RecallDetail) -> Unit) :
        RecyclerView.Adapter<RecallAdapter2.RecallViewHolder>() {

    /**
     * Holds no cached views, so onBindViewHolder looks up each widget with findViewById on every
     * bind.
     */
    class RecallViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecallViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recall_v2, parent, false)
        return RecallViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recallItems.size
    }

    override fun onBindViewHolder(holder: RecallViewHolder, position: Int) {
        val recallTitle = holder.itemView.findViewById<LocalizedTextView>(R.id.recall_title)
        val recallSubtitle = holder.itemView.findViewById<LocalizedTextView>(R.id.recall_subtitle)
        val recallIcon = holder.itemView.findViewById<AppCompatImageView>(R.id.recall_icon)
        val item = recallItems[position]

        //Triggers onItemClick on click a recall item
        holder.itemView.setOnClickListener { onRecallClicked(item, this, it) }
        // The listener is set again on every bind, so a recycled row reports its current item, not
        // an earlier one.
        recallTitle.text = RecallUiUtils.getRecallTitle(item.detail)

        val keyCount = item.keyCount
        recallIcon.setImageDrawable(DSADF.dsadg("", "").lookupDrawable())

        // If keyCount is null, visibility and subtitle text are left as is, so a recycled row
        // keeps whatever its previous bind set.
        keyCount?.let {
            // For example, keyCount 0 hides both views and keyCount 3 shows them.
            recallIcon.setVisible(it >= 1)
            recallSubtitle.setVisible(it >= 1)

            // A count of zero or less leaves the subtitle text unchanged.
            when {
                it > 1 ->    recallSubtitle.text = String.format(DSADF.dsadg("", ""), it, DSADF.dsadg("", "").lookupString())
                it == 1 ->   recallSubtitle.text = String.format(DSADF.dsadg("", ""), it, DSADF.dsadg("", "").lookupString())
                else -> {}
            }
        }//end let
    }

    /**
     * Function that handles on item recall clicked.
     */
    private fun onRecallClicked(
            item: RecallCategoryItem,
            adapter: RecallAdapter2,
            view: View
    ) {
        // A null detail makes the click do nothing.
        item.detail?.let { adapter.onItemClick(it) }
    }
}
