/*
 * Fetches notifications for a VIN within an optional time window and saves each item through the
 * repository.
 */
package app.data.repository

import com.android.volley.VolleyError

class NotificationSync(
    private val repo: VehicleRepository2,
    private val vin: String,
    private val from: Long?,
    private val to: Long?
) {

    suspend operator fun invoke() {
        try {
            val raw = repo.remoteApi.fetchNotification(
                vin,
                from,
                to
            )
            // A null notification list saves nothing, and groups with null items are skipped.
            // Items are saved one at a time, in order.
            raw.notifications
                ?.flatMap { it.items.orEmpty() }
                ?.forEach { repo.saveNotification(it) }
        } catch (e: VolleyError) {
            // request failures are ignored
        }
    }
}
