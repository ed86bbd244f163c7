/*
 * Runs a search screen: it inflates the layout, sends the search field's text to the
 * fragment-scoped view model when Enter is pressed, and wires the close and vehicle-location
 * buttons to pop the back stack. When that view model emits a result, the result is handed to the
 * activity-scoped view model and the app navigates to the confirm screen. The loading state shows
 * or hides the host activity's progress indicator.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ev.viewmodel.TorreRelViewModel
import app.ev.viewmodel.TorreRelViewModel2
import app.navigation.torrerel.TorreRelConfirmSearchNav
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.hideKeyboardFromFragment
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelSearchResult
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedImageView

class TorreRelSearchFragment : BaseLoginFragment() {

    /**
     * Scoped to this fragment, so its search state goes away with it, while torreRelViewModel is
     * shared across the activity and keeps the result after navigating away.
     */
    val viewModel: TorreRelViewModel2 by viewModels()
    private val torreRelViewModel: TorreRelViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated before any listener or observer is attached; reading it earlier
     * throws.
     */
    lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ev_routing_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        torreRelViewModel.setPlaceState(this)
        navController = findNavController()

        setupNavigation()
        setupSearchResult()
        setupEditSearch()
    }

    fun setupEditSearch() {
        // Attach search handler
        val text = view?.findViewById<LocalizedEditText>(R.id.edit_search)
        text?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    val searchTerm = text.text.toString()
                    viewModel.search(searchTerm)
                    hideKeyboardFromFragment(this)
                    // Returning true consumes Enter so the field does not handle it too; other
                    // keys return false and pass through.
                    return@OnKeyListener true
                }
                false
            })
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.close_btn)?.setOnClickListener {
            navController.popBackStack()
        }

        view?.findViewById<View>(R.id.vehicle_location_btn)?.setOnClickListener {
            torreRelViewModel.setDestinationFromPlace(null)
            navController.popBackStack()
        }
    }

    fun setupSearchResult() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot navigate from a dead view.
        observeData(viewModel.result, viewLifecycleOwner) { result ->
            torreRelViewModel.setSearchResult(result as TorreRelSearchResult)

            val action = TorreRelConfirmSearchNav.create()
            navController.navigate(action)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                hostActivity.showProgress()
            } else {
                hostActivity.hideProgress()
            }
        }
    }

    fun setSwipeBehaviour(isLhd: Boolean) {
        // Does nothing when the view or the swipe item is absent.
        view?.findViewById<LocalizedImageView>(R.id.ev_routing_search_swipe_item)?.let {
            val resourceId = if (isLhd) {
                R.array.V_EV_036
            } else {
                R.array.V_EV_035
            }
            it.setFormattedDescription(resources.getTextArray(resourceId))
        }
    }
}
