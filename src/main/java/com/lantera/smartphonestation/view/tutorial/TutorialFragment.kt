/*
 * Lists the tutorials in a vertical RecyclerView whose rows come from TutorialViewModel's
 * LiveData. onViewCreated first starts collectTutorials with the binding, then pads the container
 * by the top, right and bottom insets. It then builds the adapter and only after that observes the
 * list. A row click gives a fragment, which is passed to onTutorialClicked inside a coroutine in
 * the view lifecycle scope.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentTutorialBinding
import com.lantera.smartphonestation.view.tutorial.adapter.TutorialsAdapter
import com.lantera.smartphonestation.view.tutorial.modelview.TutorialModelView
import com.lantera.smartphonestation.viewmodel.tutorial.TutorialViewModel
import kotlinx.coroutines.launch

class TutorialFragment : ABaseFragment(R.layout.sps_fragment_tutorial) {

    private val binding by viewBinding(SpsFragmentTutorialBinding::bind)

    private val tutorialViewModel: TutorialViewModel by viewModels()

    /**
     * This is set in onViewCreated before the LiveData observer is registered. The observer
     * depends on that order, because reading a lateinit property before it is set throws.
     */
    private lateinit var tutorialsAdapter: TutorialsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                collectTutorials(this@with)
            }

            tutorialRvContainer.applyWindowInsetsAsPadding(
                top = true,
                right = true,
                bottom = true
            )

            with(tutorialRv) {
                layoutManager = LinearLayoutManager(context)
                tutorialsAdapter = TutorialsAdapter { fragment ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        onTutorialClicked(fragment)
                    }
                }
                adapter = tutorialsAdapter
            }

            // This is observed with the view lifecycle owner, so updates stop once the view is
            // destroyed. Each emission replaces the adapter's whole list.
            tutorialViewModel.tutorialsListLiveData.observe(viewLifecycleOwner) {
                tutorialsAdapter.submitList(it)
            }
        }
    }

    /**
     * Follows the tutorials list while the view lives: the list's container shows only when there
     * is a tutorial to offer.
     */
    private suspend fun collectTutorials(binding: SpsFragmentTutorialBinding) {
        tutorialViewModel.tutorialsListLiveData.asFlow().collect { tutorials ->
            binding.tutorialRvContainer.visibleIf { tutorials.isNotEmpty() }
        }
    }

    /**
     * Opens the tapped tutorial: runs the orchestrator's tutorial action of the same tag.
     */
    private suspend fun onTutorialClicked(tutorial: TutorialModelView) {
        tutorialViewModel.getTutorialAction(tutorial.tag)?.execute(requireActivity())
    }

    companion object {
        const val TAG = "TutorialFragment"

        fun newInstance() = TutorialFragment()
    }
}
