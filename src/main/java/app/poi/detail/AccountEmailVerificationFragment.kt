/*
 * Shows a waiting-for-email-verification screen inside the account profile activity. It fills in
 * the email from the fragment arguments, replaces the activity toolbar with its own title, back
 * and close controls, and sets up a resend button. It watches two LiveData streams on the
 * activity-scoped ProfileViewModel: an actionResultLive emission closes the screen, and a
 * secondaryResultLive emission disables resend and shows a success banner. Every view setup step
 * runs from onViewCreated, because the helpers read `view`.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util.GraphicStyles
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.vehicle.viewmodel.ProfileViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

class AccountEmailVerificationFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the host activity, so this instance is shared with the activity's other fragments
     * and outlives this fragment's view.
     */
    val viewModel : ProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_pending_email_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no arguments were passed, the label gets null text.
        view.findViewById<LocalizedTextView>(R.id.logged_in_email)?.text = arguments?.getString(DSADF.dsadg("", ""))

        setupToolbar()
        setupResendButton()

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again when it is recreated.
        observeEmailVerified()
        observeResendState()

        setBrandImage()
    }

    private fun setBrandImage() {
        view?.findViewById<ImageView>(R.id.vehicle_brand_image_view)?.setImageDrawable(
            GraphicStyles.getDrawableOrNull(
                GraphicStyles.getGraphicEntity(key = DSADF.dsadg("", "")).icons[DSADF.dsadg("", "")]
            )
        )
    }

    private fun setupResendButton() {
        // The same id is looked up twice, once typed as LocalizedButton to apply styles and once
        // as Button to attach the listener.
        view?.findViewById<LocalizedButton>(R.id.resend_pending_button)?.setStyles(LocalizedButton.Style.WHITE, LocalizedButton.Style.GREY)
        view?.findViewById<Button>(R.id.resend_pending_button)?.setOnClickListener(::onResendClicked)
    }

    private fun onResendClicked(view: View?) {
        // The click is tracked before refresh() is called, so it is logged whatever the refresh
        // does.
        hostActivity
            .trackClick(
                type = TrackedClickType.RESEND_EMAIL_BUTTON_CLICK,
                screenName = DSADF.dsadg("", "")
            )
        viewModel.refresh()
    }

    private fun observeEmailVerified() {
        viewModel.actionResultLive.observeData(viewLifecycleOwner, ::onEmailVerified)
    }

    /**
     * The Unit payload carries nothing, so any emission closes the screen.
     */
    private fun onEmailVerified(result: Unit) {
        goBack()
    }

    private fun observeResendState() {
        viewModel.secondaryResultLive.observeData(viewLifecycleOwner, ::onResendSent)
    }

    private fun onResendSent(result: Unit) {
        // Resend stays disabled only until the view is inflated again.
        view?.findViewById<Button>(R.id.resend_pending_button)?.isEnabled = false
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.SUCCESS,
            lookupString(DSADF.dsadg("", "")),
            "${ lookupString(DSADF.dsadg("", "")) } ${ arguments?.get(DSADF.dsadg("", "") )?.toString()}",
            BannerPosition.TOP
        )
    }

    @SuppressLint("")
    private fun setupToolbar() {
        // Requires the host to be an AccountProfileActivity; any other host makes this cast throw
        // ClassCastException.
        val toolbar = (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)
        toolbar?.makeGone()
        view?.findViewById<LocalizedTextView>(R.id.title_textView)?.text = lookupString(DSADF.dsadg("", ""))
        view?.findViewById<StepBar>(R.id.stepBar)?.makeGone()
        view?.findViewById<AppCompatImageView>(R.id.back_button)?.setOnClickListener(::onBackClicked)
        view?.findViewById<AppCompatImageView>(R.id.close_button)?.setOnClickListener(::onCloseClicked)
    }

    /**
     * Back and close both call goBack, so they act the same.
     */
    private fun onBackClicked(anchor: View) {
        goBack()
    }

    private fun onCloseClicked(anchor: View) {
        goBack()
    }
}
