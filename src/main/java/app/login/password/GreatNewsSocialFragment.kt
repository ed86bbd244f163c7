/*
 * Shows a message screen inside an OverlayActivity host, with a set of social buttons, and turns a
 * tap on one of those buttons into a content request. newInstance puts the social list and a
 * content key into the arguments, and onCreate reads them back into socialLinks and contentKey.
 * onActivityCreated sets the overlay title and text, registers for back presses and calls
 * bindSocialButtons. A tapped button sends contentKey and that button's identifier through
 * ServiceSchedulerApi. On success the identifier is stored and the overlay refreshed; on failure
 * the error goes to handleDeepLink.
 */
package app.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener
import app.network.request.ServiceSchedulerApi
import app.util2.lookupString
import app.util2.show
import com.android.volley.Response
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.FragmentGreatNewsMessageSocialBinding
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

class GreatNewsSocialFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {

    /**
     * Set in onCreateView. requireBinding throws a NullPointerException if it is read before the
     * view is inflated.
     */
    private var binding: FragmentGreatNewsMessageSocialBinding? = null
    private val requireBinding
        get() = binding!!

    /**
     * The cast runs on first use and is then cached. If the host is not an OverlayActivity, it
     * throws a ClassCastException.
     */
    private val overlayActivity by lazy { hostActivity as OverlayActivity }

    /**
     * These defaults only last until onCreate overwrites both fields from the arguments.
     */
    var socialLinks: ArrayList<Any>? = ArrayList()
    var contentKey: String = DSADF.dsadg("", "")

