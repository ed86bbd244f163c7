package app.pims.bridge

import app.data.repository.VehicleRepository2
import app.service.DigitalKeyFacade
import com.zaldetra.global.myuconnect.application.FcaApplication
import data.repository.impl.DigitalKeyRepositoryImpl

/** Makes the repositories that the application builds over its vehicle repository (the digital keys). */
class RepositoryProvider(
    private val repository: VehicleRepository2 = FcaApplication.appRepository
) {

    fun getDigitalKeyFacade(): DigitalKeyFacade = DigitalKeyFacade(DigitalKeyRepositoryImpl(repository, repository))
}
