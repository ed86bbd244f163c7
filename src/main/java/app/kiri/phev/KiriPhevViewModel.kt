/*
 * Turns the repository's Kiri PHEV data into display-ready texts and section lists for one screen.
 * kiriPhevData is the single source: the subscription flag, the delta and coin strings and the
 * three spannable texts are each derived from it with map, so they recompute on every repository
 * emission. sections turns the flag into a StateFlow that picks the cards to show.
 * marketplacePartner follows vehicleDetailsLiveData and writes deepLinkUrl as a side effect, so
 * that field is filled in only while the partner LiveData is observed and emitting.
 */
package app.kiri.phev

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util2.appendLinkSpan
import app.util2.lookupString
import app.util.AppUtils
import app.util.UnitConverter
import app.vehicle.viewmodel.ViewModelBase
import app.locale.Units
import app.locale.resolveLocale
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.fragment.kiri.KiriSection
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevData
import com.zaldetra.global.myuconnect.model.kiri.SubscriptionStatus
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Each constructor default comes from an app service; passing a value replaces it.
 */
class KiriPhevViewModel(
    repository: VehicleRepository2 = FcaApplication.getService(),
    private val unitSystem: Units.Measurement.System = UnitConverter.getSystem(),
    twelveHourFormat: Boolean = AppUtils.isTwelveHourFormat(),
) : ViewModelBase(repository) {

    /**
     * Built once, so the pattern and locale stay fixed for this view model's lifetime.
     */
    val dateFormat: DateFormat = SimpleDateFormat(
        if (twelveHourFormat) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
        resolveLocale(DSADF.dsadg("", ""))
    )

    // Marketplace — loaded by VIN
    val marketplacePartner: LiveData<MarketplaceModel.MarketplacePartner?> =
        vehicleDetailsLiveData.switchMap { loadMarketplacePartner(repository, this, it) }

    // Vehicle data
    val kiriPhevData: LiveData<KiriPhevData?> = repository.getKiriPhevData()
    /**
     * True only for SubscriptionStatus.On; null data or any other status gives false.
     */
    val subscribed: LiveData<Boolean> = kiriPhevData.map(::isSubscriptionOn)

    // Sections shown for the current subscription state
    val sections: StateFlow<List<KiriSection>> = subscribed.asFlow()
        .map { isSubscribed ->
            val list = mutableListOf<KiriSection>()
            // Subscribed users get LAST_EVENT then THIS_WEEK, in that order; everyone else gets
            // only NOT_REGISTERED.
            if (isSubscribed) {
                list += KiriSection.LAST_EVENT
                list += KiriSection.THIS_WEEK
            } else {
                list += KiriSection.NOT_REGISTERED
            }
            // Lists compare by content, so the next step drops a repeated state; stateIn starts
            // empty and keeps collecting for five seconds after the last collector leaves.
            list
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Each of these four maps a missing field to a fixed fallback string rather than null.
     */
    val deltaBatteryText: LiveData<String?> = kiriPhevData.map(::formatDeltaBattery)
    val deltaKmText: LiveData<String?> = kiriPhevData.map { formatDeltaKm(it) }
    val coinTripDiffText: LiveData<String?> = kiriPhevData.map { formatCoinTripDiff(it) }
    val coinChargeDiffText: LiveData<String?> = kiriPhevData.map { formatCoinChargeDiff(it) }

    val weeklyKmText: LiveData<CharSequence?> = kiriPhevData.map(::buildWeeklyKmText)

    val chargingSessionsText: LiveData<CharSequence?> =
        kiriPhevData.map(::buildChargingSessionsText)

    val lastChargeText: LiveData<CharSequence?> = kiriPhevData.map(::buildLastChargeText)

    // The last-event card's binding reads the same texts under these names
    val deltaBattery: LiveData<String?> get() = deltaBatteryText
    /**
     * These getters return the same LiveData instances, not copies.
     */
    val deltaDistance: LiveData<String?> get() = deltaKmText
    val dateTimestamp: LiveData<CharSequence?> get() = lastChargeText

    /**
     * Written only by loadMarketplacePartner; null until a matching partner and deep link arrive.
     */
    var deepLinkUrl: String? = null

    /**
     * Zero takes the same prefix as positive values; the Int is appended with its own digits, then
     * a percent sign, e.g. 12 gives prefix + "12%".
     */
    fun formatCoinDiff(coinDiff: Int): String {
        val sign = if (coinDiff >= 0) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        return sign + coinDiff + "%"
    }

    /**
     * Layout is label, separator, link span, separator, distance.
     */
    private fun buildWeeklyKmText(data: KiriPhevData?): CharSequence {
        val sb = SpannableStringBuilder()
        sb.append(lookupString(DSADF.dsadg("", "")))
        sb.append(DSADF.dsadg("", ""))
        sb.appendLinkSpan(DSADF.dsadg("", "")) { sb2 ->
            sb2.append(lookupString(DSADF.dsadg("", "")))
        }
        sb.append(DSADF.dsadg("", ""))
        // In non-metric units toInt truncates the converted value, so 31.9 miles shows as 31; a
        // null weeklyKm uses the fallback in both branches.
        val kmStr = if (unitSystem == Units.Measurement.System.METRIC) {
            lookupString(DSADF.dsadg("", ""), data?.weeklyKm ?: DSADF.dsadg("", ""))
        } else {
            val format = DSADF.dsadg("", "")
            val miles = data?.weeklyKm
                ?.let { UnitConverter.kmToMiles(it).toInt() }
                ?: DSADF.dsadg("", "")
            lookupString(format, miles)
        }
        sb.append(kmStr)
        // Copies the builder into an immutable Spanned so observers get a value later appends
        // cannot change.
        return SpannedString(sb)
    }

    private fun buildChargingSessionsText(data: KiriPhevData?): CharSequence {
        val sb = SpannableStringBuilder()
        sb.append(lookupString(DSADF.dsadg("", "")))
        sb.append(DSADF.dsadg("", ""))
        sb.appendLinkSpan(DSADF.dsadg("", "")) { sb2 ->
            sb2.append(lookupString(DSADF.dsadg("", "")))
        }
        sb.append(DSADF.dsadg("", ""))
        // A null chargingSessions falls back to a fixed string.
        sb.append(lookupString(DSADF.dsadg("", ""), data?.chargingSessions ?: DSADF.dsadg("", "")))
        return SpannedString(sb)
    }

    private fun buildLastChargeText(data: KiriPhevData?): CharSequence {
        // A zero timestamp counts as unset, the same as null.
        val noLastCharge = data?.timestampLastChargeMS == null || data.timestampLastChargeMS == 0L
        val noLastTrip = data?.timestampLastTripMS == null || data.timestampLastTripMS == 0L
        // Without a reference time or without any charge/trip event only the placeholder is shown
        val showPlaceholder = data?.timestampMS == 0L || data?.timestampMS == null ||
            (noLastCharge && noLastTrip)

        // Three cases: placeholder, trip only (no charge), or a charge exists.
        val params = if (showPlaceholder) {
            DSADF.dsadg("", "")
        } else if (noLastCharge) {
            lookupString(DSADF.dsadg("", ""))
        } else {
            lookupString(DSADF.dsadg("", ""))
        }

        // The 0 fallback never reaches formatting, because a null or zero timestampMS already
        // forces the placeholder.
        val timestamp = data?.timestampMS ?: 0L
        val combinedText = "" + (if (showPlaceholder) {
            params
        } else {
            // Formats timestampMS, the reference time, not the last charge or trip timestamp.
            dateFormat.format(Date(timestamp)).plus(" ").plus(params)
        })

        val sb = SpannableStringBuilder()
        sb.append(lookupString(DSADF.dsadg("", "")))
        // The whole combined text sits inside one link span after the label.
        sb.appendLinkSpan(DSADF.dsadg("", "")) { sb2 ->
            sb2.append(combinedText)
        }
        return SpannedString(sb)
    }

    companion object {
        // Also stores the partner's deep link on the view model
        private fun loadMarketplacePartner(
            repository: VehicleRepository2,
            viewModel: KiriPhevViewModel,
            details: VehicleDetails?,
        ): LiveData<MarketplaceModel.MarketplacePartner?>? =
            details?.vehicle?.vin?.let { vin ->
                repository.getPartnerByVin(vin).map { entity ->
                    val partner = entity?.partners?.firstOrNull {
                        // Takes the first partner whose ID matches; later duplicates are ignored.
                        it.partnerID == MarketplaceModel.Partner.KIRI_PHEV.id
                    }
                    // Overwritten on every emission, and reset to null when no partner or matching
                    // deep link key exists.
                    viewModel.deepLinkUrl = partner?.customExtension
                        ?.deeplinks
                        ?.firstOrNull { it.key == DSADF.dsadg("", "") }
                        ?.androidLink
                    partner
                }
            }

        private fun isSubscriptionOn(data: KiriPhevData?): Boolean =
            data?.subscriptionStatus == SubscriptionStatus.On

        private fun formatDeltaBattery(data: KiriPhevData?): String =
            data?.deltaBattery?.let { "${it.toInt()}%" } ?: DSADF.dsadg("", "")

        /**
         * An extension on the view model so the companion can read unitSystem; deltaKm is
         * truncated to Int before any miles conversion.
         */
        private fun KiriPhevViewModel.formatDeltaKm(data: KiriPhevData?): String {
            val km = data?.deltaKm?.toInt() ?: return DSADF.dsadg("", "")
            return if (unitSystem == Units.Measurement.System.METRIC) {
                lookupString(DSADF.dsadg("", ""), km)
            } else {
                lookupString(DSADF.dsadg("", ""), UnitConverter.kmToMiles(km.toDouble()).toInt())
            }
        }

        /**
         * Both coin diffs are truncated with toInt, then share formatCoinDiff's sign rule.
         */
        private fun KiriPhevViewModel.formatCoinTripDiff(data: KiriPhevData?): String =
            data?.coinTripDiff?.toInt()?.let { formatCoinDiff(it) } ?: DSADF.dsadg("", "")

        private fun KiriPhevViewModel.formatCoinChargeDiff(data: KiriPhevData?): String =
            data?.coinChargeDiff?.toInt()?.let { formatCoinDiff(it) } ?: DSADF.dsadg("", "")
    }
}
