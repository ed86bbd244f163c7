package app.climate.sheet

import com.zaldetra.global.myuconnect.model.roc2.Roc2Op

internal sealed class RemoteOperationState {
    data class Data(
        val remoteOperation: Roc2Op,
        val status: Roc2Op.Status,
        var isBackgroundGrey: Boolean = false
    ) :
        RemoteOperationState() {
        override fun toString(): String {
            return "Data(remoteOperation=$remoteOperation, status=$status, isBackgroundGrey=$isBackgroundGrey)"
        }
    }

    data class Placeholder(val isVisible: Boolean) : RemoteOperationState() {
        override fun toString(): String {
            return "Placeholder(visible=$isVisible)"
        }
    }
}
