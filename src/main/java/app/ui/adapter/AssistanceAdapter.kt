/*
 * Shows a list of ContactAction entries as one-line cards. onCreateViewHolder inflates the card
 * layout, and onBindViewHolder fills in only Whatsapp entries. A filled card gets a title, a start
 * icon and an end icon from the entry, plus a click listener that hands the entry's link to the
 * callback given to the adapter.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.poi.detail.ContactAction
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class AssistanceAdapter(
    private val onItemClick: (url: String) -> Unit
) : ListAdapter<ContactAction, AssistanceAdapter.TextViewHolder>(EqualityDiffCallback()) {

    /**
     * Each of the three child views is looked up once, when the holder is built, so binding a
     * recycled holder does not search the view tree again.
     */
    class TextViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: LocalizedTextView = rootView.findViewById(R.id.tv_title)
        val startIconView: AppCompatImageView = rootView.findViewById(R.id.iv_start_icon)
        val endIconView: AppCompatImageView = rootView.findViewById(R.id.iv_end_icon)

        fun bind(item: ContactAction.Whatsapp, onItemClick: (url: String) -> Unit) {
            titleView.text = DSADF.dsadg("", "").lookupString()
            startIconView.setImageResource(item.whatsappIcon)
            endIconView.setImageResource(item.directionIcon)
            // The listener is replaced on every bind, so a recycled row reports the link of the
            // item it shows now rather than one it showed earlier.
            rootView.setOnClickListener { onItemClicked(onItemClick, item) }
        }

        private fun onItemClicked(
            onItemClick: (url: String) -> Unit,
            item: ContactAction.Whatsapp
        ) {
            onItemClick(item.link)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(
            R.layout.card_assistance_one_line_text, parent, false
        )
        return TextViewHolder(item)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = getItem(position)
        // Only Whatsapp entries are bound; for any other ContactAction type the holder is left
        // exactly as it was.
        if (item is ContactAction.Whatsapp) holder.bind(item, onItemClick)
    }
}
