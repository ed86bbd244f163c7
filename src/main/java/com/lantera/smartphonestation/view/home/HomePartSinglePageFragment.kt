/*
 * Builds the home single page: when the view is created, it turns the home manager's factory list
 * into UI part modules, puts each module's view into the modules container, initialises it, and
 * then sets up the button grid. The part modules list is shared state that the binding's teardown
 * block later destroys and clears. The grid has two spans and follows the activity's orientation.
 * It shows buttons from the activity-scoped HomeViewModel flow, capped at four, and adds a
 * placeholder item when there are two or fewer buttons and the app is not in landscape.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.extensions.subListSafe
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getScreenRatio
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.isPortrait
import com.lantera.smartphonestation.core.base.extensions.view.px
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModule
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.databinding.SpsFragmentHomeSinglePageBinding
import com.lantera.smartphonestation.view.home.adapter.HomeButtonRecyclerAdapter
import com.lantera.smartphonestation.view.home.modelview.HomeButtonItemModelView
import com.lantera.smartphonestation.viewmodel.home.HomeViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The layout id passed to ABaseFragment is the view that SpsFragmentHomeSinglePageBinding binds
 * to.
 */
class HomePartSinglePageFragment : ABaseFragment(R.layout.sps_fragment_home_single_page) {

    // ----------------------------------------------------------------------------
    // region Companion

    companion object {
        const val TAG = "HomePartSinglePageFragment"

        /**
         * Takes no arguments and puts no Bundle on the fragment, so it always starts from the same
         * state.
         */
        fun newInstance(): HomePartSinglePageFragment = HomePartSinglePageFragment()
    }

    // endregion

    // ----------------------------------------------------------------------------
    // region Properties

    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    /**
     * Used only in the button flow, to decide whether short lists get a placeholder.
     */
    private val appStateHandler: AppStateHandler by inject()

    /**
     * Scoped to the host activity, so the button flow outlives this fragment's view and is shared
     * with other fragments of the same activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Public and assigned only inside initButtonList; reading it before that throws, which is why
     * the span lookup checks isInitialized.
     */
    lateinit var homeButtonAdapter: HomeButtonRecyclerAdapter

    /**
     * Stays null until onViewCreated runs and goes back to null in the binding teardown, so it is
     * non-null only while a view exists.
     */
    private var homePartModules: List<IPartFragmentUiModule>? = null

    // Destroys the part modules and detaches the adapter when the view binding is released
    val binding: SpsFragmentHomeSinglePageBinding by viewBinding(SpsFragmentHomeSinglePageBinding::bind, onViewDestroyed = {
        // The safe call covers a teardown that runs before any modules were created.
        homePartModules?.forEach { it.destroy() }
        homePartModules = null
        // The fragment keeps homeButtonAdapter after its view is gone; detaching it here stops the
        // adapter from still referencing the destroyed RecyclerView.
        it.buttonRecyclerView.adapter = null
    })

    // endregion

    // ----------------------------------------------------------------------------
    // region Life cycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Call all HomePartModules
        val factoryList = useCaseOrchestrator.homeManager.getHomeUiPartModuleFactoryList()

        // Modules are created in factory order, and each one's view is added to the container
        // before its init runs; an empty factory list gives an empty list and no views.
        homePartModules = factoryList
            .map { it.create() }
            .onEach { module ->
                binding.homeModulesContainerView.apply { module.addViewToContainer(this) }
                module.init(this)
            }

        // Runs after the modules so the button grid is set up last on every new view.
        initButtonList(binding)
    }

    // endregion

    // ----------------------------------------------------------------------------
    // region Buttons display & actions

    fun initButtonList(binding: SpsFragmentHomeSinglePageBinding) {
        binding.buttonRecyclerView.run {
            // Two spans: in portrait they are columns and the grid scrolls vertically; in
            // landscape they are rows and it scrolls horizontally.
            layoutManager = GridLayoutManager(
                requireActivity(),
                2,
                if (requireActivity().isPortrait()) GridLayoutManager.VERTICAL else GridLayoutManager.HORIZONTAL,
                false,
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The lookup can be asked for sizes before the adapter field is set, so it
                        // falls back to one span. Example: items [A(full), B, C] put A across both
                        // spans and B and C side by side.
                        if (::homeButtonAdapter.isInitialized) {
                            if (homeButtonAdapter.getItem(position).isFullSpan) return 2
                        }
                        return 1
                    }
                }
            }

            // The first argument is true only in landscape with a screen ratio above 0.5. Each
            // click starts a coroutine on fragmentScope that passes the item and this fragment to
            // initButtonListItemClick.
            homeButtonAdapter = HomeButtonRecyclerAdapter(
                requireActivity().isLandscape() && requireActivity().getScreenRatio() > 0.5,
                onButtonClick = { item -> fragmentScope.launch { initButtonListItemClick(item, this@HomePartSinglePageFragment) } },
            )

            adapter = homeButtonAdapter

            run {
                // The same pixel value from the spacing dimension is used for both spacing axes.
                val px = requireContext().px(R.dimen.sps_home_page_item_spacing)
                val spacing = Spacing(px, px)

                // Added once per initButtonList call; each new view gets a fresh RecyclerView, so
                // decorations do not pile up.
                addItemDecoration(SpacingItemDecoration(spacing))
            }

            // Collection is tied to viewLifecycleOwner, not to the fragment, so updates follow the
            // view's lifecycle.
            homeViewModel.buttonListFlow.collectOnLifecycle(viewLifecycleOwner) { buttonList ->
                val spans = 2

                // Requests items 0 until 4 (spans * 2) through subListSafe. Example: two buttons
                // in portrait become three with the placeholder, three buttons stay three, and one
                // button in landscape stays one.
                homeButtonAdapter.update(
                    buttonList
                        .subListSafe(0, spans * 2)
                        .let { list ->
                            if (list.size <= spans) {
                                if (!appStateHandler.isLandscape()) {
                                    list.toMutableList().apply {
                                        // The placeholder is an ordinary item with the id
                                        // "__placeholder__" and two null fields, added to a
                                        // mutable copy so the list from the flow is not touched.
                                        add(HomeButtonItemModelView("__placeholder__", null, null)) // Add placeholder item
                                    }
                                } else {
                                    list
                                }
                            } else {
                                list
                            }
                        },
                )
            }
        }
    }

    // endregion
}
