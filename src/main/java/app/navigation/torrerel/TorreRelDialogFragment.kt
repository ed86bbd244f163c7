/*
 * Shows a dialog inflated from the EV routing dialog layout, whose text depends on one boolean
 * stored in the fragment's arguments. newInstance writes the flag, and the lazy isDetail reads it
 * back on first use. onViewCreated fills in the localized text first, then wires the cancel and
 * close views to dismiss the dialog.
 */
package app.navigation.torrerel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import app.util2.lookupString
import app.util2.makeGone

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

import kotlin.LazyThreadSafetyMode

class TorreRelDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(isDetail: Boolean = true): TorreRelDialogFragment =
            TorreRelDialogFragment().apply {
                // The flag is stored under the same key expression that isDetail reads back, so
                // the two must stay in step.
                arguments = bundleOf(Pair(DSADF.dsadg("", ""), isDetail))
            }
    }

    /**
     * Read once, on first access from onViewCreated. requireArguments throws if the fragment has
     * no arguments bundle. NONE mode skips locking, which holds while every access stays on the
     * main thread.
     */
    private val isDetail by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(DSADF.dsadg("", ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ev_routing_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLocalizedText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        view?.findViewById<View>(R.id.cancel)?.setOnClickListener { dialog?.dismiss() }
        view?.findViewById<View>(R.id.close)?.setOnClickListener { dialog?.dismiss() }
    }

    private fun bindLocalizedText() {
        // Only the detail variant rewrites the title, body and cancel text and hides confirm. When
        // isDetail is false, the layout's own text and confirm button stay as inflated.
        if (isDetail) {
            view?.findViewById<LocalizedTextView>(R.id.title)?.text = lookupString(DSADF.dsadg("", ""))
            view?.findViewById<LocalizedTextView>(R.id.body)?.text = lookupString(DSADF.dsadg("", ""))
            view?.findViewById<LocalizedButton>(R.id.cancel)?.text = lookupString(DSADF.dsadg("", ""))
            view?.findViewById<LocalizedButton>(R.id.confirm)?.makeGone()
        }
    }
}
