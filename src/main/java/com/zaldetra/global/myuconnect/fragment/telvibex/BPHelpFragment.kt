/*
 * Builds the Bluetooth pairing help screen with two tappable rows and a close button. One row
 * records a click-to-call tracking event and then passes a phone string to AppUtils.openUrl. The
 * other row records a guide click and navigates to the pairing guide. The NavController is looked
 * up once in onViewCreated and stored in a field. Both the guide row and the close button read
 * that field, so it must be set before any click can arrive.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.core.android.main.ui.navigation.DigitalGloveboxNavigation
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class BPHelpFragment: BaseLoginFragment() {
    lateinit var navController: NavController

    companion object {
        /**
         * Takes no arguments, because this fragment reads nothing from its arguments bundle.
         */
        fun create() = BPHelpFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_b_p_help_wtoolbar, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        val callHelpBtn = view.findViewById<LinearLayout>(R.id.call_help_button)
        setFormattedDescription(callHelpBtn, callHelpBtn.context.resources.getTextArray(R.array.V_DGB_042))
        callHelpBtn.isClickable = true
        callHelpBtn.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "pritarex:pairing-bluetooth:uconnect-care:click-to-call", linkType = LinkType.CTA)
            AppUtils.openUrl("1 (555) 010-0199")
        }

        val tvAvailable24H = view.findViewById<LocalizedTextView>(R.id.tv_available_24H)
        tvAvailable24H.setText(lookupString("DGB_64"))
        val llQuickPGuide = view.findViewById<LinearLayout>(R.id.ll_quick_pairing_guide)
        setFormattedDescription(llQuickPGuide, llQuickPGuide.context.resources.getTextArray(R.array.V_DGB_034))
        llQuickPGuide.setOnClickListener {
            hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "pritarex:bluetooth-pairing:guide",
                    linkType = LinkType.CONTENT
            )
            // The tracking call comes before navigate, so the click is recorded even if navigation
            // then throws.
            val action = DigitalGloveboxNavigation.toBluetoothPairingGuide()
            navController.navigate(action)
        }
        view.findViewById<LocalizedTextView>(R.id.tv_quick_pairing).setText(lookupString("DGB_44"))

        // popBackStack returns false when nothing could be popped, and in that case the host
        // activity is finished instead. This way close still exits when this fragment is the only
        // entry on the stack.
        view.findViewById<AppCompatImageView>(R.id.toolbar_close).setOnClickListener { if (navController.popBackStack().not()) requireActivity().finish() }
    }
}
