/*
 * Resolves logo URLs and display names for radio tuner stations by matching each station's sid
 * against a country-specific lookup table. getRadioStationsInfoFlow reads the current country ISO,
 * builds or reuses a cached lookup through getLogoStationLookupState, then matches every station
 * in parallel via fetchRadioStationLogo, which chooses FM or DAB matching by band. The cache is a
 * state flow holding the country, its MCC list and the built lookup, guarded by a mutex. The
 * synchronous getTunerRBDSStationLogoFilePath only reads that cache, so it returns null until a
 * flow call has filled it. MCC codes come from a bundled JSON asset parsed with Moshi.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.parallelMap
import com.lantera.smartphonestation.core.repository.LocationRepository
import com.lantera.smartphonestation.feature.radiotuner.model.LogoStationLookup
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.model.StationExtraInfo
import com.lantera.smartphonestation.feature.radiotuner.model.StationMccInfo
import com.lantera.smartphonestation.feature.radiotuner.repository.network.RadioTunerNetworkProvider
import com.lantera.smartphonestation.feature.radiotuner.repository.network.RadioTunerStationInfoNetworkResources
import com.lantera.smartphonestation.feature.radiotuner.utils.getMhz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * Lookup building runs on defaultDispatcher, which is Dispatchers.IO unless another context is
 * passed in.
 */
