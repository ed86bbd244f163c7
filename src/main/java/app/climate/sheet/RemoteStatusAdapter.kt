/*
 * Feeds a list of remote vehicle status rows into an expandable list view. setGroups replaces the
 * list and triggers a redraw, after which the list view asks for counts, ids and views by
 * position. Only a Windows row has children, so it is the only row that can expand, and its child
 * rows come from that item's children list. Group and child views reuse a recycled view's data
 * binding when it has one and inflate a new binding otherwise.
 */
package app.climate.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.databinding.DataBindingUtil
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.RemoteStatusChildViewBinding
import com.zaldetra.global.myuconnect.databinding.RemoteStatusGroupViewBinding

class RemoteStatusAdapter : BaseExpandableListAdapter() {

    private var groups: List<RemoteStatusItem> = emptyList()

    /**
     * A null list is stored as empty, so every count and lookup below works on a real list; the
     * notify call makes the view rebuild its rows.
     */
    fun setGroups(groups: List<RemoteStatusItem>?) {
        this.groups = groups ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int {
        val item = groups[groupPosition]
        // Non-Windows rows report zero children, so the list view never calls getChild for them,
        // where the cast to Windows would throw.
        return when (item) {
            is RemoteStatusItem.Windows -> item.children.size
            else -> 0
        }
    }

    override fun getGroup(groupPosition: Int): RemoteStatusItem = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): RemoteStatusWindowUiModel =
        (groups[groupPosition] as RemoteStatusItem.Windows).children[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groups[groupPosition].id

    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        getChild(groupPosition, childPosition).id

    /**
     * Group ids are fixed numbers per row kind and child ids come from each child model.
     */
    override fun hasStableIds(): Boolean = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // getBinding returns null when the recycled view has no binding of this type, and then a
        // fresh binding is inflated.
        val binding: RemoteStatusGroupViewBinding =
            convertView?.let { DataBindingUtil.getBinding<RemoteStatusGroupViewBinding>(it) }
                ?: RemoteStatusGroupViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

        binding.isExpanded = isExpanded
        // With three groups, only position 2 gets isLastGroup set to true.
        binding.isLastGroup = groupPosition == groupCount - 1

        val item = getGroup(groupPosition)
        binding.imageView.setImageResource(item.drawableId)
        binding.uiModel = item

        val container = binding.expandableContainer
        // Only the Windows row gets a spoken description on its container; other rows hide the
        // container from accessibility services.
        if (item is RemoteStatusItem.Windows) {
            bindExpandableContent(container, isExpanded)
            container.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            container.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        return binding.root
    }

    private fun bindExpandableContent(view: View, isExpanded: Boolean) {
        // The expanded and collapsed states read different text arrays, which are then handed to
        // setFormattedDescription.
        val resId = if (isExpanded) R.array.V_RO2_019 else R.array.V_RO2_018
        val contentDescriptions = view.resources.getTextArray(resId)
        setFormattedDescription(view, contentDescriptions)
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val bindingView: RemoteStatusChildViewBinding =
            convertView?.let { DataBindingUtil.getBinding<RemoteStatusChildViewBinding>(it) }
                ?: RemoteStatusChildViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

        val uiModel = getChild(groupPosition, childPosition)
        bindingView.uiModel = uiModel
        // True only for the final child of the final group; the last child of any earlier group
        // stays false.
        bindingView.isLastChild = isLastChild && groupPosition == groupCount - 1
        return bindingView.root
    }

    /**
     * Child rows only display state and can't be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
