package app.util

import android.widget.LinearLayout
import app.dialog.RemoteButtonView
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.graphic.RemoteButtonModel

// The remote command buttons' helpers of ShopSelection.kt, on the button row, in the receiver form the remote screens call.

/** [setButtonStatus] of the button tagged [tag] in this row. */
fun LinearLayout?.setButtonStatus(tag: String, status: RemoteButtonView.NewRemoteButtonStatus): RemoteButtonModel? =
    setButtonStatus(this, tag, status)

/** [setFirstButtonStatus] of this row. */
fun LinearLayout.setFirstButtonStatus(status: RemoteButtonView.NewRemoteButtonStatus) =
    setFirstButtonStatus(this, status)

/** [isServiceEnabled] for this row. */
fun LinearLayout?.isServiceEnabled(service: VehiclesServices): Boolean =
    isServiceEnabled(this, service)
