/*
 * Shows an info screen: it inflates its layout, sets the logo from a looked-up icon, binds views
 * into public fields, offsets the description and sets which sections start visible. Tapping the
 * info image pushes a compatibility dialog onto the main activity's back stack, and a static
 * companion handler opens a looked-up URL.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.getIconDrawable
import app.util2.hasText
import app.util2.lookupString
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class NoVehiclesFragment : BaseLoginFragment() {

    /**
     * Exposed as plain Java fields; each stays null until onViewCreated binds it, so every use
     * goes through a safe call.
     */
    @JvmField
    var infoImage: ImageView? = null
    @JvmField
    var infoContainer: FrameLayout? = null
    @JvmField
    var callButton: LocalizedButton? = null
    @JvmField
    var noVehicleText: LocalizedTextView? = null
    @JvmField
    var descriptionScrollView: ScrollView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_v2_dashboard_no_vehicles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.logoNoVehicle)?.apply {
            setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
        }

        infoImage = view.findViewById(R.id.compatibility_dashboard_info)
        infoContainer = view.findViewById(R.id.compatibility_dashboard_info_container)
        callButton = view.findViewById(R.id.callButton)
        noVehicleText = view.findViewById(R.id.noVehicle)
        descriptionScrollView = view.findViewById(R.id.noVehicleDescriptionSV)

        // This must come after descriptionScrollView is bound above, because
        // setDescriptionTopMargin reads that view's layout params.
        setDescriptionTopMargin(R.dimen.tab_text_height)

        // Default visibility for expected UI sections
        infoImage?.setVisible(true)
        infoContainer?.setVisible(true)
        noVehicleText?.setVisible(true)
        // The call button starts hidden, while the info image, its container and the text start
        // shown.
        callButton?.setVisible(false)

        infoImage?.setOnClickListener { onInfoClick(it) }
    }

    private fun onInfoClick(v: View) {
        val dialog = CompatibilityInfoDialogFragment.newInstance(showAgain = false)
        (hostActivity as? MainActivity)?.addFragmentToBackStack(dialog)
    }

    // Applies the given dimension resource as the top margin of the description scroll view
    private fun setDescriptionTopMargin(topMargin: Int) {
        // Requires a bound scroll view whose params are margin layout params; otherwise this
        // non-null cast throws.
        val mlp = descriptionScrollView?.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = resources.getDimensionPixelSize(topMargin)
        // Reassigning the params makes the view lay out again, so the new margin takes effect.
        descriptionScrollView?.layoutParams = mlp
    }


    companion object {

        @JvmStatic
        fun onCallClick(v: View) {

            val text = lookupString(DSADF.dsadg("", ""))
            if (text.hasText()) {
                AppUtils.openUrl(text)
            }
        }
    }
}
