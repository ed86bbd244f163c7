/*
 * Configures and starts the vehicle station SDK for one model and an optional VIN, and maps lookup
 * keys to strings. startStation logs a click on the activity and picks the region and environment
 * from prefix checks. It then builds an NFC deep link from configuration, or falls back to
 * NfcLinkParser, registers the vehicle with SmartphoneStation and starts it. A second click is
 * logged through AnalyticsTracker2 at the end. The companion forwards to the instance method so
 * static callers can reach it, and normalizeKey stands apart from the launch path.
 */
package app.nfc.launch

import app.data.repository.SpsSdkRepository.SpsNfcLinkVersion
import app.nfc.link.NfcLinkParser
import app.util.AnalyticsTracker2
import app.util2.lookupString
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.lantera.smartphonestation.constants.Brand
import com.lantera.smartphonestation.constants.ContainerApp
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.constants.Region
import com.lantera.smartphonestation.entrypoint.SmartphoneStation
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig.NfcDeepLink
import com.lantera.smartphonestation.model.DeepLinkVersion
import com.lantera.smartphonestation.model.SdkStartType
import com.xtn.seapsdk.DSADF

/**
 * Starts SPS (Lantera Smartphone Station) for a specific vehicle.
 */
class NfcLauncher(val activity: MainActivity) {

    companion object {
        /** [startStation] of [launcher] in the static form the VIN registration calls. */
        @JvmStatic
        fun startStation(launcher: NfcLauncher, modelId: String, vin: String?) = launcher.startStation(modelId, vin)
    }

    /**
     * nfcLinkVersion only decides the SDK start type: null starts normally, while V1 or V2 starts
     * as from NFC with that version. It has no effect on which deep link is built below.
     */
    fun startStation(
        modelId: String,
        vin: String? = null,
        nfcLinkVersion: SpsNfcLinkVersion? = null,
    ) {
        activity.trackClick(
            type = TrackedClickType.GENERIC_CLICK,
            value = DSADF.dsadg("", ""),
            linkType = LinkType.CTA
        )

        // Branches are tested top to bottom and the first prefix match wins, so their order
        // matters if prefixes overlap; with no match the region is ALL.
        val region = when {
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) -> Region.EMEA
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) -> Region.IAP
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) -> Region.LATAM
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) -> Region.NAFTA
            else -> Region.ALL
        }

        // With no match the environment falls back to INTEGRATION, the same value the first branch
        // gives.
        val environment = when {
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) ->
                Environment.INTEGRATION
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) ->
                Environment.PREPRODUCTION
            DSADF.dsadg("", "").startsWith(DSADF.dsadg("", ""), ignoreCase = true) ->
                Environment.PRODUCTION
            else ->
                Environment.INTEGRATION
        }

        // Declared var so the fallback below can replace a null result; if both attempts give
        // null, VehicleConfig receives a null link.
        var nfcDeepLink: NfcDeepLink? = NfcDeepLink.fromConfiguration(
            ContainerApp.GMA,
            environment,
            Brand.FIAT,
            region,
            NfcLinkParser.encodeParams(modelId, vin)
        )
        // Fall back to a link built by the parser, keeping its NFC link version
        if (nfcDeepLink == null) {
            // A null result here leaves nfcDeepLink null.
            val versionedLink = NfcLinkParser.buildVersionedLink(modelId, vin)
            if (versionedLink != null) {
                val (deepLink, linkVersion) = versionedLink
                nfcDeepLink = NfcDeepLink(
                    deepLink,
                    when (linkVersion) {
                        // Parser versions map one to one onto DeepLinkVersion; a new
                        // SpsNfcLinkVersion value makes this when non-exhaustive until it is
                        // handled.
                        SpsNfcLinkVersion.V1 -> DeepLinkVersion.V1
                        SpsNfcLinkVersion.V2 -> DeepLinkVersion.V2
                    }
                )
            }
        }

        // Any exception from setVehicle or start is caught and the Result is dropped, so a failed
        // launch does not stop the closing analytics call.
        runCatching {
            val station = SmartphoneStation.setVehicle(
                modelId,
                vin,
                VehicleConfig(
                    isElectroPluginHybrid = false,
                    nfcDeepLink = nfcDeepLink,
                    packageName = activity.packageName,
                )
            )

            // For example, nfcLinkVersion V2 gives FromNfc(V2) even when the link above came from
            // configuration.
            val startType = when (nfcLinkVersion) {
                null -> SdkStartType.Normal
                SpsNfcLinkVersion.V1 -> SdkStartType.FromNfc(DeepLinkVersion.V1)
                SpsNfcLinkVersion.V2 -> SdkStartType.FromNfc(DeepLinkVersion.V2)
            }
            station.start(startType)
        }

        // Runs after the launch attempt, whether that attempt succeeded or threw.
        AnalyticsTracker2.trackClick(
            action = DSADF.dsadg("", ""),
            pageName = DSADF.dsadg("", "")
        )
    }

    /**
     * Returns lookupString() of the string mapped from key: the nine branches are checked in
     * order, the first equal value wins, and any other key takes the else value.
     */
    fun normalizeKey(key: String): String {
        return when (key) {
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }.lookupString()
    }
}
