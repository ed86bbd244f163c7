package app.core.android.common.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.createAlertDialog

/**
 * Shows an alert of [title] and [message] with one button, [positiveButtonLabel], that runs [onPositiveClickListener]
 * (else just closes it), and the icon [iconResId] (0: none); a tap beside it closes it when [cancelOnTouchOutside].
 * Nothing shows without a [context].
 */
fun showAlertDialog(
    context: Context?,
    title: String,
    message: String?,
    positiveButtonLabel: String,
    iconResId: Int = 0,
    cancelOnTouchOutside: Boolean = true,
    onPositiveClickListener: ((dialog: DialogInterface, which: Int) -> Unit)? = null
): AlertDialog? {
    if (context == null) return null
    return createAlertDialog(
        context = context,
        title = title,
        msg = message,
        confirm = positiveButtonLabel,
        onConfirm = onPositiveClickListener?.let { listener -> DialogInterface.OnClickListener(listener) },
        iDIcon = iconResId
    ).apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
}
