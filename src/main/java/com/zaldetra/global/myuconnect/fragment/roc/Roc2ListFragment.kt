/*
 * Shows the remote operations from the activity-shared view model as a four-column grid of buttons
 * and runs the one the user picks once a PIN arrives. onViewCreated builds the adapter, and the
 * LiveData observer then feeds each new list into it. A tap on PreCondOn opens the HVAC screen.
 * Any other tap stores the operation in currentRop and asks the host for a PIN.
 * performRemoteOpOnPinReceived then enqueues that operation and clears it. currentRop is written
 * to the saved state, so a pending operation survives the fragment being recreated while the PIN
 * is requested.
 */
package com.zaldetra.global.myuconnect.fragment.roc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.remote.roc2.RemoteOpViewModel
import app.util.ActivityLauncher
import app.remotecontrol.dashboard.bindOpState
import app.climate.sheet.RemoteOperationState.RemoteOperationData
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.roc.Roc2Activity
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class Roc2ListFragment : BaseLoginFragment() {


    private lateinit var roc2Adapter: Roc2Adapter
    private lateinit var navController: NavController
    /**
     * Scoped to the host activity, so this fragment and the HVAC screen it navigates to get the
     * same instance.
     */
    private val viewModel: RemoteOpViewModel by activityViewModels()
    /**
     * Operation waiting for a PIN; null when nothing is pending.
     */
    private var currentRop: Roc2Op? = null


    companion object {
        private const val KEY_CURRENT_ROP = "KEY_CURRENT_ROP"

        /**
         * Items match only when equal under ==. Matching items are then compared on operation,
         * status and grey background alone, so changes in other fields do not rebind a cell.
         */
        val Roc2DiffCallback = object : DiffUtil.ItemCallback<RemoteOperationData>() {
            override fun areItemsTheSame(oldItem: RemoteOperationData, newItem: RemoteOperationData): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: RemoteOperationData, newItem: RemoteOperationData): Boolean {
                return (oldItem.remoteOperation == newItem.remoteOperation) && (oldItem.status == newItem.status) && (oldItem.isBackgroundGrey == newItem.isBackgroundGrey)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_roc2_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a Roc2Activity. roc2Adapter is only assigned inside this block, and the
        // observer below reads it on every emission.
        requireActivity().run {
            (this as? Roc2Activity)?.apply {
                //Title and subtitle binding
                findViewById<LocalizedTextView>(R.id.roc2_subtitle_tv)?.text = lookupString("")
                findViewById<LocalizedTextView>(R.id.roc2_title_tv)?.text = lookupString("")

                //Pin receiver
                currentRop = (savedInstanceState?.getSerializable(KEY_CURRENT_ROP) as? Roc2Op)

                navController = findNavController()

                roc2Adapter = Roc2Adapter()

                findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                    // Four buttons per row.
                    layoutManager = GridLayoutManager(context, 4)
                    adapter = roc2Adapter
                    setHasFixedSize(true)
                }
            }
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed; submitList diffs
        // each list against the previous one with Roc2DiffCallback.
        viewModel.remoteOperations.observe(viewLifecycleOwner, Observer { items ->
            roc2Adapter.submitList(items)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the chosen operation across recreation, so a PIN that arrives afterwards still
        // finds it.
        outState.putSerializable(KEY_CURRENT_ROP, currentRop)
        super.onSaveInstanceState(outState)
    }


    /**
     * Called with the PIN token. With no pending operation the token is ignored. currentRop is
     * cleared in both cases, so a second PIN does not repeat the operation.
     */
    fun performRemoteOpOnPinReceived(pinToken: String) {
        currentRop?.let {
            viewModel.enqueueOperation(pinToken, it)
        }
        currentRop = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to ActivityLauncher along with the host activity.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }


    private inner class Roc2Adapter : ListAdapter<RemoteOperationData, Roc2Adapter.Roc2ItemViewHolder>(Roc2DiffCallback) {

        inner class Roc2ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val button: AppCompatImageView = itemView.findViewById(R.id.roc2_btn)
            val progress: View = itemView.findViewById(R.id.roc2_progress)
            val layout: FrameLayout = itemView.findViewById(R.id.roc2_layout)

            init {
                // One listener is shared by all holders. It reads the operation from the button's
                // tag, so the tag must hold a Roc2Op or the cast throws.
                button.setOnClickListener(clickListener)
            }
        }

        /**
         * PreCondOn skips the PIN step here and goes straight to the HVAC fragment.
         */
        private val clickListener: (View) -> Unit = { view ->
            val op = view.tag as Roc2Op
            if (op == Roc2Op.PreCondOn) {
                navController.navigate(R.id.openRoc2HvacFragment)
            } else {
                currentRop = op
                hostActivity.requestPin()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Roc2ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.roc2_item_view, parent, false)
            return Roc2ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: Roc2ItemViewHolder, position: Int) {
            // bindOpState receives the layout and progress views along with the item, so it can
            // style the whole cell, not just the button.
            holder.button.bindOpState(holder.layout, holder.progress, getItem(position))
        }
    }
}
