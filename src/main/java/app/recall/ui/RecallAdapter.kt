/*
 * Turns a flat list of RecallListItem rows into RecyclerView cells: section headers and recall
 * rows, the latter in one of two layouts. getItemViewType picks HEADER, NAFTACELL or CELL from
 * each item's flags, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * fills that layout, sets a spoken description from the item's status and routes taps to
 * onItemClick. Every call reads items by position, so the adapter must be notified whenever that
 * list changes.
 */
package app.recall.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.recall.RecallStatusAccessibility
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show

/**
 * items is public and mutable, and onItemClick only ever receives a non-null RecallDetail (see
 * handleItemClick).
 */
class RecallAdapter(
        var items: ArrayList<RecallListItem>,
        val onItemClick: (RecallDetail) -> Unit
) : RecyclerView.Adapter<RecallAdapter.RecallViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecallViewHolder {
        val itemView: View
        // viewType is one of the ordinals returned by getItemViewType; any value other than HEADER
        // or NAFTACELL falls back to the plain item_recall layout.
        itemView = if (viewType == RecallCellType.HEADER.ordinal) {
            // inflate Header layout
            LayoutInflater.from(parent.context).inflate(R.layout.item_recall_section_title, parent, false)
        } else if (viewType == RecallCellType.NAFTACELL.ordinal) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_recall_v2, parent, false)
        } else {
            // inflate regular layout
            LayoutInflater.from(parent.context).inflate(R.layout.item_recall, parent, false)
        }
        return RecallViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches no child views, so onBindViewHolder looks them up again on every bind.
     */
    class RecallViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecallViewHolder, position: Int) {
        /**
         * All four lookups run for every row whatever layout was inflated; only sectionTitle is
         * used for headers, and only icon, title and subtitle are used for recall rows.
         */
        val sectionTitle = holder.itemView.findViewById<LocalizedTextView>(R.id.section_title)
        val icon = holder.itemView.findViewById<ImageView>(R.id.recall_icon)
        val title = holder.itemView.findViewById<LocalizedTextView>(R.id.recall_title)
        val subtitle = holder.itemView.findViewById<LocalizedTextView>(R.id.recall_subtitle)
        val item = items[position]
        /**
         * The listener captures the item at bind time, so a recycled holder is rebound to its new
         * row each time.
         */
        holder.itemView.setOnClickListener { handleItemClick(item, this, it) }

        val detail = item.detail

        /**
         * The status picks the string array that, together with the recall title, makes up the
         * description; any other value sets nothing here.
         */
        when (item.accessibility) {
            RecallStatusAccessibility.Complete -> {
                setFormattedDescription(
                        holder.itemView,
                        holder.itemView.resources.getTextArray(R.array.V_SM_070),
                        RecallUiUtils.getRecallTitle(detail)
                )
            }

            RecallStatusAccessibility.Dismiss -> {
                setFormattedDescription(
                        holder.itemView,
                        holder.itemView.resources.getTextArray(R.array.V_SM_069),
                        RecallUiUtils.getRecallTitle(detail)
                )
            }

            RecallStatusAccessibility.Incomplete -> {
                setFormattedDescription(
                        holder.itemView,
                        holder.itemView.resources.getTextArray(R.array.V_SM_068),
                        RecallUiUtils.getRecallTitle(detail)
                )
            }

            else -> {
            }
        }
        /**
         * Header rows show only their title, falling back to a DSADF.dsadg value when it is null;
         * recall rows fill the icon, title and date, and updateCampaignStyle then decides if the
         * date stays visible.
         */
        if (item.isHeader) {
            sectionTitle.text = item.title ?: DSADF.dsadg("", "")
        } else {
            // The icon helper receives the row's view type as well as its detail.
            RecallUiUtils.setRecallIcon(icon, detail, getItemViewType(position))
            title.text = RecallUiUtils.getRecallTitle(detail)
            subtitle.text = RecallUiUtils.getRecallDateText(detail)
            updateCampaignStyle(holder, detail, subtitle)
        }
    }

    /**
     * The subtitle is visible only for EMISSIONS_RECALL, CUSTOMER_SATISFACTION_RECALL and
     * SAFETY_RECALL; it is hidden for RCL, CMP and any other parsed type. A null detail or
     * campaignType is parsed from a DSADF.dsadg value instead. The holder argument is not read.
     */
    fun updateCampaignStyle(holder: RecallViewHolder,
                            detail: RecallDetail?,
                            subtitle: LocalizedTextView) {
        val type = RecallType.recallValueOf(detail?.campaignType ?: DSADF.dsadg("", ""))
        when (type) {
            RecallType.RCL -> {
                subtitle.makeGone()
            }
            RecallType.CMP -> {
                subtitle.makeGone()
            }
            RecallType.EMISSIONS_RECALL -> {
                subtitle.show()
            }
            RecallType.CUSTOMER_SATISFACTION_RECALL -> {
                subtitle.show()
            }
            RecallType.SAFETY_RECALL -> {
                subtitle.show()
            }
            else -> {
                subtitle.makeGone()
            }
        }
    }

    /**
     * The header flag is checked first, so an item with both isHeader and isNaftaCell set is a
     * HEADER.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isHeader) {
            RecallCellType.HEADER.ordinal
        } else if (items[position].isNaftaCell) {
            RecallCellType.NAFTACELL.ordinal
        } else
            RecallCellType.CELL.ordinal
    }
    /**
     * Only the ordinals serve as view types, so reordering these constants changes the numbers but
     * keeps getItemViewType and onCreateViewHolder in step.
     */
    enum class RecallCellType {
        HEADER,
        CELL,
        NAFTACELL
    }
    companion object {
        /**
         * A row whose detail is null does nothing when tapped.
         */
        private fun handleItemClick(
                item: RecallListItem,
                adapter: RecallAdapter,
                view: View) {
            item.detail?.let { adapter.onItemClick(it) }
        }
    }
}

/** The adapter over a list built with empty slots: the rows that are there. */
@JvmName("recallAdapterOf")
fun RecallAdapter(items: ArrayList<RecallListItem?>, onItemClick: (RecallDetail) -> Unit): RecallAdapter =
    RecallAdapter(ArrayList<RecallListItem>(items.filterNotNull()), onItemClick)
