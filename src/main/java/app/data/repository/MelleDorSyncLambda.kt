/*
 * Returns the MelleDor V2 model for a vehicle and model code, preferring a local DAO copy and
 * otherwise fetching remotely and saving the result.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toEntity

class MelleDorSyncLambda(
    private val melleDorId: String?,
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val modelCode: String,
    private val detailLevel: Int
) {
    suspend operator fun invoke(): ApiResult<MelleDorModel.MelleDorV2> = try {
        // Use the locally stored entry first; only fetch remotely when nothing is cached.
        var data = melleDorId?.let {
            repository.melleDorV2Dao.getSyncV2(vin, modelCode, it)?.toDomain()
        }

        if (data == null) {
            data = repository.remoteApi.fetchMelleDorV2(
                accountId, vin, modelCode, detailLevel, melleDorId
            ).toDomain() ?: throw com.android.volley.VolleyError()
            repository.saveMelleDorV2(vin, modelCode, data!!.toEntity(modelCode), true)
        }

        ApiResult.Success(data!!)
    } catch (err: com.android.volley.VolleyError) {
        // Any Volley failure calls the save with a null entity and false.
        repository.saveMelleDorV2(vin, modelCode, null, false)
        ApiResult.Failure(err)
    }
}
