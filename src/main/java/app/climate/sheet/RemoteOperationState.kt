/*
 * Models one slot in a list of remote operations. A slot is either a real operation with its
 * status and a background flag, or a placeholder that can only be shown or hidden.
 */
package app.climate.sheet

import com.zaldetra.global.myuconnect.model.roc2.Roc2Op

sealed class RemoteOperationState {
    /**
     * isBackgroundGrey is a var that can change after construction, and as a constructor property
     * it still takes part in equals and hashCode.
     */
    data class RemoteOperationData(
        val remoteOperation: Roc2Op,
        val status: Roc2Op.Status,
        var isBackgroundGrey: Boolean = false
    ) :
        RemoteOperationState() {
        override fun toString(): String {
            return "RemoteOperationData(remoteOperation=$remoteOperation, status=$status, isBackgroundGrey=$isBackgroundGrey)"
        }
    }

    data class RemoteOperationPlaceholder(val isVisible: Boolean) : RemoteOperationState() {
        override fun toString(): String {
            return "RemoteOperationPlaceholder(visible=$isVisible)"
        }
    }
}
