/*
 * Shows a list of string keys as legal-menu rows, each showing the text that lookupString returns
 * for its key. Row clicks pass the key and its position to an optional listener. Only the last
 * row's bottom line is handled differently from the rest.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.ArrayList

class LegalMenuAdapter(
    val items: ArrayList<String>,
    val listener: OnLegalMenuItemClickListener?
) : RecyclerView.Adapter<LegalMenuAdapter.LegalMenuViewHolder>() {

    interface OnLegalMenuItemClickListener {
        fun onItemSelected(content: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalMenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id from getItemViewType, so it is inflated directly as
        // the row layout.
        val root = inflater.inflate(viewType, parent, false)
        return LegalMenuViewHolder(root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LegalMenuViewHolder, position: Int) {
        val legalMenuItem = items[position]
        val viewProperty = holder.rootView
        // The same looked-up text that becomes the row's label is also given to
        // setFormattedDescription, together with a string array from resources.
        holder.rootView.setFormattedDescription(viewProperty.resources.getTextArray(R.array.V_M_099), lookupString(legalMenuItem))
        // The key and position are the values captured at this bind.
        holder.itemView.setOnClickListener { handleItemClick(this, legalMenuItem, position, it) }
        viewProperty.findViewById<LocalizedTextView>(R.id.item_legal_menu_name).text = lookupString(legalMenuItem)
        // True for every row except the last. For three items, positions 0 and 1 give true and
        // position 2 gives false.
        val isNotLastElement = position != items.lastIndex
        holder.rootView.findViewById<View>(R.id.item_legal_menu_line_bottom)
            .setInvisibleIf(isNotLastElement)
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_legal_menu

    companion object {
        private fun handleItemClick(adapter: LegalMenuAdapter, legalMenuItem: String, position: Int, it: View) {
            // Does nothing when no listener was supplied.
            adapter.listener?.onItemSelected(legalMenuItem, position)
        }
    }

    inner class LegalMenuViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
