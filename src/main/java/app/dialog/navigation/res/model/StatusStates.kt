package app.dialog.navigation.res.model

import app.util2.toActiveState
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status

/** Whether this remote status shows its part as active (on, open, unlocked), as the vehicle status image reads it. */
fun Status.statusToActiveState(): Boolean? = toActiveState()
