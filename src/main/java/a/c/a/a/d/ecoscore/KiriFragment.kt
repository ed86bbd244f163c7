/*
 * Shows a screen with a coin total and the last trip's coin change for a marketplace partner, and
 * picks one of three visual states from data observed on an activity-scoped view model.
 * onViewCreated wires the close button, starts observing the marketplace partner list, then
 * observes kiriBevData, and each emission calls showNoDataState, showSubscribedState or
 * showUnavailableState. All three rewrite the same binding views, so each one resets the alpha
 * values the others change. The partner observer loads the logo and stores kiriLink, which every
 * state's button reads only at click time through openKiriMarket.
 */
package a.c.a.a.d.ecoscore

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.data.repository.ApiResult
import app.melledor.viewmodel.MelleDorViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.GraphicStyles
import app.util.StyledSpan
import app.util2.getOrNull
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.vehicle.viewmodel.MarketplaceViewModel
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentKiriBinding
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.SubscriptionStatus
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

public class KiriFragment : BaseLoginFragment() {

    /**
     * Holds the binding from onCreateView until onDestroyView so the fragment keeps no views after
     * they are destroyed.
     */
    private var _binding: FragmentKiriBinding? = null

    /**
     * Throws NullPointerException if reached outside the view lifecycle, for example from a
     * callback that runs after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so its kiriBevData is shared with other fragments of that
     * activity and outlives this fragment's view.
     */
    val viewModel: MelleDorViewModel by activityViewModels()

    private val marketplaceViewModel: MarketplaceViewModel by activityViewModels()

    /**
     * Both colours are resolved once, when the fragment is constructed.
     */
    @ColorInt
    private val dimmedTextColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

    @ColorInt
    private val secondaryColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

    /**
     * Stays null until observeMarketplace finds a matching partner deeplink; openKiriMarket checks
     * it on each click.
     */
    var kiriLink: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentKiriBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeKiri.setOnClickListener {
            // Only create(Boolean) sets arguments, so a fragment built that way finishes the whole
            // activity with a slide-out animation, while one built with create() just pops the
            // back stack.
            if (arguments != null) {
                hostActivity.finish()
                hostActivity.overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
            } else {
                hostActivity.supportFragmentManager.popBackStack()
            }
        }

        // kiriLink is read only when a button is clicked, so it does not matter which of the two
        // observers delivers first.
        observeMarketplace()

