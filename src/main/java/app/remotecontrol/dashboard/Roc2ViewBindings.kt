package app.remotecontrol.dashboard

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.climate.sheet.RemoteOperationState
import app.util.GraphicStyles
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.xtn.seapsdk.DSADF

fun AppCompatImageView.bindOpState(layput: FrameLayout, statusView: View, operationData: RemoteOperationState.RemoteOperationData) {

    if(operationData.status == Roc2Op.Status.LOADING) {

        show(statusView)
        makeGone(this)

    } else {

        this.tag = operationData.remoteOperation

        setImageResource(operationData.remoteOperation.drawableId)

        makeGone(statusView)
        show(this)

        if (operationData.status == Roc2Op.Status.BLOCKED) {
            isEnabled = false
            alpha = 0.3f

        } else {
            isEnabled = true
            alpha = 1f
        }

       layput.backgroundTintList = layput.context.getColorStateList(

           if(operationData.isBackgroundGrey) R.color.marketplace_placeholder_color else R.color.white
       )

        setColorFilter(

            if (operationData.isBackgroundGrey) GraphicStyles.getColorByName(DSADF.dsadg("", ""))
            else GraphicStyles.getColorByName(DSADF.dsadg("", ""))
        )
    }
}