    companion object {

        // The ArrayList goes into the bundle as a Serializable, which is the form onCreate reads
        // back. A null list is stored as null.
        fun newInstance(
            socialLinks: ArrayList<out Any>?,
            contentKey: String
        ): GreatNewsSocialFragment {
            val instance = GreatNewsSocialFragment()
            val arguments = bundleOf(
                DSADF.dsadg("", "") to socialLinks,
                DSADF.dsadg("", "") to contentKey
            )
            instance.arguments = arguments
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, and a null list stays null. The `!!` on the next line throws if
        // the content key entry is missing. requireArguments throws if the fragment was built
        // without newInstance.
        socialLinks = requireArguments().getSerializable(DSADF.dsadg("", "")) as ArrayList<Any>?
        contentKey = requireArguments().getString(DSADF.dsadg("", ""))!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGreatNewsMessageSocialBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // showContent sets the overlay title again right after this, so its title is the one left
        // showing.
        overlayActivity.setOverlayTitle(lookupString(DSADF.dsadg("", "")))

        overlayActivity.setBackListener(this)
        showContent(DSADF.dsadg("", ""), DSADF.dsadg("", ""))

        bindSocialButtons(socialLinks)


        // Continue button has no action on this screen
        requireBinding.buttonContinue.setOnClickListener { }
    }

    override fun onPause() {
        super.onPause()
        // isActive follows the resume state: false while paused, true while resumed.
        overlayActivity.isActive = false
    }

    override fun onResume() {
        super.onResume()
        overlayActivity.isActive = true
    }

    fun showContent(titleKey: String, descriptionKey: String) {
        val messageTextView = requireBinding.messageGreatNewsDescription
        messageTextView.text = StringUtils.getStringfromJson(descriptionKey)

        overlayActivity.setOverlayTitle(StringUtils.getStringfromJson(titleKey))
        overlayActivity.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }

    fun showFallbackContent(titleKey: String, descriptionKey: String) {

        val messageTextView = requireBinding.messageGreatNewsDescription
        messageTextView.text = StringUtils.getStringfromJson(descriptionKey)

        overlayActivity.setOverlayTitle(StringUtils.getStringfromJson(titleKey))
        overlayActivity.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }


    override fun onBackRequested() {
        overlayActivity.onBackPressed()
    }

    /**
     * All six icons get their drawables. Only buttons whose identifier appears in the list are
     * shown and given a click handler; buttons that are not matched keep the visibility set in the
     * layout. Entries are compared with equals, so non-String entries match nothing. Duplicates
     * just set the same listener again, and a null list shows nothing.
     */
    fun bindSocialButtons(socialLinks: ArrayList<Any>?) {

        requireBinding.let {
            it.linkedinImageView.background = overlayActivity.getDrawable(R.drawable.ic_linkedin)
            it.facebookImageView.background = overlayActivity.getDrawable(R.drawable.ic_facebook)
            it.twitterImageView.background = overlayActivity.getDrawable(R.drawable.ic_twitter)
            it.googlePlusImageView.background = overlayActivity.getDrawable(R.drawable.ic_google)
            it.yahooImageView.background = overlayActivity.getDrawable(R.drawable.ic_yahoo)
            it.uconnectImageView.background =
                overlayActivity.getDrawable(R.drawable.ic_icon_social_uconnect)
        }
        socialLinks?.let {
            it.forEach {
                if (it == DSADF.dsadg("", "")) {
                    requireBinding.facebookImageView.show()
                    requireBinding.facebookImageView.setOnClickListener { onFacebookClicked(it) }
                } else if (it == DSADF.dsadg("", "")) {
                    requireBinding.linkedinImageView.show()
                    requireBinding.linkedinImageView.setOnClickListener { onLinkedinClicked(it) }
                } else if (it == DSADF.dsadg("", "")) {
                    requireBinding.googlePlusImageView.show()
                    requireBinding.googlePlusImageView.setOnClickListener { onGooglePlusClicked(it) }
                } else if (it == DSADF.dsadg("", "")) {
                    requireBinding.twitterImageView.show()
                    requireBinding.twitterImageView.setOnClickListener { onTwitterClicked(it) }
                } else if (it == DSADF.dsadg("", "")) {
                    requireBinding.yahooImageView.show()
                    requireBinding.yahooImageView.setOnClickListener { onYahooClicked(it) }
                } else if (it == DSADF.dsadg("", "")) {
                    requireBinding.uconnectImageView.show()
                    requireBinding.uconnectImageView.setOnClickListener { onUconnectClicked(it) }
                }
            }
        }
    }

    fun onFacebookClicked(view: View) {
        requestContent(DSADF.dsadg("", ""))
    }

    fun onLinkedinClicked(view: View) {
        requestContent(DSADF.dsadg("", ""))
    }

    fun onGooglePlusClicked(view: View) {
        requestContent(DSADF.dsadg("", ""))
    }

    fun onTwitterClicked(view: View) {
        requestContent(DSADF.dsadg("", ""))
    }

    fun onYahooClicked(view: View) {
        requestContent(DSADF.dsadg("", ""))
    }

    fun onUconnectClicked(view: View) {
        overlayActivity.showContent(
            OverlayActivity.OverlayContents.OverlayActivityContent.SOCIAL_MOPAR_PAGE,
            null
        )
    }

    /**
     * The cast throws if serviceApi is not a ServiceSchedulerApi. The success callback captures
     * socialMedia, so each response is tied to the button that sent it.
     */
    fun requestContent(socialMedia: String) {
        val serviceSchedulerApiInstance =
            serviceApi as ServiceSchedulerApi
        serviceSchedulerApiInstance.sendPairRequestDefaults(
            contentKey,
            socialMedia,
            responseListener = Response.Listener<String> { response -> onContentLoaded(socialMedia, response) },
            errorListener = { error -> onContentError(error) },
            context = overlayActivity
        )
    }

    fun onContentLoaded(requestedContent: String, data: String): Unit {
        // The user session is saved before refreshState, so the refresh sees the new
        // remoteCommandId.
        appSettings.lastRequestedContent = requestedContent

        val userSession = overlayActivity.model.userSession
        userSession.remoteCommandId = requestedContent
        overlayActivity.model.saveUserSession(userSession)
        overlayActivity.refreshState()
    }

    fun onContentError(error: VolleyError): Unit {
        // When the cause is not an ApiException, handleDeepLink gets a null error name and only
        // the Volley message.
        val exception = error.cause as? ApiException
        overlayActivity.handleDeepLink(exception?.errorName, error.message)
    }

    override fun onRefresh() {
    }
}