class RadioTunerLogosFetcherRepository(
    private val defaultDispatcher: CoroutineContext = Dispatchers.IO,
) : IRadioTunerLogosRepository, SpsKoinComponent {
    val radioTunerNetworkProvider: RadioTunerNetworkProvider by inject()
    internal val radioTunerStationInfoNetworkResources: RadioTunerStationInfoNetworkResources by inject()
    private val locationRepository: LocationRepository by inject()
    private val context: Context by inject()

    /**
     * Holds the country ISO, its MCC list and the lookup built for them. It is null before the
     * first build and while a rebuild for a new country is running.
     */
    private val logoStationLookupFlow = MutableStateFlow<Triple<String, Iterable<String>, LogoStationLookup>?>(null)
    private val lookupMutex = Mutex()

    /**
     * Returns a Flow that fetches and emits station info with logo URL for the given RadioTunerStation.
     */
    override fun getRadioStationInfoFlow(station: RadioTunerStation): Flow<Pair<RadioTunerStation, StationExtraInfo>> {
        // The list flow emits one pair per input station, so for a single station first() is that
        // station's result.
        return getRadioStationsInfoFlow(listOf(station))
            .map { it.first() }
    }

    /**
     * Returns a Flow that fetches and emits stations logo URL for the given RadioTunerStations list.
     */
    override fun getRadioStationsInfoFlow(stationsList: Collection<RadioTunerStation>): Flow<Collection<Pair<RadioTunerStation, StationExtraInfo>>> =
        flow {
            // With no known country the lookup is never built, and every station is emitted with
            // both extra-info fields null.
            locationRepository.currentCountryIso?.let { iso ->
                val (_, mccList, lookupMap) = getLogoStationLookupState(iso)
                emit(stationsList.parallelMap { station ->
                    fetchRadioStationLogo(lookupMap, mccList, station)
                })
            } ?: emit(stationsList.parallelMap { station -> station to StationExtraInfo(null, null) })
        }

    override fun getTunerRBDSStationLogoFilePath(
        station: RadioTunerStation,
        stations: Collection<RadioTunerStation>,
    ): String? {
        // Never builds the lookup itself, so it yields null until getLogoStationLookupState has
        // run at least once.
        val (_, mccList, lookupMap) = logoStationLookupFlow.value ?: return null
        val stationWithSid = if (station.sid != null) {
            station
        } else {
            // A station without sid borrows the sid of the first loosely equal station that has
            // one. If none exists, there is no logo.
            stations.firstOrNull { it.sid != null && it.isLooseEqual(station) } ?: return null
        }
        return fetchRadioStationLogo(lookupMap, mccList, stationWithSid).second.logoUrl
    }

    fun fetchRadioStationLogo(
        lookupMap: LogoStationLookup?,
        possibleMccList: Iterable<String>,
        station: RadioTunerStation,
    ): Pair<RadioTunerStation, StationExtraInfo> {
        val matchingStationInfo = findMatchingStationInfo(lookupMap, possibleMccList, station)

        // The matched Long id is turned into a URL by the network provider. No match gives a null
        // URL.
        val logoUrl = matchingStationInfo?.let { radioTunerNetworkProvider.getLogoUrl(it.first) }

        return station to StationExtraInfo(
            logoUrl = logoUrl,
            stationName = matchingStationInfo?.second.takeIf { !it.isNullOrBlank() },
        )
    }

    fun findMatchingStationInfo(
        lookupMap: LogoStationLookup?,
        possibleMccList: Iterable<String>,
        station: RadioTunerStation,
    ): Pair<Long, String>? {
        val stationSid = station.sid
        // Matching needs both a sid and a built lookup. Bands other than FM and DAB also give null
        // below.
        if (stationSid == null || lookupMap == null) {
            return null
        }

        return when (station.band) {
            RadioTunerBand.FM -> findStationInfoForFMStation(lookupMap, possibleMccList, station)
            RadioTunerBand.DAB -> findLogoForDABStation(lookupMap, possibleMccList, station)
            else -> null
        }
    }

    fun findStationInfoForFMStation(
        lookupMap: LogoStationLookup,
        possibleMccList: Iterable<String>,
        station: RadioTunerStation,
    ): Pair<Long, String>? {

        val stationSid = station.sid ?: return null

        for (mcc in possibleMccList) {
            // The sid is matched as a lowercase hex string, for example 49665 becomes "c201". MCCs
            // are tried in list order and the first hit wins, so the country's own MCC takes
            // priority over linked ones.
            val fmpi = stationSid.toString(16)
            lookupMap.findStationLogoAndNameForFmpi(
                mcc = mcc,
                fmpi = fmpi,
                frequency = station.frequency.getMhz(),
            )?.let {
                return it
            }
        }

        return null
    }

    fun findLogoForDABStation(
        lookupMap: LogoStationLookup,
        possibleMccList: Iterable<String>,
        station: RadioTunerStation,
    ): Pair<Long, String>? {

        val stationSid = station.sid ?: return null

        for (mcc in possibleMccList) {
            // DAB matching uses the same hex sid per MCC but, unlike FM, does not use the
            // frequency.
            val sidc = stationSid.toString(16)

            lookupMap.findStationLogoAndNameForDabsid(
                mcc = mcc,
                sidc = sidc,
            )?.let {
                return it
            }
        }

        return null
    }

    suspend fun getLogoStationLookupState(countryIso: String): Triple<String, Iterable<String>, LogoStationLookup> =
        withContext(defaultDispatcher + NonCancellable) {
            // Serializes the lookup building so concurrent callers reuse a single result.
            lookupMutex.withLock {
                // A cached lookup for the same country is reused. For any other country the cache
                // is cleared first, so synchronous readers see null rather than the old country's
                // data during the rebuild.
                logoStationLookupFlow.value.let { previousLookup ->
                    if (previousLookup != null && previousLookup.first == countryIso) {
                        return@withLock previousLookup
                    } else {
                        logoStationLookupFlow.value = null
                    }
                }
                val possibleMccList =
                    getPossibleMccList(countryIso)
                // Station info from preferences, or the fallback value
                val stationsInfo =
                    radioTunerStationInfoNetworkResources.getValueFromPreferencesOrFallback()
                val stationLogosLookup =
                    LogoStationLookup.init(possibleMccList = possibleMccList, stationsInfo = stationsInfo)
                val value = Triple(first = countryIso, second = possibleMccList, third = stationLogosLookup)
                logoStationLookupFlow.value = value
                value
            }
        }

    /**
     * The argument is matched against the iso field of the MCC records, so callers pass a country
     * ISO here.
     */
    suspend fun getPossibleMccList(
        mcc: String?,
    ): Iterable<String> {
        if (mcc == null) {
            return emptyList()
        }

        val mccList = fetchMccInfo() ?: return emptyList()

        // Take the first mcc record whose iso matches the country.
        return LinkedHashSet<String>().apply {
            // The iso prefix match ignores case, so "de" matches "DE". The LinkedHashSet drops
            // duplicates and keeps the primary MCC before its linked MCCs. No match gives an empty
            // set.
            mccList.find { it.iso?.startsWith(mcc, true) ?: false }?.let { mccIsoInfo ->
                add(mccIsoInfo.mcc)
                addAll(mccIsoInfo.linkedMcc) // Add the linked mcc ones
            }
        }
    }

    suspend fun fetchMccInfo(): List<StationMccInfo>? {
        // Any failure, such as a missing asset or malformed JSON, becomes null, and
        // getPossibleMccList then returns an empty list.
        return runCatching {
            withContext(Dispatchers.IO) {
                context.assets.open("mcc_info.json").bufferedReader().use { reader ->
                    Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter<List<StationMccInfo>>(
                        Types.newParameterizedType(
                            List::class.java,
                            StationMccInfo::class.java,
                        ),
                    ).fromJson(reader.readText())
                }
            }
        }.getOrNull()
    }

}
