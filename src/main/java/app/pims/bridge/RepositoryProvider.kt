package app.pims.bridge

import app.service.TripReportRepository
import app.service.MelleDorRepository2
import app.service.MelleDorRepositoryImpl
import app.service.TripReportRepositoryImpl
import data.repository.impl.MelleDorRepositoryImpl as MelleDorDataSource
import data.repository.impl.TripReportRepositoryImpl as TripReportDataSource
import app.data.repository.VehicleRepository2
import app.service.DigitalKeyFacade
import com.zaldetra.global.myuconnect.application.FcaApplication
import data.repository.impl.DigitalKeyRepositoryImpl

/** Makes the repositories that the application builds over its vehicle repository (digital keys, trip reports, eco coaching). */
class RepositoryProvider(
    private val repository: VehicleRepository2 = FcaApplication.appRepository
) {

    fun getDigitalKeyFacade(): DigitalKeyFacade = DigitalKeyFacade(DigitalKeyRepositoryImpl(repository, repository))

    /** The trip reports, over the vehicle repository's trip report calls. */
    fun tripReportRepository(): TripReportRepository =
        TripReportRepositoryImpl(TripReportDataSource(repository, repository))

    val tripReportRepository: TripReportRepository
        @JvmName("tripReportRepositoryValue") get() = tripReportRepository()

    /** The eco coaching (MelleDor) data, over the vehicle repository's eco calls. */
    fun melleDorRepository(): MelleDorRepository2 =
        MelleDorRepositoryImpl(MelleDorDataSource(repository, repository))

    val melleDorRepository: MelleDorRepository2
        @JvmName("melleDorRepositoryValue") get() = melleDorRepository()
}
