/*
 * Shows a call center's name with up to two dial buttons, built from a CallCenter carried in the
 * fragment arguments. newInstance stores the CallCenter under a key and onCreate reads it back, so
 * the arguments must hold it before onCreate runs. onViewCreated hides each button whose number is
 * null or empty, then picks labels depending on whether the secondary button stayed visible. Dial
 * taps hand the number to AppUtils.openUrl, and close or background taps go back and re-show the
 * list toolbar.
 */
package app.callcenter.dialog

import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import app.util2.isVisible
import app.util2.setGoneIf
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CallCenterListActivity
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

class CallCenterDialog : BaseLoginFragment() {

    private var titleView: LocalizedTextView? = null
    private var primaryContainer: LinearLayout? = null
    private var secondaryContainer: LinearLayout? = null
    private var primaryText: LocalizedTextView? = null
    private var secondaryText: LocalizedTextView? = null
    /**
     * Set in onCreate and read by onViewCreated and the click handlers; reading it before onCreate
     * throws.
     */
    private lateinit var callCenter: CallCenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if there are no arguments, and the cast fails if the key holds anything other
        // than a CallCenter.
        callCenter = requireArguments().getSerializable(DSADF.dsadg("", "")) as CallCenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_call_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.title)
        primaryContainer = view.findViewById(R.id.call_primary)
        secondaryContainer = view.findViewById(R.id.call_secondary)
        primaryText = primaryContainer?.findViewById(R.id.textview)
        secondaryText = secondaryContainer?.findViewById(R.id.textview)

        titleView?.text = callCenter.name

        // Runs before the primary block because the primary label depends on whether this
        // container ended up hidden.
        secondaryContainer?.let {
            secondaryText?.text = lookupString(DSADF.dsadg("", ""))
            it.setGoneIf(callCenter.secondaryNumber.isNullOrEmpty())
            it.setOnClickListener(::dialSecondary)
        }

        // The first label is used only when the secondary container exists and is hidden; a
        // missing secondary container falls to the else label.
        primaryContainer?.let { container ->
            primaryText?.text = if (secondaryContainer?.isVisible() == false) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
            container.setGoneIf(callCenter.primaryNumber.isNullOrEmpty())
            container.setOnClickListener(::dialPrimary)
        }

        view.findViewById<LocalizedImageView>(R.id.close_dialog).setOnClickListener(::onCloseClick)
        view.findViewById<ConstraintLayout>(R.id.dialog_background).setOnClickListener(::onBackgroundClick)

        // With both numbers shown, each label carries the call center's name
        if (secondaryContainer?.isVisible() == true) {
            primaryText?.setFormattedDescription(resources.getTextArray(R.array.V_M_105), callCenter.name)
            secondaryText?.setFormattedDescription(resources.getTextArray(R.array.V_M_106), callCenter.name)
        } else {
            // With one number only, the primary label gets a description without the name, and the
            // secondary text set above is left as is.
            primaryText?.setFormattedDescription(resources.getTextArray(R.array.V_M_008))
        }

    }

    /**
     * The stored number goes to openUrl unchanged; an empty number never gets here because its
     * button is hidden.
     */
    private fun dialSecondary(view: View) {
        AppUtils.openUrl(callCenter.secondaryNumber)
    }

    private fun dialPrimary(view: View) {
        AppUtils.openUrl(callCenter.primaryNumber)
    }

    private fun onCloseClick(view: View) {
        closeParentList()
    }

    private fun onBackgroundClick(view: View) {
        closeParentList()
    }

    /**
     * Both close paths share this: goBack runs first, and the toolbar is re-shown only when the
     * host is a CallCenterListActivity.
     */
    private fun closeParentList() {
        goBack()
        (hostActivity as? CallCenterListActivity)?.setToolbarVisible(true)
    }

    companion object {
        /**
         * The key must match the one onCreate reads.
         */
        fun newInstance(callCenter: CallCenter) = CallCenterDialog().apply {
            arguments = bundleOf(DSADF.dsadg("", "") to callCenter)
        }
    }

}
