package app.data.repository

import com.zaldetra.global.myuconnect.data.local.TelviBexEntity

suspend fun telviBexLookup(
    vin: String,
    repo: VehicleRepository2,
): TelviBexEntity? = repo.getTelviBexDao().getByVinSync(vin)
