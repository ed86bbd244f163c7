package com.zaldetra.global.myuconnect.fragment.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import app.dialog.DialogHelper
import com.fca.myconnect.iap.R

/**
 * A generic alert dialog that asks the user for either a positive or negative response.
 * It forwards that response to either the onDialogPositive() or onDialogNegative() method
 * of the attached [DialogCallbackListener].
 */
class MyAlertDialog : DialogFragment() {

    val mArgs: MyAlertDialogArgs by NavArgsLazy(MyAlertDialogArgs::class, FragmentArgumentsProvider(this))
    lateinit var mListener: DialogCallbackListener

    /**
     * DialogCallbackListener must be implemented by the context a [MyAlertDialog] is attached to.
     */
    interface DialogCallbackListener {
        /**
         * Called when the positive button is pressed.
         * @param dialog: The dialog being handled
         * @param dialogTag: The tag name of the dialog that wants to be handled
         */
        fun onDialogPositive(dialog: DialogFragment, dialogTag: String?)

        /**
         * Called when the negative button is pressed.
         * @param dialog: The dialog being handled
         * @param dialogTag: The tag name of the dialog that wants to be handled
         */
        fun onDialogNegative(dialog: DialogFragment, dialogTag: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mListener = context as? DialogCallbackListener
            ?: throw ClassCastException(context.toString() + " must implement DialogCallbackListener")
    }

    /**
     * Creates a dialog which asks the user for a simple positive or negative answer,
     * forwarding the response to [mListener].
     * The title, message, button texts, tag and cancelable flag are taken from [mArgs];
     * the negative button is only shown when a negative text is given.
     * @return Dialog: An AlertDialog with the indicated title and message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity = activity
        if (hostActivity != null) {
            val builder = AlertDialog.Builder(hostActivity, R.style.AlertDialogTheme).apply {
                setTitle(mArgs.title)
                setMessage(mArgs.message)
                setPositiveButton(mArgs.positiveText) { _: DialogInterface, _: Int ->
                    mListener.onDialogPositive(
                        this@MyAlertDialog,
                        mArgs.tag
                    )
                }
                mArgs.negativeText?.let {
                    setNegativeButton(it) { _: DialogInterface, _: Int ->
                        mListener.onDialogNegative(
                            this@MyAlertDialog,
                            mArgs.tag
                        )
                    }
                }
            }
            isCancelable = mArgs.isCancelable
            return builder.create()
        } else {
            throw IllegalStateException("Activity cannot be null")
        }
    }

    override fun onStart() {
        super.onStart()
        DialogHelper.styleDialogText(dialog as AlertDialog)
    }
}
