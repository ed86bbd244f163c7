/*
 * Abstract activity that inflates a standard layout with a toolbar back control and attaches a
 * navigation graph supplied by subclasses. In onCreate the content view is set before
 * setupNavigation runs, because findNavController looks up the nav host fragment by id in the view
 * hierarchy. Subclasses build the graph in createNavGraph and may pass start arguments through
 * getNavGraphArgs.
 */
package app.alerts.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityAbstractStandardBinding

abstract class BaseNavigationActivity : HomeActivity() {

    lateinit var binding: ActivityAbstractStandardBinding
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /// inflate standard layout
        binding = ActivityAbstractStandardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /// Handle views
        binding.absToolbarBackTitle.setOnClickListener { onBackPressed() }

        /// setup navigation
        setupNavigation()
    }

    private fun setupNavigation() {
        navController = findNavController(R.id.nav_host_fragment)
        val graph = createNavGraph(navController.navInflater)
        // The bundle goes to the graph's start destination; the default null means it gets no
        // arguments.
        navController.setGraph(graph, getNavGraphArgs())
    }

    open fun getNavGraphArgs() : Bundle? {
        return null
    }

    /**
     * Called once from onCreate, after the content view is set, with this controller's own
     * inflater.
     */
    abstract fun createNavGraph(navInflater: NavInflater): NavGraph
}
