/*
 * Base fragment for enrollment screens that shows or hides a call-agent link, wires its click to
 * click tracking and then to opening a URL built by the shared view model, and reports the current
 * navigation destination to a host that opts in. The host activity becomes the listener in
 * onAttach and is dropped in onDetach, so destination reports reach it only while attached.
 * setUpScreen and initBaseViews only act once the fragment has a view, because the button setup
 * finds its views through view and stops when the container is absent.
 */
package app.enrollment.navigation

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import app.dialog.DialogHelper
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF

import kotlin.LazyThreadSafetyMode

open class EnrollmentCallAgentFragment : BaseLoginFragment() {

    interface EnrollmentCallAgentListener {
        fun onDestinationChanged(id: Int)
    }

    var listener: EnrollmentCallAgentListener? = null

    /**
     * lazy with NONE builds the controller on first access without synchronization, so it is meant
     * for single-thread use; findNavController needs the fragment to sit in a NavHost by the time
     * of that first access.
     */
    val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }
    /**
     * Scoped to the activity, so every fragment of the same activity gets the same
     * EnrollmentViewModel2 instance.
     */
    private val viewModel by activityViewModels<EnrollmentViewModel2>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a host that does not implement the interface, which then
        // gets no destination reports.
        listener = context as? EnrollmentCallAgentListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, including when the fragment comes back from the back stack,
        // so the host hears of the destination again.
        reportCurrentDestination()
    }

    private fun reportCurrentDestination() {
        // Nothing is reported when there is no listener or when the controller has no current
        // destination yet.
        listener?.run {
            navController.currentDestination?.let {
                onDestinationChanged(it.id)
            }
        }
    }

    /** Sets up what every enrollment screen shows: the button that calls an agent. */
    fun setUpScreen() = setupCallAgentButton()

    /** The base's screen views, as the enrollment screens set them up. */
    fun initBaseViews() = setupCallAgentButton()

    /** The base's generic error banner, shown on a view model's error event. */
    fun showError() = showErrorBanner3()

    fun setupCallAgentButton() {
        //--- Call agent button
        var callAgentContainer: View? = view?.findViewById(R.id.call_agent_container) ?: return
        val enrollment = isEnrollmentVisibleMaserati()
        var callAgentButton : TextView? = view?.findViewById(R.id.call_agent_button)
        val spaceBottom = view?.findViewById<View>(R.id.space_bottom_call_agent)
        // When isEnrollmentVisibleMaserati returns true, the container and the bottom space are
        // hidden and the button gets neither text nor a click handler; otherwise both are shown
        // and the button is set up below.
        if (enrollment){
            callAgentContainer?.makeGone()
            spaceBottom?.makeGone()
            return
        }else{
            callAgentContainer?.show()
            spaceBottom?.show()
        }
            //--- Call agent button
            callAgentButton?.run {
                // The underline runs from the builder's length before the append to its length
                // after it; for a new builder that is 0, so a 10-character label gets an underline
                // over 0 to 10, covering the whole label.
                val spannableString = SpannableStringBuilder()
                val underlineSpan = UnderlineSpan()
                var length = spannableString.length
                spannableString.append(lookupString(DSADF.dsadg("", "")))
                val endingIndex = spannableString.length
                spannableString.setSpan(
                    underlineSpan,
                    length,
                    endingIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The builder is copied into an immutable SpannedString before being set as the
                // text.
                text = SpannedString(spannableString)
                // Setting the listener replaces any earlier one, so running the setup again does
                // not add a second click handler.
                setOnClickListener(::onCallAgentClick)
            }
    }

    /**
     * The click is tracked through hostActivity before callAnAgent runs, so it is recorded
     * whatever happens when the link opens.
     */
    private fun onCallAgentClick(v: View) {
        hostActivity.trackClick(
            TrackedClickType.ENROLLMENT_CALL_AGENT_CLICK,
            value = DSADF.dsadg("", "")
        )
        callAnAgent()
    }

    /**
     * Overridable; the default passes the string from viewModel.formatVehicle to AppUtils.openUrl.
     */
    open fun callAnAgent() {
        AppUtils.openUrl(viewModel.formatVehicle())
    }


    /**
     * Both parameters are string keys, not resource ids, and each is run through lookupString
     * before display; requireActivity throws when the fragment is not attached, so this must run
     * only while attached.
     */
    fun showErrorBanner3(
        titleResId: String = DSADF.dsadg("", ""),
        messageResId: String = DSADF.dsadg("", "")
    ) {
        DialogHelper.showTopBanner(
            requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString(titleResId),
            lookupString(messageResId)
        )
    }
}
