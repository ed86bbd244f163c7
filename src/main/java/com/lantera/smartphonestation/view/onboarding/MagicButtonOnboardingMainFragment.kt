/*
 * Builds its own FragmentContainerView as its view, puts the bridge page in it on first creation,
 * then waits on the view model's connection flow and posts an empty result under the request key
 * from its arguments. The container id is chosen once and kept in the saved state, so after
 * recreation the child fragment manager finds its restored page in a view with the same id.
 * newInstance must be used, because the request key is read with a non-null assertion when the
 * result is posted.
 */
package com.lantera.smartphonestation.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.view.onboarding.steps.MagicButtonOnboardingBridgeFragment
import com.lantera.smartphonestation.viewmodel.onboarding.MagicButtonOnboadingMainViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hosts the magic button onboarding (the bridge page, then the steps it opens) and posts its end
 * under the request key once the button is connected.
 */
class MagicButtonOnboardingMainFragment : Fragment() {

    companion object {
        const val TAG = "MagicButtonOnboardingMainFragment"
        const val BUNDLE_REQUEST_KEY = "bundle_request_key"
        const val BUNDLE_IS_RECONNECTION = "bundle_is_reconnection"
        private const val STATE_CONTAINER_ID = "state_container_id"

        fun newInstance(key: String, reconnection: Boolean = false) = MagicButtonOnboardingMainFragment().apply {
            arguments = bundleOf(BUNDLE_REQUEST_KEY to key, BUNDLE_IS_RECONNECTION to reconnection)
        }
    }

    private val viewModel: MagicButtonOnboadingMainViewModel by viewModels(
        factoryProducer = MagicButtonOnboardingMainFragmentViewModelFactory(this, lazy { this })::invoke
    )

    /**
     * View.NO_ID means no id has been chosen yet for this instance.
     */
    private var containerId = View.NO_ID

    /**
     * Returns the id already chosen; otherwise takes the saved one, or generates a new one when
     * none was saved. For example, on a first creation a fresh id is generated, and later views
     * and onSaveInstanceState reuse it.
     */
    private fun resolveContainerId(savedInstanceState: Bundle?): Int {
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState?.getInt(STATE_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
            if (containerId == View.NO_ID) containerId = View.generateViewId()
        }
        return containerId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves nothing while no id has been chosen, which happens when no view was ever made.
        if (containerId != View.NO_ID) outState.putInt(STATE_CONTAINER_ID, containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = resolveContainerId(savedInstanceState) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation. After recreation the child manager restores the bridge page
        // itself, and replacing it again would swap the restored page for a new one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    view.id,
                    MagicButtonOnboardingBridgeFragment.newInstance(requireArguments().getBoolean(BUNDLE_IS_RECONNECTION)),
                    MagicButtonOnboardingBridgeFragment.TAG
                )
                .commit()
        }
        // Runs with each new view. It suspends until the flow emits true and then posts once; if
        // the view is destroyed first, the wait is cancelled and nothing is posted.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isMagicButtonConnectedFlow.first { it }
            setFragmentResult(requireArguments().getString(BUNDLE_REQUEST_KEY)!!, bundleOf())
        }
    }
}
