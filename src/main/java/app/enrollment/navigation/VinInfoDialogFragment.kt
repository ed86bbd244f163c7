/*
 * Bottom sheet that shows the VIN info layout, closes when its close button is tapped, and styles
 * its dialog with the theme returned by getTheme.
 */
package app.enrollment.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fca.myconnect.iap.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VinInfoDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_vin_info_dialog, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set on each view creation because the layout is inflated anew each time.
        view.findViewById<View>(R.id.close_button).setOnClickListener(::dismissOnClick)
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    /**
     * DialogFragment reads getTheme when it builds the dialog, so the overlay applies to the
     * bottom sheet window.
     */
    override fun getTheme(): Int = R.style.ThemeOverlay_Uconnect_BottomSheetDialog

    companion object
}
