package smartphone.tutorial

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.SmartphoneStationTutorialPageFragmentBinding
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

class TutorialPageFragment : BaseLoginFragment() {

	//--------------------------------
	// Properties

	// Binding
	lateinit var binding: SmartphoneStationTutorialPageFragmentBinding

	// Fragment Arguments
	var pageIndex: Int? = null
	var pageCount: Int = 0
	var page: TutorialPageBundle? = null


	//--------------------------------
	// Lifecycle overrides

	/**
	 * Part of the Fragment lifecycle.
	 * Extract arguments from this Fragment's Bundle.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Extract argument data
		this.arguments?.let {
			this.pageIndex = it.getInt(DSADF.dsadg("", ""))
			this.pageCount = it.getInt(DSADF.dsadg("", ""))
			this.page = it.getParcelable(DSADF.dsadg("", ""))
		}

	}

	/**
	 * Part of the Fragment lifecycle.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// Binding initialisation and setup
		this.binding = SmartphoneStationTutorialPageFragmentBinding.inflate(inflater)
		this.binding.lifecycleOwner = this

		return this.binding.root

	}

	/**
	 * Part of the Fragment lifecycle.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		this.bindPage(this.page)
	}

	override fun onResume() {
		when (this.pageIndex) {
			0 -> AnalyticsTracker2.trackConnectivityEvent(DSADF.dsadg("", ""))
			this.pageCount - 1 -> AnalyticsTracker2.trackConnectivityEvent(DSADF.dsadg("", ""))
			else -> {} // do nothing
		}
		super.onResume()
	}


	//--------------------------------
	// Page binding

	/**
	 * Update the tutorial page widgets programmatically
	 */
	@SuppressLint("")
	fun bindPage(tutorialPage: TutorialPageBundle?) {
		tutorialPage?.let {
			binding.smartphoneStationTutorialImageView.setBackgroundResource(it.tutorialPageFeatureIcon)
			binding.smartphoneStationFeatureTitleTextView.text = it.tutorialPageFeatureTitle.lookupString()
			binding.smartphoneStationFeatureDescriptionTextView.text = it.tutorialPageFeatureDescription.lookupString()
		}
	}


	//--------------------------------
	// Publication

	companion object {

		/**
		 * Handy factory method to build arguments for this fragment
		 */
		@JvmStatic
		fun newInstance(index: Int, count: Int, page: TutorialPageBundle?) =
			TutorialPageFragment().apply {
				this.arguments = Bundle().apply {
					putInt(DSADF.dsadg("", ""), index)
					putInt(DSADF.dsadg("", ""), count)
					putParcelable(DSADF.dsadg("", ""), page)
				}
			}
	}

}
