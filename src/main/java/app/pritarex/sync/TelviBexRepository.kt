package app.pritarex.sync

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.work.download.getMetadataFile
import app.work.download.readMetadata
import app.work.download.waitForSuccess
import app.locale.resolveLocale
import app.network.request.UserSession
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.TelviBexEntity
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo
import com.zaldetra.global.myuconnect.model.telvibex.OMManualResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideo
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoCoverages
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoManualResponse
import com.xtn.seapsdk.DSADF
import java.io.IOException
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Keeps one cached TelviBexInfo per VIN for the current vehicle and fills its missing fields from
 * remoteService. The five lookups run concurrently, and the record is saved only when the result
 * differs from what is stored.
 */
class TelviBexRepository(
    val remoteService: VehicleRepository2 = FcaApplication.vehicleRepository(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Set once in init and read on every sync, and also as the default vin in savePritarexInfo, so
     * reassigning it changes which vehicle later calls work on.
     */
    var vehicle: UserSession
    /**
     * Overwritten on each syncPritarex call with that call's decision to run or skip.
     */
    private var syncing = false

    init {
        // The !! throws if no current vehicle has been observed yet, so construction fails in that
        // case.
        vehicle = remoteService.observeCurrentVehicle().value!!
    }

    /**
     * coroutineScope returns only after every async child finishes. An exception that is not
     * caught inside a child, such as one from fetchOwnersManualVideos or fetchVehicleEquipment,
     * cancels the others and propagates to the caller.
     */
    suspend fun syncPritarex(force: Boolean = false) {
        coroutineScope {
            val vin = vehicle.vehicle.vin
            val brandCode = vehicle.vehicle.brandCode.orEmpty()
            val model = vehicle.vehicle.model.orEmpty()
            // A missing year is sent to the lookups as 0.
            val year = vehicle.vehicle.year ?: 0
            val market = vehicle.vehicle.market.orEmpty()
            val locale = resolveLocale(DSADF.dsadg("", ""))
            val language = locale.language
            val seapUserId = vehicle.loadSeapUserId()
            val equipmentParam = DSADF.dsadg("", "")

            val existingInfo = getCachedPritarexInfo(vin)
            // Sync runs when it was started before or when it is requested now
            syncing = if (existingInfo == null) force else existingInfo.telviBexStarted || force
            if (!syncing) return@coroutineScope

            // A cached record is reused and mutated in place. A new record starts with
            // telviBexStarted true. A forced run on a cached record whose flag is false leaves the
            // flag false.
            val newInfo = existingInfo ?: TelviBexInfo().also { it.telviBexStarted = true }

            // Each of the five blocks returns the stored value as a Success without a network
            // call, so a field that is already filled is never refreshed here. Only null fields
            // are fetched.
            val ownersManualPdf = async {
                if (newInfo.ownersManualPdf != null) {
                    ApiResult.Success(newInfo.ownersManualPdf!!)
                } else {
                    fetchOwnersManualPdf(vin, brandCode, model, year)
                }
            }

            val ownersManualVideos = async {
                if (newInfo.ownersManualVideos != null) {
                    ApiResult.Success(newInfo.ownersManualVideos!!)
                } else {
                    remoteService.fetchOwnersManualVideos(brandCode, model, year, market, language)
                }
            }

            val warrantyInfoPdf = async {
                if (newInfo.warrantyInfoPdf != null) {
                    ApiResult.Success(newInfo.warrantyInfoPdf!!)
                } else {
                    fetchWarrantyInfoPdf(vin, brandCode, model, year)
                }
            }

            val coverages = async {
                if (newInfo.warrantyInfoCoverages != null) {
                    ApiResult.Success(newInfo.warrantyInfoCoverages!!)
                } else {
                    // A VolleyError from the odometer call becomes null. A returned value is
                    // rounded to the nearest whole number and sent as text, so 12345.6 becomes
                    // "12346". A null at any step yields Failure without requesting coverages.
                    val odometerResult = try {
                        remoteService.fetchOdometer(seapUserId, vin)
                    } catch (error: VolleyError) {
                        null
                    }?.value?.toFloat()?.roundToLong()?.toString()

                    if (odometerResult == null) {
                        ApiResult.Failure()
                    } else {
                        remoteService.fetchWarrantyInfoCoverages(seapUserId, vin, odometerResult)
                    }
                }
            }

            val vehicleEquipment = async {
                if (newInfo.vehicleEquipment != null) {
                    ApiResult.Success(newInfo.vehicleEquipment!!)
                } else {
                    remoteService.fetchVehicleEquipment(seapUserId, vin, equipmentParam)
                }
            }

            // The results are awaited in a fixed order. A Failure leaves its field null, so the
            // next sync tries that field again while the fields that succeeded are kept.
            ownersManualPdf.await().let { if (it is ApiResult.Success) newInfo.ownersManualPdf = it.value }
            ownersManualVideos.await().let { if (it is ApiResult.Success) newInfo.ownersManualVideos = it.value }
            warrantyInfoPdf.await().let { if (it is ApiResult.Success) newInfo.warrantyInfoPdf = it.value }
            coverages.await().let { if (it is ApiResult.Success) newInfo.warrantyInfoCoverages = it.value }
            vehicleEquipment.await().let { if (it is ApiResult.Success) newInfo.vehicleEquipment = it.value }

            // The record is loaded again after all fetches, and storage is written only when it
            // does not equal newInfo.
            val oldInfo = getCachedPritarexInfo(vin)
            if (newInfo != oldInfo) {
                // The vin is left at its default, the current vehicle's VIN.
                savePritarexInfo(
                    telviBexStarted = newInfo.telviBexStarted,
                    ownersManualPdf = newInfo.ownersManualPdf,
                    ownersManualVideos = newInfo.ownersManualVideos,
                    warrantyInfoPdf = newInfo.warrantyInfoPdf,
                    warrantyInfoCoverages = newInfo.warrantyInfoCoverages,
                    vehicleEquipment = newInfo.vehicleEquipment,
                )
            }
        }
    }

    private suspend fun getCachedPritarexInfo(vin: String): TelviBexInfo? {
        // A null entity means no record exists for this VIN, which makes syncPritarex require
        // force.
        val entity: TelviBexEntity? = remoteService.loadG(vin)
        return entity?.telviBexInfo
    }

    /**
     * Builds a fresh TelviBexInfo from the arguments alone. Any field not passed is stored as
     * null, so a call with only telviBexStarted clears the saved documents, videos, coverages and
     * equipment.
     */
    suspend fun savePritarexInfo(
        telviBexStarted: Boolean,
        ownersManualPdf: String? = null,
        ownersManualVideos: List<OMVideo>? = null,
        warrantyInfoPdf: String? = null,
        warrantyInfoCoverages: WarrantyInfoCoverages? = null,
        vehicleEquipment: VehicleEquipment? = null,
        vin: String = vehicle.vehicle.vin
    ) {
        remoteService.saveG(
            vin,
            TelviBexInfo(
                ownersManualPdf = ownersManualPdf,
                ownersManualVideos = ownersManualVideos,
                warrantyInfoPdf = warrantyInfoPdf,
                warrantyInfoCoverages = warrantyInfoCoverages,
                vehicleEquipment = vehicleEquipment,
                telviBexStarted = telviBexStarted
            )
        )
    }

    // Falls back to the locally downloaded copy when the request fails
    private suspend fun fetchOwnersManualPdf(
        vin: String,
        brandCode: String,
        model: String,
        year: Int
    ): ApiResult<String> =
        try {
            // Only VolleyError is caught here. A response that is not an OMManualResponse throws a
            // ClassCastException, which reaches the sync scope.
            ApiResult.Success((remoteService.fetchOwnersManual(brandCode, model, year) as OMManualResponse).pdf)
        } catch (error: VolleyError) {
            // The fallback reads a file, so it runs on ioDispatcher. With no metadata file, the
            // Failure carries the original VolleyError. An IOException while reading yields a
            // Failure with that exception instead.
            withContext(ioDispatcher) {
                try {
                    val applicationContext = FcaApplication.instance().applicationContext
                    // Local copies are keyed per VIN under the owners-manual directory.
                    val metadataFile = getMetadataFile(applicationContext, "/ownersmanual/$vin")
                    if (metadataFile != null) {
                        val metadata = metadataFile.readMetadata()
                        // The PDF value becomes the local path recorded in the metadata rather
                        // than the remote response's pdf field.
                        ApiResult.Success(metadata.path())
                    } else {
                        ApiResult.Failure(error)
                    }
                } catch (ioError: IOException) {
                    ApiResult.Failure(ioError)
                }
            }
        }

    // Falls back to the locally downloaded copy when the request fails
    private suspend fun fetchWarrantyInfoPdf(
        vin: String,
        brandCode: String,
        model: String,
        year: Int
    ): ApiResult<String> =
        try {
            // This has the same structure as fetchOwnersManualPdf, with the same uncaught
            // ClassCastException for an unexpected response type.
            ApiResult.Success((remoteService.fetchWarrantyInfoManual(brandCode, model, year) as WarrantyInfoManualResponse).pdf)
        } catch (error: VolleyError) {
            withContext(ioDispatcher) {
                try {
                    val applicationContext = FcaApplication.instance().applicationContext
                    // The warranty fallback uses its own per-VIN directory, so its local copy
                    // never collides with the owners manual.
                    val metadataFile = getMetadataFile(applicationContext, "/warrantyinfo/$vin")
                    if (metadataFile != null) {
                        val metadata = metadataFile.readMetadata()
                        ApiResult.Success(metadata.path())
                    } else {
                        ApiResult.Failure(error)
                    }
                } catch (ioError: IOException) {
                    ApiResult.Failure(ioError)
                }
            }
        }
}
