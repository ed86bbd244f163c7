/*
 * Screen shown when a VIN lookup finds no vehicle. It shows the last eight characters of the VIN
 * passed in the navigation arguments and draws the field in the red notification colour as an
 * error. Its edit button pops back to the previous destination. When the VinLookupViewModel's
 * remote flag is on, it also opens a dialog whose main button navigates to manual Topolino VIN
 * entry.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.TopolinoVinNavDirections
import app.enrollment.vin.VinLookupViewModel
import app.util2.lookupString
import ui.progress.SegmentedLineDrawable
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout

class VehicleNotFoundFragment : EnrollmentCallAgentFragment() {

    /**
     * Resolved from the navigation arguments on first access, which happens in setupVehicleVin.
     */
    val args: VehicleNotFoundFragmentArgs by navArgs()

    /**
     * Holds the dialog from the latest showIsTopolinoVehicle call; it stays null until then, or if
     * newInstance returns null.
     */
    private var topolinoDialog: GenericDialogFragment? = null

    /**
     * viewModels() scopes this model to this fragment.
     */
    private val viewModel: VinLookupViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vehicle_not_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupVehicleVin()
        setupEditVinButton()

        setupVinNotValidError()
    }

    /**
     * When the flag is off, the red field styling is the only error indication.
     */
    private fun setupVinNotValidError() {
        if (viewModel.isRemoteFlagEnabled())
            showIsTopolinoVehicle()
    }

    /**
     * Runs from onViewCreated, so view is set; if either view is missing from the layout, that
     * part of the styling is skipped silently.
     */
    private fun setupVehicleVin() {
        view?.let { view ->
            view.findViewById<TextView>(R.id.vin_editText)?.let { textVIN ->
                val graphicStyle = GraphicStyles.getGraphicStyle("component_color")
                // This single colour is used for the border, the hint and the end icon.
                val colorTextRed = graphicStyle.notificationHighColor

                val borderDrawable = SegmentedLineDrawable()
                borderDrawable.setColor(colorTextRed)
                textVIN.background = borderDrawable

                // Show only last 8 characters
                var editVinText = args.vin
                try {
                    // For a 17-character VIN, substring(9) keeps the last 8 characters. For "ABC",
                    // substring(-5) throws, the exception is caught, and the full text is shown.
                    editVinText = editVinText.substring(editVinText.length - 8)
                } catch (e: IndexOutOfBoundsException) {
                    // no need to crop the string, less than 8 char
                }
                textVIN.text = editVinText

                //Error styling
                view.findViewById<LocalizedTextInputLayout>(R.id.vin_textInputLayout)?.run {
                    // An empty state set matches every view state, so the colour applies whatever
                    // the focus or enabled state.
                    val colorStates = ColorStateList(arrayOf(IntArray(0)), intArrayOf(colorTextRed))
                    setHintTextColor(colorStates)
                    setEndIconTintList(colorStates)
                }

                // A non-null error switches the TextView into its error display, while the message
                // is only a blank space.
                textVIN.error = " "
            }
        }
    }

    private fun setupEditVinButton() {
        view?.findViewById<View>(R.id.editVin_button)?.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * Each call builds a new dialog. Close and the secondary button dismiss it, while the main
     * button only navigates.
     */
    fun showIsTopolinoVehicle() {
        topolinoDialog = GenericDialogFragment.newInstance(
            lookupString("ENR_474"),
            "16_Med_Center_DeepGrey",
            lookupString("ENR_483"),
            "12_Reg_Left_Black",
            secondaryButtonText = lookupString("ENR_481"),
            secondaryButtonStyle = LocalizedButton.Style.TRANSPARENT,
            mainButtonText = lookupString("ENR_482"),
            mainButtonStyle = LocalizedButton.Style.BLACK,
            paddingStart = 22,
            paddingEnd = 22
        )?.apply {
            setOnCloseButtonClickListener { dismiss() }
            setOnMainButtonClickListener {
                navController.navigate(TopolinoVinNavDirections.openAddTopolinoVinManually())
            }
            setOnSecondaryButtonClickListener {
                dismiss()
            }
            // Shown with childFragmentManager, so the dialog is managed by this fragment rather
            // than by the activity.
            show(this@VehicleNotFoundFragment.childFragmentManager)
        }
    }

}
