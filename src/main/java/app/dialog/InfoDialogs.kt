package app.dialog

import android.content.Context
import app.util2.joinL
import com.fca.myconnect.iap.R

/**
 * An information dialog: [dialogTitle], the text joined from the pieces of [descriptionArray] and an OK
 * button, with the info icon where [showDialogIcon] is set.
 */
fun Context.showInfoDialog(
    dialogTitle: String,
    showDialogIcon: Boolean = false,
    descriptionArray: Array<CharSequence>? = null
) {
    showConfirmDialog(
        this,
        dialogTitle,
        descriptionArray?.joinL(),
        getString(android.R.string.ok),
        iDIcon = if (showDialogIcon) R.drawable.ic_info else 0
    )
}

/** [showInfoDialog] in the form the EV schedule overview calls it: title, icon flag and the text's pieces. */
fun Context.showOptionsDialog(title: String, showIcon: Boolean, description: Array<CharSequence>) =
    showInfoDialog(title, showIcon, description)

/** A service's description in an information dialog with an OK button, with the info icon where [infoIconVisible] is set. */
fun Context.showServiceInfo(descriptionText: String, infoIconVisible: Boolean = false) {
    showConfirmDialog(
        this,
        msg = descriptionText,
        confirm = getString(android.R.string.ok),
        iDIcon = if (infoIconVisible) R.drawable.ic_info else 0
    )
}
