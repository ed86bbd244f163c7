/*
 * Shows a provisioning-incomplete message whose text style, alignment and call button depend on
 * the arguments that newInstance packs. onViewCreated reads those arguments, sets callEnabled in
 * the pop-up case and only then starts observing the view model's call centers. Each emission
 * picks a primary call center number and passes it, with callEnabled, to updateCallButton, which
 * shows the button only when both allow it.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.AppUtils
import app.util.GraphicStyles
import app.vehicle.viewmodel.AssistViewModel
import app.util2.applyTextStyle
import app.util2.setLinkText
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

internal class ProvisioningIncompleteFragment : BaseLoginFragment() {
	/**
	 * Set to true only in the pop-up branch of onViewCreated; read by the call-center observer.
	 */
	var callEnabled = false
	private val viewModel2: AssistViewModel by viewModels()
	private var messageText: LocalizedTextView? = null

	override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_v2_dashboard_provisioning_incomplete, container, false)
	}

	override fun onViewCreated(view: View,savedInstanceState: Bundle?): Unit
	{
		super.onViewCreated(view, savedInstanceState)
		messageText = view.findViewById(R.id.dashboard_provisioning_text)
		// requireArguments throws when there are no arguments, and these casts throw if the header
		// or the flag is absent, so the arguments must come from newInstance or use its keys.
		val headerText: String = requireArguments().get(DSADF.dsadg("", "")) as String
		val isPoiPopUp: Boolean = requireArguments().get(DSADF.dsadg("", "")) as Boolean
		val homeCity: String? = requireArguments().get(DSADF.dsadg("", "")) as String?
		if (isPoiPopUp) {
			onSecondaryAction()
			messageText?.applyTextStyle(DSADF.dsadg("", ""))
			messageText?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
			callEnabled = true
		} else {
			messageText?.applyTextStyle(DSADF.dsadg("", ""))
			messageText?.textAlignment = View.TEXT_ALIGNMENT_CENTER
		}
		messageText?.setLinkText(headerText, homeCity)
		// Observing starts after callEnabled is set, so the first emission already sees the pop-up
		// flag.
		observeData()
		val toolbar: Toolbar? = view.findViewById(R.id.toolbar_background)
		toolbar?.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
	}

	private fun observeData() {
		val index = viewModel2.callCenters
		index.observe(viewLifecycleOwner) { result ->
			onSecondaryAction()
			var callCenterNumber: String? = null
			// A null result leaves the number null, which hides the call button.
			if (result != null) {
				callCenterNumber = viewModel2.getPrimaryCallCenterNumber(result)
			} else {
				AppLog.appendLog(DSADF.dsadg("", ""))
			}

			this.callCenterNumber = callCenterNumber
			updateCallButton(callEnabled, callCenterNumber)
		}
	}

	fun updateCallButton(showCall: Boolean, callCenterNumber: String?) {
		// Posted to the UI thread; if the view is gone by then, view is null and nothing changes.
		hostActivity.runOnUiThread {
			val callButton = view?.findViewById<View>(R.id.provisioning_call_button)
			// Example: showCall false or a null number gives GONE, while true with a number gives
			// VISIBLE.
			callButton?.visibility = if (showCall && callCenterNumber != null) {
				View.VISIBLE
			} else {
				View.GONE
			}
			callButton?.setOnClickListener { AppUtils.openUrl(callCenterNumber) }
		}
	}

	companion object {
		fun newInstance(
			headerText: String,
			isPoiPopUp: Boolean = false,
			homeCity: String? = null
		): ProvisioningIncompleteFragment {
			val fragment= ProvisioningIncompleteFragment()
			fragment.arguments = bundleOf(DSADF.dsadg("", "") to headerText, DSADF.dsadg("", "") to isPoiPopUp, DSADF.dsadg("", "") to homeCity)
			return fragment
		}
	}
}
