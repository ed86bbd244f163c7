/*
 * Builds the home screen: a drawer layout holding a toolbar, a child fragment with the home
 * content, and a navigation drawer with a top and a bottom menu list. On first creation it records
 * a page view and inserts either the multiple-pages or the single-page home part, as chosen by the
 * orchestrator's home manager. Once the view exists it sets up the toolbar, then in a coroutine
 * requests the screen's permissions and shows the home manager's queued dialogs, and finally binds
 * both menu adapters to LiveData lists from the ViewModel it shares with the activity. Tapping a
 * menu item asks that ViewModel for a redirection by action tag, runs it against the activity and
 * closes the drawer.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragChildFragment
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.MenuButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentHomeBinding
import com.lantera.smartphonestation.databinding.SpsMenuHomeBinding
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.view.menu.MenuItemSpaceDecoration
import com.lantera.smartphonestation.view.menu.MenuRVAdapter
import com.lantera.smartphonestation.viewmodel.home.HomeViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class HomeFragment : ABaseFragment(R.layout.sps_fragment_home) {
    companion object {
        const val TAG = "HomeFragment"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        /**
         * Authorizations used on this screen
         */
        val PERMISSIONS: Array<String> by lazy {
            // Because the property is lazy and lives in the companion object, the list is read
            // from Koin once, on first access, and every later instance of this fragment reuses
            // that same array.
            val useCaseOrchestrator: ABaseUseCaseOrchestrator = SpsKoinContext.koin.get()
            useCaseOrchestrator.homeLandingPermissions
        }
    }

    /**
     * Its homeManager chooses which home part is inserted and supplies the dialog queue shown
     * after permissions are requested.
     */
    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    /**
     * Shared ViewModel with the host activity
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Adapter of the top menu
     */
    lateinit var menuTopButtonAdapter: MenuRVAdapter

    /**
     * Adapter of the bottom menu
     */
    lateinit var menuBottomButtonAdapter: MenuRVAdapter

    /**
     * When the view is destroyed, both menu adapters are detached from their lists; the next view
     * gets new adapters through initMenuList.
     */
    val binding: SpsFragmentHomeBinding by viewBinding(SpsFragmentHomeBinding::bind, onViewDestroyed = {
        it.menu.navigationRv.adapter = null
        it.menu.navigationBottomRv.adapter = null
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment is being recreated, so the page view is only
        // tracked on a fresh creation and not on every rotation.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(AnalyticsEvent.page("homepage"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! turns a null view from the base class into an immediate crash instead of a
        // nullable return.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // Default insert HomePart Fragment - multiple or single
        if (savedInstanceState == null) {
            if (useCaseOrchestrator.homeManager.isMultiplePagesEnabled) {
                if (childFragmentManager.getCurrentFragChildFragment() !is HomePartMultiplePagesFragment) {
                    replaceFragment(
                        HomePartMultiplePagesFragment.newInstance(),
                        "HomePartMultiplePagesFragment"
                    )
                }
            } else {
                if (childFragmentManager.getCurrentFragChildFragment() !is HomePartSinglePageFragment) {
                    replaceFragment(HomePartSinglePageFragment.newInstance(), "HomePartSinglePageFragment")
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageGroupHelper(this, PageGroupName.HOME)
        binding.toolbarView.apply {
            setLeftModule(MenuButtonToolbarModule())
            setCenterModule(
                LogoToolbarModule(R.attr.sps_homeNavBarLogoColor)
            )
            setRightModule(ClockToolbarModule())
        }
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction{
            override fun onActionPressed(actionId: String) {
                // Action ids are matched as literal strings; any id other than these two is
                // ignored.
                if (actionId == "menu_button_toolbar_module"){
                    viewLifecycleOwner.lifecycleScope.launch {
                        binding.drawerLayout.openDrawer(Gravity.START)
                    }
                } else if (actionId == "ExitButtonToolbarModule"){
                    viewLifecycleOwner.lifecycleScope.launch {
                        this@HomeFragment.requireActivity().finish()
                    }
                }
            }
        })
        // Permissions are requested first, then the dialog queue is shown. runCatching discards
        // any exception from displayAll, so a failing dialog does not crash the screen.
        fragmentScope.launch {
            requestPermissions(*PERMISSIONS)
            runCatching {
                useCaseOrchestrator.homeManager.dialogQueueLauncher.displayAll(requireActivity() as AppCompatActivity)
            }
        }
        initMenuList(binding)
    }

    /**
     * Initialize navigation menu
     */
    fun initMenuList(homeBinding: SpsFragmentHomeBinding) {
        // Init navigation menu
        val menuBinding = homeBinding.menu
        // The menu gets padding on all four sides from the window insets, so its content stays out
        // from under the system bars.
        binding.menu.root.applyWindowInsetsAsPadding(true, true, true, true)
        menuBinding.closeIcon.apply {
            // The values are given in dp and converted to pixels, which enlarges the close icon's
            // touch area beyond its drawn size.
            increaseHitArea(20.getDp(), 20.getDp(), 10.getDp(), 20.getDp())
            setOnClickListener {
                closeMenu()
            }
        }

        initMenuActionsTop(menuBinding) // top
        initMenuActionsBottom(menuBinding) // bottom

        // Add drawer listener - needed for accessibility
        homeBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                menuBinding.closeIcon.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        })
    }

    /**
     * Initialize TOP menu actions
     */
    fun initMenuActionsTop(menuBinding: SpsMenuHomeBinding) {
        menuBinding.navigationRv.let { menuRV ->
            // Menu Adapter
            menuTopButtonAdapter =
                MenuRVAdapter { performTopMenuAction(it.actionTag) }
            menuRV.adapter = menuTopButtonAdapter
            // The top list's spacing decoration uses two dimensions, a vertical space and a
            // divider margin; the bottom list uses one.
            menuRV.addItemDecoration(
                MenuItemSpaceDecoration(
                    requireContext().resources.getDimensionPixelSize(R.dimen.sps_menu_space_vertical),
                    requireContext().resources.getDimensionPixelSize(R.dimen.sps_menu_divider_margin_vertical)
                )
            )
        }
        // Assign the menu list
        homeViewModel.menuTopListLiveData.observe(viewLifecycleOwner) {
            menuTopButtonAdapter.submitList(it)
        }
    }

    /**
     * Initialize BOTTOM menu actions
     */
    fun initMenuActionsBottom(menuBinding: SpsMenuHomeBinding) {
        menuBinding.navigationBottomRv.let { menuRV ->
            // Menu Adapter
            menuBottomButtonAdapter = MenuRVAdapter { performBottomMenuAction(it.actionTag) }
            menuRV.adapter = menuBottomButtonAdapter
            menuRV.addItemDecoration(
                MenuItemSpaceDecoration(
                    requireContext().resources
                        .getDimensionPixelSize(R.dimen.sps_menu_bottom_space_vertical)
                )
            )
        }
        // Assign the menu list
        homeViewModel.menuBottomListLiveData.observe(viewLifecycleOwner) {
            menuBottomButtonAdapter.submitList(it)
        }
    }

    /**
     * Close the navigation drawer
     */
    fun closeMenu() {
        // Closes the same START-side drawer that the toolbar's menu button opens.
        binding.drawerLayout.closeDrawer(Gravity.START)
    }

    /**
     * Launch action
     * After that close drawer
     */
    fun performTopMenuAction(actionTag: String) {
        // launch returns at once, so closeMenu below runs before the redirection has been looked
        // up or executed. If no redirection matches the tag, only a debug line is logged, and
        // nothing at all happens when no logger is set.
        viewLifecycleOwner.lifecycleScope.launch {
            val redirection = homeViewModel.getTopMenuActionRedirection(actionTag)
            if (redirection != null) {
                redirection.execute(
                    requireActivity()
                )
            } else {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "No MENU action found, it should never happen")
            }
        }
        closeMenu()
    }

    /**
     * Launch action
     * After that close drawer
     */
    fun performBottomMenuAction(actionTag: String) {
        // Works like performTopMenuAction but looks the tag up among the bottom menu's
        // redirections; the drawer again closes before the coroutine finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val redirection = homeViewModel.getBottomMenuActionRedirection(actionTag)
            if (redirection != null) {
                redirection.execute(
                    requireActivity()
                )
            } else {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "No MENU action found, it should never happen")
            }
        }
        closeMenu()
    }
}
