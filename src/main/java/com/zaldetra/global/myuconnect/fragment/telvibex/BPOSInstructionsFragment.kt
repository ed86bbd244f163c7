/*
 * Shows a numbered list of operating-system pairing steps taken from the typed navigation
 * arguments. onViewCreated first stores the NavController, then wires the close button to pop the
 * stack or finish the activity. It then builds a RecyclerView whose adapter holds the step strings
 * as an array. Each view holder works out its number from its adapter position rather than from
 * the step data.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class BPOSInstructionsFragment: BaseLoginFragment() {
    lateinit var navController: NavController

    /**
     * The arguments are decoded only on first access, when NavArgsLazy calls
     * BPOSInstructionsFragmentArgs.fromBundle on the bundle from ArgumentsSupplier. It therefore
     * throws if the fragment was given no arguments or the bundle lacks the value.
     */
    val args: BPOSInstructionsFragmentArgs by NavArgsLazy(BPOSInstructionsFragmentArgs::class, ArgumentsSupplier(this))

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bp_os_instructions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        setupNavigation()
        setupRecyclerView()
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.toolbar_close)?.setOnClickListener {
            if (navController.popBackStack().not()) {
                requireActivity().finish()
            }
        }
    }

    private fun setupRecyclerView() {
        // If details is null, the method returns early and no adapter is ever set, so the list
        // stays blank. An empty list still gets an adapter, just with zero items.
        val steps = args.osInstructions.details ?: return

        // This is a quiet no-op if the view is gone or the layout has no such RecyclerView.
        val recycleView = view?.findViewById<RecyclerView>(R.id.bp_os_instr_recycler_view) ?: return

        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.setHasFixedSize(true)
        recycleView.adapter = StepsAdapter(steps.toTypedArray())
    }

    inner class StepsAdapter(val steps: Array<String>): RecyclerView.Adapter<StepViewHolder>() {
        override fun getItemCount(): Int = steps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bp_instructions_internal_step_item_view, parent,false)

            return StepViewHolder(view)
        }

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            val step = steps[position]

            holder.setStep(step)
        }
    }

    inner class StepViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val stepNumber: TextView = itemView.findViewById(R.id.bp_internal_step_number)
        val stepDescription: TextView = itemView.findViewById(R.id.bp_internal_step_description)

        @SuppressLint("")
        fun setStep(step: String?) {
            // The number comes from adapterPosition at bind time, so position 0 shows "1." and
            // position 2 shows "3.", following each row's place in the list.
            stepNumber.text = (adapterPosition + 1).toString() + "."
            // A null step falls back to the default text from DSADF.dsadg, so the description is
            // never set to null.
            stepDescription.text = step ?: DSADF.dsadg("", "")
        }
    }
}
