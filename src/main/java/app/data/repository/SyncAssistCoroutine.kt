package app.data.repository

class SyncAssistCoroutine(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val force: Boolean,
    private val source: String,
    private val notify: Boolean
) {
    suspend operator fun invoke() {
        // Sync only when nothing is stored for this VIN yet, unless forced
        if (repository.assistDao.getByVinSync(vin).firstOrNull() == null || force) {
            repository.syncAssist(source, vin, notify, null)
        }
    }
}
