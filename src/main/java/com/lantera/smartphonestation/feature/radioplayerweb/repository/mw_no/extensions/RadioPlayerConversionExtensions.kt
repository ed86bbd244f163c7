/*
 * Converts radio-player network models into the generic Station and OnAirInfo models. Country
 * codes are translated through the iso3188.json asset, which Moshi parses once into a map from
 * Java Locale three-letter codes to the codes the station data carries. getIsoAlpha3 and
 * getLocaleByIsoAlpha3 each translate in one direction.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.extensions

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.ifNull
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.network.model.StationOnAirInfoRp
import com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.network.model.StationRp
import okio.buffer
import okio.source
import java.util.Locale

/**
 * KotlinJsonAdapterFactory is added last, so reflection is used only for types that no earlier
 * adapter handles.
 */
val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

val iso3188: Map<String, String> by lazy {
    val moshiAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )
    // Koin must be started before iso3188 is first read; the !! throws if the JSON is the literal
    // null.
    val context = SpsKoinContext.getKoin().get<Context>()
    context.assets.open("iso3188.json").source().buffer()
        .use(moshiAdapter::fromJson)!!
}

// Same entries as iso3188 with keys and values swapped.
val iso3188Reverted: Map<String, String> by lazy {
    // If two keys share a value, associate keeps the last key.
    iso3188.entries.associate { (k, v) -> v to k }
}

/**
 * Only the country part affects isO3Country; e.g. with an entry "X" to "Y", a locale whose
 * isO3Country is "X" yields "Y", and an unmapped code yields null.
 */
fun Locale.getIsoAlpha3(): String? =
    iso3188[Locale(SpsLocaleManager.locale.language, country.toString()).isO3Country]


/**
 * The station code is mapped back to a Locale three-letter code, then the ISO countries are
 * scanned for the first whose isO3Country matches; a miss is logged at DEBUG.
 */
fun getLocaleByIsoAlpha3(iso3Country: String): Locale? {
    return Locale.getISOCountries().map { country ->
        Locale("", country)
    }.firstOrNull { it.isO3Country == iso3188Reverted[iso3Country] }
        .ifNull {
            SpsLogger.logger?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "WARNING: Locale not found for iso3Country :: $iso3Country"
            )
        }
}

/**
 * Null stream and image lists stay null rather than empty; country becomes the matched locale's
 * two-letter code or null, and bearers keeps only the count.
 */
fun StationRp.toGenericStation(): Station {
    return Station(
        id = rpuid,
        name = name,
        description = description,
        liveStreams = liveStreams?.map {
            Station.LiveStream(
                bitRate = Station.BitRate(it.bitRate?.target),
                streamSource = Station.StreamSource(
                    it.streamSource?.url,
                    it.streamSource?.mimeValue,
                )
            )
        },
        multimedia = multimedia?.map {
            Station.Multimedia(
                height = it.height,
                url = it.url,
                width = it.width
            )
        },
        country = country?.let { getLocaleByIsoAlpha3(it) }?.country,
        bearers = bearers?.size
    )
}

fun StationOnAirInfoRp.toGenericOnAirList(): List<OnAirInfo> {
    // Missing data gives an empty list; every entry still gets Show and Song objects, whose fields
    // stay null when the source fields are null.
    return data?.map {
        OnAirInfo(
            show = OnAirInfo.Show(
                name = it.show?.name
            ),
            song = OnAirInfo.Song(
                artist = it.song?.artist,
                name = it.song?.name
            )
        )
    } ?: emptyList()
}