        viewModel.kiriBevData.observe(viewLifecycleOwner) { kiri ->
            when {
                // A null kiri, a missing timestamp, or both coin fields null gives the no-data
                // state. For example, a timestamp with totalCoins 5 and coinsVariation null passes
                // on to the status check. It is subscribed only when the status is On; any other
                // status gives the unavailable state.
                kiri?.timestampMS == null || (kiri.coinsVariation == null && kiri.totalCoins == null) -> {
                    // show kiri general state
                    showNoDataState(kiri)
                }
                kiri.subscriptionStatus == SubscriptionStatus.On -> {
                    // show kiri subscribed state
                    showSubscribedState(kiri)
                }
                else -> {
                    // show kiri unsubscribed state
                    showUnavailableState()
                }
            }
        }
    }

    @SuppressLint("")
    private fun showUnavailableState() {
        // Greys out the totals and dims both containers to half opacity; kiriDescription is not
        // set here, so it keeps whatever text it last had.
        with(binding) {
            kiriTitle.text = lookupString(DSADF.dsadg("", ""))
            kiriTotalCoins.text = DSADF.dsadg("", "")
            kiriTotalCoins.setTextColor(dimmedTextColor)
            kiriTotalCoinsContainer.setBackgroundResource(R.drawable.ic_background_kiri_total_coins)
            kiriTotalCoinsContainer.alpha = 0.5f
            kiriLastTripContainer.setBackgroundResource(R.drawable.ic_background_kiri_last_trip)
            kiriLastTripContainer.alpha = 0.5f
            kiriTotalCoinsLabel.setTextColor(dimmedTextColor)

            // Each part gets its own StyledSpan, and SPAN_EXCLUSIVE_EXCLUSIVE stops a style from
            // spreading onto the text appended after it.
            lastTripCoins.text = SpannedString(
                with(SpannableStringBuilder()) {
                    append(
                        lookupString(DSADF.dsadg("", "")),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        DSADF.dsadg("", ""),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        DSADF.dsadg("", ""),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )

            kiriButton.setStyle(LocalizedButton.Style.BLACK_SEMIBOLD)
            kiriButton.text = lookupString(DSADF.dsadg("", ""))
            kiriButton.setOnClickListener {
                openKiriMarket()
            }
        }
    }


    @SuppressLint("")
    private fun showSubscribedState(kiri: KiriBevData) {
        with(binding) {
            // The else branch is reached only when coinsVariation is non-null, because of the
            // check in onViewCreated, and only that branch changes kiriDescription.
            if (kiri.totalCoins != null) {
                kiriTotalCoins.text = kiri.totalCoins.toString()
            } else {
                kiriTotalCoins.text = DSADF.dsadg("", "")
                kiriDescription.text = lookupString(DSADF.dsadg("", ""))
            }
            kiriTotalCoinsContainer.setBackgroundResource(R.drawable.ic_background_kiri_total_coins)
            // Full opacity undoes the 0.5f alpha that the other two states leave on these same
            // views.
            kiriTotalCoinsContainer.alpha = 1f

            kiriLastTripContainer.setBackgroundResource(R.drawable.ic_background_kiri_last_trip)
            kiriLastTripContainer.alpha = 1f

            lastTripCoins.text = SpannedString(
                with(SpannableStringBuilder()) {
                    // The trailing space separates the label from the value. A null
                    // coinsVariation, which happens when only totalCoins is set, falls back to a
                    // fixed string.
                    append(
                        lookupString(DSADF.dsadg("", "")) + " ",
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        kiri.coinsVariation?.toString() ?: DSADF.dsadg("", ""),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )

            // This state uses BLACK, while the other two use BLACK_SEMIBOLD.
            kiriButton.setStyle(LocalizedButton.Style.BLACK)
            kiriButton.text = lookupString(DSADF.dsadg("", ""))
            kiriButton.setOnClickListener {
                openKiriMarket()
            }
        }
    }

    @SuppressLint("")
    private fun showNoDataState(kiri: KiriBevData?) {
        with(binding) {
            kiriTitle.text = lookupString(DSADF.dsadg("", ""))
            val totalCoins: String
            val subtitle: String
            val lastTrip: String
            val buttonLabelKey: String
            when {
                // A timestamp here means the state was chosen because both coin fields are null.
                // Otherwise there is no timestamp or no data at all.
                kiri?.timestampMS != null -> {
                    totalCoins = DSADF.dsadg("", "")
                    subtitle = lookupString(DSADF.dsadg("", ""))
                    lastTrip = DSADF.dsadg("", "")
                    buttonLabelKey = DSADF.dsadg("", "")
                }
                else -> {
                    totalCoins = DSADF.dsadg("", "")
                    subtitle = lookupString(DSADF.dsadg("", ""))
                    lastTrip = DSADF.dsadg("", "")
                    buttonLabelKey = DSADF.dsadg("", "")
                }
            }
            // Kotlin requires all four vals to be assigned in both branches before they are read
            // here.
            kiriTotalCoins.text = totalCoins
            kiriDescription.text = subtitle

            kiriTotalCoinsContainer.setBackgroundResource(R.drawable.ic_background_kiri_total_coins)
            kiriTotalCoinsContainer.alpha = 0.5f
            kiriLastTripContainer.setBackgroundResource(R.drawable.ic_background_kiri_last_trip)
            kiriLastTripContainer.alpha = 0.5f

            lastTripCoins.text = SpannedString(
                with(SpannableStringBuilder()) {
                    append(
                        lookupString(DSADF.dsadg("", "")),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(
                        DSADF.dsadg("", ""),
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // lastTrip is shown as it is, but buttonLabelKey further down goes through
                    // lookupString first.
                    append(
                        lastTrip,
                        StyledSpan(DSADF.dsadg("", "")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )

            kiriButton.setStyle(LocalizedButton.Style.BLACK_SEMIBOLD)
            kiriButton.text = lookupString(buttonLabelKey)
            kiriButton.setOnClickListener {
                openKiriMarket()
            }
        }
    }

    private fun openKiriMarket() {
        // Covers both a partner list with no matching deeplink and an empty androidLink. Nothing
        // is shown to the user; the failure is only logged to AppLog and logcat.
        if (kiriLink.isNullOrEmpty()) {
            AppLog.appendLog("Kiri Link is empty: $kiriLink")
            Log.e("${FcaApplication.getLogTag()}-Kiri", "Empty Kiri Link. Impossible to open Kiri Market. link: $kiriLink")
        } else {
            // The safe call is needed because kiriLink is a mutable property, so the earlier null
            // check cannot smart-cast it.
            kiriLink?.let { openUrlFromFragment(it) }
        }
    }

    private fun observeMarketplace() {
        // Every emission is handled. Only partners whose id matches KIRI_BEV are used, and if
        // several match, the last one wins for both the logo and kiriLink.
        marketplaceViewModel.getPartners().observe(viewLifecycleOwner) { result ->
            if (result != null) {
                getOrNull(result)?.let { partners ->
                    for (partner in partners) {
                        if (partner.partnerID == MarketplaceModel.Partner.KIRI_BEV.id) {
                            var url = MarketplaceModel.getFormattedImageUrl(
                                partner.partnerStackedLogo,
                                hostActivity.getBrandSettings().getBrand()
                            )
                            with(binding) {
                                // Glide is tied to this fragment's lifecycle. A failed load shows
                                // the same drawable as a pending one.
                                Glide.with(this@KiriFragment)
                                    .load(url)
                                    .placeholder(R.drawable.marketplace_error_placeholder)
                                    .error(R.drawable.marketplace_error_placeholder)
                                    .into(kiriFragmentImage)
                            }
                            // kiriLink changes only when a deeplink with the matching key exists;
                            // otherwise it keeps its earlier value.
                            partner.customExtension?.deeplinks?.firstOrNull { it.key == DSADF.dsadg("", "") }?.let {
                                kiriLink = it.androidLink
                            }
                        }
                    }
                }
            }

            // The loading indicator is hidden for every result that is not Loading, null included.
            if (result is ApiResult.Loading) {
                hostActivity.showLoading()
            } else {
                hostActivity.hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after super so that views are not kept alive while the fragment
        // itself stays on the back stack.
        _binding = null
    }

    companion object {
        /**
         * No arguments are set, so the close button pops the back stack instead of finishing the
         * activity.
         */
        fun create(): KiriFragment {
            return KiriFragment()
        }

        fun newInstance(): KiriFragment = create()

        /**
         * Arguments become non-null whatever the boolean is, so even false makes the close button
         * finish the activity; this class never reads the stored value.
         */
        fun create(isPushNotification: Boolean): KiriFragment {
            val fragment = KiriFragment()
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to isPushNotification)
            return fragment
        }
    }
}
