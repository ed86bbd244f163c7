/*
 * Builds the assistance screen's LiveData from the repository and the vehicle details inherited
 * from ViewModelBase. Those details drive every stream: they switch the partner query by VIN, pick
 * the Assist entry with the same VIN, and feed call-center selection together with that entry. The
 * vehicle's sdp decides whether call centers come from built-in defaults or from filtering the
 * selected Assist's list. Companion helpers take the view model explicitly and some read
 * vehicleDetailsLiveData.value when they run, so results depend on that value already being set
 * when upstream sources emit.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.poi.detail.ContactAction
import app.poi.detail.VisitListItem
import app.util.AppLog
import app.data.repository.VehicleRepository2
import app.util2.VehicleMapUtils
import app.util2.combineLiveDataArray
import app.util2.hasText
import app.util2.lookupString
import app.util2.zipLiveData2
import app.locale.findAliasTable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

/**
 * ViewModel exposing five LiveData streams:
 *  - [marketplaceItems]  — Assistance Advisor + Body Shop rows (partner-dependent)
 *  - [assists]           — assist list from the repository
 *  - [selectedAssist]    — the [Assist] entry matching the current vehicle VIN
 *  - [callCenters]       — call-center list derived from [selectedAssist] and the vehicle details
 *  - [brandItems]        — brand-specific items
 */
class AssistViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    aliasKey: String = DSADF.dsadg("", ""),
) : ViewModelBase(repository) {

    // ── Marketplace partners → Assistance Advisor / Body Shop items ──────────

    val marketplaceItems: LiveData<List<VisitListItem>> =
        vehicleDetailsLiveData
            .switchMap { details -> vehiclePartnersLiveData(repository, details) }
            .map { p -> buildMarketplaceItems(this, p) }

    // ── Assists & call centers ────────────────────────────────────────────────

    val assists: LiveData<List<Assist>> = repository.getAssists()

    /** The [Assist] entry that belongs to the current vehicle (matched by VIN), or null. */
    val selectedAssist: LiveData<Assist?> = assists.zipLiveData2(vehicleDetailsLiveData) { list, _ ->
        list?.let { findSelectedAssist(this, it) }
    }

    /**
     * combineLiveDataArray hands values over in the order of the array, so index 0 is the selected
     * Assist and index 1 the vehicle details, which is the order combineCallCenters reads.
     */
    val callCenters: LiveData<ArrayList<CallCenter>?> =
        combineLiveDataArray(arrayOf(selectedAssist, vehicleDetailsLiveData)) { os ->
            combineCallCenters(this, os)
        }

    // ── Brand-specific items ──────────────────────────────────────────────────

    internal val brandItems: LiveData<List<ContactAction>> =
        vehicleDetailsLiveData.map { d -> buildBrandItems(aliasKey, d) }

    // ─────────────────────────────────────────────────────────────────────────

    fun findAndroidLink(partner: MarketplaceModel.MarketplacePartner): String? =
        partner.customExtension
        ?.deeplinks
        ?.firstOrNull { it.key == DSADF.dsadg("", "") }
        ?.androidLink

    /**
     * Filters [list] to show only call centers that match the vehicle's enabled
     * services.
     */
    fun filterCallCenters(list: ArrayList<CallCenter>?, d: VehicleDetails?): ArrayList<CallCenter>? {
        // Null details give null services, and the loop below then drops every entry.
        val services = d?.let { VehicleMapUtils.getEnabledServiceLabels(it) }
        list ?: return null
        return ArrayList<CallCenter>().apply {
            for (cc in list) {
                // Missing details or labels give an empty list, not null; null comes back only
                // when list itself is null.
                if (services != null && d != null && isCallCenterAvailable(cc, services, d)) {
                    add(cc)
                }
            }
        }
    }

    /** Synchronously retrieves all [Assist] entries for a given [vin]. */
    fun findAssistsByVin(vin: String?): List<Assist>? =
        vin?.let { repository.getAssistsByVinSync(it) }

    /**
     * Resolves the primary call-center number from [list] based on the current
     * vehicle's SDP. Falls back to secondary number when primary is blank.
     */
    fun getPrimaryCallCenterNumber(list: ArrayList<CallCenter>?): String? {
        // Reads the current value instead of observing it, so a call before details arrive sees a
        // null sdp, takes the else branch and returns null.
        val sdp = vehicleDetailsLiveData.value?.vehicle?.sdp
        list ?: return null

        // Branches are tried in order and the first sdp match wins; the middle branch ignores list
        // and builds a fresh CallCenter whose country code comes from lookupString.
        val callCenter = when (sdp) {
            DSADF.dsadg("", "") ->
                list.firstOrNull { it?.callCenterType == DSADF.dsadg("", "") }

            DSADF.dsadg("", "") ->
                CallCenter(callCenterType = DSADF.dsadg("", ""), countryCode = DSADF.dsadg("", "").lookupString())

            DSADF.dsadg("", "") ->
                list.firstOrNull { it?.callCenterType == DSADF.dsadg("", "") }

            else -> {
                AppLog.appendLog("[${AssistViewModel::class.java.simpleName}] Vehicle sdp $sdp is not managed")
                null
            }
        }

        // Example: primaryNumber "" and secondaryNumber "123" return "123"; when no call center
        // was found both reads are null, so null is returned.
        return if (callCenter?.primaryNumber.isNullOrBlank()) {
            callCenter?.secondaryNumber
        } else {
            callCenter?.primaryNumber
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun defaultCallCenters(d: VehicleDetails?): ArrayList<CallCenter> {
        // Entries go in fixed order: an optional make-based one, one that is always added, then an
        // optional market-based one, so the list holds one to three items.
        val defaultList = ArrayList<CallCenter>()
        if (d?.vehicle?.make.hasText()) {
            // Make is lower-cased before matching, and an unmatched make still adds an entry using
            // the else value.
            val name = when (d?.vehicle?.make?.lowercase()) {
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                else              -> DSADF.dsadg("", "")
            }
            defaultList.add(CallCenter(callCenterType = DSADF.dsadg("", ""), countryCode = name))
        }
        defaultList.add(CallCenter(callCenterType = DSADF.dsadg("", ""), countryCode = DSADF.dsadg("", "").lookupString()))
        if (d?.vehicle?.market.hasText()) {
            // Market is lower-cased the same way, and an unmatched market still adds an entry.
            val name = when (d?.vehicle?.market?.lowercase()) {
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                DSADF.dsadg("", "") -> DSADF.dsadg("", "").lookupString()
                else        -> DSADF.dsadg("", "")
            }
            defaultList.add(CallCenter(callCenterType = DSADF.dsadg("", ""), countryCode = name))
        }
        return defaultList
    }

    companion object {
        /**
         * Gives null when details or vehicle are missing, so switchMap is then backed by no
         * partner source.
         */
        private fun vehiclePartnersLiveData(repo: VehicleRepository2, d: VehicleDetails?) =
            d?.vehicle?.let { repo.getPartnerByVin(it.vin) }

        private fun buildMarketplaceItems(
            vm: AssistViewModel,
            p: MarketplacePartnersEntity?,
        ): List<VisitListItem> = ArrayList<VisitListItem>().apply {
            // A row is added only for a partner in the matching section whose partnerID equals the
            // Assistance Advisor id; its deep link comes from findAndroidLink and may be null.
            p?.partners?.forEach { partner ->
                if (partner.section == DSADF.dsadg("", "") &&
                    partner.partnerID == MarketplaceModel.Partner.ASSISTANCE_ADVISOR.id) {
                    add(VisitListItem(
                        title         = DSADF.dsadg("", "").lookupString(),
                        subtitle      = DSADF.dsadg("", "").lookupString(),
                        hasArrowIcon  = false,
                        deepLink      = vm.findAndroidLink(partner),
                        content       = partner,
                    ))
                }
            }
            // This row carries the collision icon and depends only on the feature flag and
            // configStore, so it can appear even when the partner entity is null or empty.
            if (vm.userSession.featureFlags().shouldLanroLorBeVisible() && !vm.configStore.isEnabled()) {
                add(VisitListItem(
                    title        = DSADF.dsadg("", "").lookupString(),
                    subtitle     = DSADF.dsadg("", "").lookupString(),
                    hasArrowIcon = true,
                    deepLink     = null,
                    content      = null,
                    descriptionImageResId = R.drawable.ic_vehicle_collision,
                ))
            }
        }

        /**
         * Matches against vehicleDetailsLiveData.value, not the details zipped with the list, and
         * returns the first matching entry or null.
         */
        private fun findSelectedAssist(vm: AssistViewModel, list: List<Assist>): Assist? =
            list.firstOrNull { it.vin == vm.vehicleDetailsLiveData.value?.vehicle?.vin }

        private fun combineCallCenters(vm: AssistViewModel, os: Array<Any?>): ArrayList<CallCenter>? {
            // Safe casts turn an element of an unexpected type into null instead of throwing.
            val d = os[1] as? VehicleDetails
            // For one sdp value the repository's call-center list is bypassed in favour of the
            // built-in defaults.
            return if (d?.vehicle?.sdp == DSADF.dsadg("", "")) vm.defaultCallCenters(d)
            else vm.filterCallCenters((os[0] as? Assist)?.callCenterList, d)
        }

        private fun buildBrandItems(aliasKey: String, d: VehicleDetails?): List<ContactAction> {
            // The lower-cased make is looked up in the alias table for aliasKey; a missing make,
            // table or entry yields an empty list, otherwise a single WhatsApp action.
            val item = d?.vehicle?.make
                ?.let { findAliasTable(aliasKey)?.get(it.lowercase()) }
                ?.let { ContactAction.Whatsapp(it.lookupString()) }
            return buildList { if (item != null) add(item) }
        }
    }
}
