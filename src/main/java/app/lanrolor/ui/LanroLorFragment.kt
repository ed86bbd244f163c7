/*
 * Shows a searchable list of shops inside the bottom sheet of the host VehicleFinderMapActivity,
 * and shows or hides the activity's search button as the sheet changes state. A postal code typed
 * in the search field, or the map camera target, goes to LanroLorViewModel. Its shops, loading and
 * events flows are collected on the view lifecycle to fill ShopListAdapter, notify the host
 * Callback, switch the base fragment's primary or secondary action and show an error dialog. The
 * host must implement Callback by onAttach. The sheet callback is added in onViewCreated and
 * removed in onDestroyView. Choosing a shop replaces this list with ShopDetailFragment.
 */
package app.lanrolor.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.lanrolor.viewmodel.LanroLorViewModel
import app.ui.base.BaseLoginFragment
import app.util.collectFlow
import app.util2.hide
import app.util2.hideKeyboard
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class LanroLorFragment : BaseLoginFragment(), ShopListAdapter.OnItemClickListener {

    /**
     * Set in onAttach from the host context, so it is usable from onAttach onward.
     */
    private lateinit var callback: Callback
    private val viewModel: LanroLorViewModel by viewModels()
    private lateinit var adapter: ShopListAdapter
    /**
     * Assigned in onViewCreated; the sheet callback updates its accessibility description only
     * when it is non-null.
     */
    private var handleView: AppCompatImageView? = null

    /**
     * Casts on every read, so any host other than VehicleFinderMapActivity fails with a
     * ClassCastException the first time this is used.
     */
    private val finderActivity get() = requireActivity() as VehicleFinderMapActivity

    /** Shows the error dialog when the shops near the searched place could not be loaded. */
    private val SelectionCollector = FlowCollector<Unit> { showErrorDialog() }

    private val behaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            hostActivity
                .findViewById<LocalizedTextView>(R.id.perform_search_btn).run {
                    // In expanded state the search button is hidden. In half-expanded state the
                    // map becomes important for accessibility again. In any other state the button
                    // shows only when the map camera has moved away from the last searched
                    // location; if the camera is still on it, there is nothing new to search.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            hide()
                            handleView?.setFormattedDescription(this.resources.getTextArray(R.array.V_BS_012))
                        }
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            finderActivity.findViewById<ConstraintLayout>(R.id.finder_map_constraint)?.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_YES
                            handleView?.setFormattedDescription(this.resources.getTextArray(R.array.V_BS_011))
                        }
                        else ->
                            if (viewModel.searchLocation != finderActivity.cameraTarget)
                                show()
                            else
                                hide()
                    }
                }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback makes attaching fail at once rather than later,
        // when the first list arrives.
        callback = context as? Callback ?: throw RuntimeException(DSADF.dsadg("", ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_body_shop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ShopListAdapter(this)
        view.findViewById<RecyclerView>(R.id.recycler_view).run {
            setHasFixedSize(true)
            adapter = this@LanroLorFragment.adapter
        }
        val bar = view.findViewById<TextView>(R.id.search_text_view).also {
            it.setFormattedDescription(it.resources.getTextArray(R.array.V_BS_007))
            it.text = viewModel.postalCode
            it.hint = lookupString(DSADF.dsadg("", ""))
            // Searches the typed text, then clears the field back to a hint and returns true so
            // the action counts as handled.
            it.setOnEditorActionListener { _, _, _ ->
                viewModel.searchPostalCode(it.text.toString())
                hostActivity.hideKeyboard()
                it.text = DSADF.dsadg("", "")
                it.hint = lookupString(DSADF.dsadg("", ""))
                true
            }
            // Rejects input with characters other than letters, digits and two allowed symbols
            it.filters = arrayOf<InputFilter>(object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Each inserted character is checked. Typing "A1" returns null, which keeps
                    // the input. A pasted chunk with one disallowed character returns "", which
                    // drops the whole chunk, not just that character.
                    for (i in start until end) {
                        if (!Character.isLetterOrDigit(source[i])
                            && source[i].toString() != DSADF.dsadg("", "")
                            && source[i].toString() != DSADF.dsadg("", "")
                        ) {
                            return ""
                        }
                    }
                    return null
                }
            })
        }
        view.findViewById<AppCompatImageView>(R.id.close_button).run {
            setOnClickListener {
                bar.text = DSADF.dsadg("", "")
            }
        }
        handleView = view.findViewById(R.id.body_shop_handle)
        viewLifecycleOwner.lifecycleScope.run {
            launch {
                // collectLatest cancels a suspended onItemsLoaded if a newer list arrives, so the
                // host may skip an older list.
                viewModel.shops.collectLatest {
                    adapter.submitList(it)
                    callback.onItemsLoaded(it)
                }
            }
            launch {
                viewModel.loading.collectLatest {
                    // A true value runs onPrimaryAction and a false value runs onSecondaryAction,
                    // both inherited from BaseLoginFragment.
                    if (it) onPrimaryAction() else onSecondaryAction()
                }
            }
            launch {
                viewModel.events.collectFlow(SelectionCollector)
            }
        }

        // Added on every view creation; the removal in onDestroyView stops callbacks from stacking
        // up when the view is recreated.
        finderActivity.sendNGoSheet?.addBottomSheetCallback(behaviorCallback)
        finderActivity.findViewById<LocalizedTextView>(R.id.perform_search_btn)?.run {
            setFormattedDescription(resources.getTextArray(R.array.V_BS_019))
            setOnClickListener {
                // Searches at the map's current camera target and hides the button, since the
                // camera now matches the searched location.
                viewModel.selectLocation(finderActivity.cameraTarget)
                finderActivity.findViewById<LocalizedTextView>(R.id.perform_search_btn)?.hide()
                bar.hint = lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super so the sheet no longer calls into this fragment once its view is
        // gone.
        finderActivity.sendNGoSheet?.removeBottomSheetCallback(behaviorCallback)
        super.onDestroyView()
    }

    /**
     * When a user clicks on a list item, show its details.
     */
    override fun onShopSelected(shop: LanroLorUiModel) = showDetail(shop)

    private fun showDetail(shop: LanroLorUiModel) {
        (requireActivity() as VehicleFinderMapActivity).run {
            findViewById<LinearLayout>(R.id.sheet_search_bar)?.makeGone()
            // If the container already holds a ShopDetailFragment, it is popped before the new
            // detail replaces it.
            if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is ShopDetailFragment)
                supportFragmentManager.popBackStackImmediate()
            replaceFragment(ShopDetailFragment.newInstance(shop), R.id.sheet_fragment_container)
        }
    }

    internal interface Callback {
        /**
         * Suspending, and called from within the shops collection on this fragment's view
         * lifecycle scope.
         */
        suspend fun onItemsLoaded(items: List<LanroLorUiModel>)
    }

    internal companion object {
        fun newInstance(lng: LatLng): LanroLorFragment {
            // Packs the LatLng into the arguments bundle under a key from DSADF.dsadg, so it is
            // kept when the fragment is recreated.
            val args = bundleOf(DSADF.dsadg("", "") to lng)
            val fragment = LanroLorFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
