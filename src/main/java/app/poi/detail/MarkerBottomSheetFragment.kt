/*
 * Shows a bottom sheet for a single named marker, offering deletion or dismissal, and reports the
 * outcome to the hosting context through MarkerSheetListener. The marker name travels in the
 * arguments written by newInstance and read in onCreate. A delete click informs the listener
 * before dismissing the sheet. Dismissing or cancelling the sheet reports onSheetDismissed with
 * the same name.
 */
package app.poi.detail

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.util.MarkerSheetListener
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF

class MarkerBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Stays null until onAttach, and every use goes through ?. so calls are skipped while it is
     * unset.
     */
    private var listener: MarkerSheetListener? = null

    /**
     * Only a placeholder until onCreate replaces it with the argument.
     */
    private var markerName: String = DSADF.dsadg("", "")
    private var title = StringUtils.getStringfromJson(DSADF.dsadg("",""))

    companion object {
        fun newInstance(markerName: String): MarkerBottomSheetFragment {
            val fragment = MarkerBottomSheetFragment()
            fragment.arguments = bundleOf(
                DSADF.dsadg(
                    "",
                    ""
                ) to markerName
            )
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no bundle was set, and !! throws NullPointerException if the
        // key holds no string.
        markerName = requireArguments().getString(DSADF.dsadg("",""))!!
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.delete_lay -> {
                listener?.onDeleteMarker(markerName)
                dismiss()
            }
            R.id.dismiss_lay -> dismiss()
            else -> Unit
        }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        listener?.onSheetDismissed(markerName)
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        listener?.onSheetDismissed(markerName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_bottom_sheet_marker, container, false)
        // split always returns at least one element, so [0] is safe and keeps the whole title when
        // the separator is absent.
        title = title.split(DSADF.dsadg("",""))[0]
        // The safe calls skip any view missing from the layout instead of failing.
        v.findViewById<LocalizedTextView>(R.id.bsheet_title)?.text = title.plus(markerName)
        v.findViewById<ConstraintLayout>(R.id.delete_lay)?.setOnClickListener(this)
        v.findViewById<ConstraintLayout>(R.id.dismiss_lay)?.setOnClickListener(this)
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The catch rethrows with the context's description so a host lacking the interface is
            // easy to identify.
            listener = context as MarkerSheetListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + ": No interface implemented")
        }
    }
}
