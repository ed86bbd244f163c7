/*
 * Hosts an enrollment flow in a container layout that holds a navigation host, footer buttons, a
 * scroll view and image views. Subclasses supply the navigation graph and optional start
 * arguments. onViewCreated installs that graph on the lazily created controller, then binds the
 * view fields, so those fields are usable only after it runs. The two image methods look up their
 * views again from the current view and do nothing when there is no view.
 */
package app.enrollment.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.ui.base.BaseLoginFragment
import app.util2.FragmentNavInitializer
import app.util2.createLottieDrawable
import app.util2.loadImage
import app.util2.makeGone
import app.util2.setIconOrHide as setIconFromAttribute
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton

abstract class EnrollmentContainerFragment : BaseLoginFragment() {

    /**
     * Created on first read from R.id.nav_host_fragment; LazyThreadSafetyMode.NONE leaves the
     * initializer unsynchronized, so reads must stay on one thread.
     */
    open val navController: NavController by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentNavInitializer(this, R.id.nav_host_fragment)
    )

    /**
     * Returning null passes no arguments to the start destination.
     */
    open fun onCreateStartDestinationArgs(): Bundle? = null

    abstract fun onCreateNavGraph(navInflater: NavInflater): NavGraph

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_enrollment_container, container, false)

    /**
     * Each lateinit field below throws if it is read before onViewCreated assigns it.
     */
    lateinit var footerLayout: ConstraintLayout
    lateinit var nextButton: LocalizedButton
    lateinit var declineButton: LocalizedButton
    lateinit var scrollView: NestedScrollView
    lateinit var constraintContainer: ConstraintLayout
    lateinit var navHostFragment: View
    lateinit var logoImageContainer: View
    lateinit var vehicleImageView: AppCompatImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view gets the subclass graph and start
        // arguments again.
        setupNavGraph()

        footerLayout = view.findViewById(R.id.enr_container_footer_layout)
        nextButton = view.findViewById(R.id.next_button)
        declineButton = view.findViewById(R.id.decline_button)
        scrollView = view.findViewById(R.id.container_scroll_view)
        constraintContainer = view.findViewById(R.id.constraint_container)
        navHostFragment = view.findViewById(R.id.nav_host_fragment)
        logoImageContainer = view.findViewById(R.id.logo_image_container)
        vehicleImageView = view.findViewById(R.id.vehicle_image_view)
    }

    private fun setupNavGraph() {
        val navGraph = onCreateNavGraph(navController.navInflater)
        navController.setGraph(navGraph, onCreateStartDestinationArgs())
    }

    fun showVehicleImage(imageUrl: String?) {
        view?.findViewById<ImageView>(R.id.vehicle_image_view)?.run {
            // A new Lottie drawable is built on each call and used as the placeholder while the
            // URL loads.
            val loader = this@EnrollmentContainerFragment.requireContext().createLottieDrawable(
                R.raw.lottie_fsloaderv2, color = -1
            )
            when (imageUrl) {
                // Only a null URL hides the view; an empty string still goes to loadImage.
                null -> makeGone()
                else -> loadImage(imageUrl,
                    placeholder = loader,
                    listener = VehicleImageLoadListener(this))
            }
        }
    }

    fun showBrandImage(imageIdentifier: String?) {
        // run is called on the nullable result, so the safe call inside skips a missing view;
        // imageIdentifier, null included, is passed on unchanged.
        view?.findViewById<ImageView>(R.id.vehicle_brand_image_view).run {
            this?.setIconFromAttribute(imageIdentifier)
        }
    }

    companion object {
        @JvmStatic
        fun noop() {}
    }
}
