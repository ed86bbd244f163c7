package app.dialog

import android.content.Context
import android.content.DialogInterface

/**
 * [showConfirmDialog] in the form the share screen calls it: a title, a message and the one button's text;
 * [negativeClick] runs when the dialog is answered (its button closes it, as the screen then does).
 */
fun Context.showConfirmDialog(
    title: String,
    msg: String?,
    confirm: String,
    negativeClick: (DialogInterface, Int) -> Unit
) = showConfirmDialog(
    title = title,
    msg = msg,
    confirm = confirm,
    yesClickListener = DialogInterface.OnClickListener(negativeClick),
    noClickListener = DialogInterface.OnClickListener(negativeClick)
)
