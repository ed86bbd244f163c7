package app.media.subscription

import app.media.error.mapping.ErrorMapper
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.channels.ProducerScope

/**
 * Notifies when a radio announcement error occurs.
 * Emits the mapped domain error as Outcome.Failure.
 */
internal class RadioAnnouncementErrorCallback(
    private val scope: ProducerScope<Outcome<Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // A null or non-VCError argument throws here, so nothing is emitted.
        publishError(p1 as VCError)
    }

    private fun publishError(error: VCError) {
        // trySend drops the failure if the channel is full or closed.
        scope.trySend(Outcome.Failure(ErrorMapper.map(error)))
    }
}
