/*
 * Shows the eco score splash with a customised toolbar. After the view is created, setupToolbar
 * shows the back arrow and hides the menu and info buttons. It also binds the title to vehicle
 * details from a fragment-scoped MelleDorViewModel. Tapping the background or the title area
 * triggers the activity's back handling, which goes through the callback registered by
 * EcoBaseFragment.
 */
package a.c.a.a.d.ecoscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.melledor.viewmodel.MelleDorViewModel
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab

class EcoSplashFragment : EcoBaseFragment() {
    companion object {
        fun create() = EcoSplashFragment()
    }

    private fun onSplashClicked(view: View) {
        hostActivity.onBackPressed()
    }

    private fun onToolbarTitleClicked(view: View) {
        hostActivity.onBackPressed()
    }

    private fun updateToolbarTitle(toolbar: Toolbar, details: VehicleDetails?) {
        val toolbarTitleText = toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title)
        // Uses the nickname only when it is not blank; otherwise the model description is used.
        // For example, a nickname of "  " falls back to modelDescription, and a null details value
        // shows no text.
        toolbarTitleText.text = if (details?.vehicle != null && !details?.vehicle?.nickname.isNullOrBlank()) {
            details?.vehicle?.nickname
        } else {
            details?.vehicle?.modelDescription
        }
    }

    /**
     * viewModels() scopes this instance to the fragment, so it is created lazily on first access
     * and kept across configuration changes.
     */
    private val viewModel:MelleDorViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_eco_score_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call must come after onCreateView has returned, because setupToolbar reads the
        // fragment's view property, which is null before then.
        setupToolbar()
        view?.findViewById<View>(R.id.eco_splash_background)?.setOnClickListener(this::onSplashClicked)
        view?.findViewById<ImageView>(R.id.eco_coaching_icon)?.let { icon ->
            icon.setBackgroundResource(R.drawable.ic_eco_v2_leaf_white)
        }
    }

    private fun setupToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            show(toolbar.findViewById<View>(R.id.toolbar_back_arrow))
            //set toolbar title
            viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) {
                updateToolbarTitle(toolbar, it)
            }
            // The !! makes a missing toolbar_title_layout throw, whereas the other lookups in this
            // block simply skip a missing view.
            toolbar.findViewById<ConstraintLayout>(R.id.toolbar_title_layout)!!.let { toolbarTitleLayout ->
                setFormattedDescription(toolbarTitleLayout,toolbarTitleLayout.resources.getTextArray(R.array.V_EC2_001))
                toolbarTitleLayout.setOnClickListener (this::onToolbarTitleClicked)
            }
            //hide tapping on icons
            toolbar.findViewById<WarningBadgeFab>(R.id.toolbar_ic_menu)?.let { toolbarMenuButton ->
                makeGone(toolbarMenuButton)
            }
            // The menu and info buttons are made gone, leaving the back arrow and the title as the
            // only tappable toolbar items.
            toolbar.findViewById<WarningBadgeFab>(R.id.toolbar_ic_info)?.let { toolbarInfoButton ->
                makeGone(toolbarInfoButton)
            }
        }
    }
    
}
