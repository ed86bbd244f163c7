/*
 * Shows a dialog that asks the user to confirm linking a vehicle for calendar sync, driven by
 * navigation arguments (a vehicle model and an isNew flag) and the activity-scoped
 * CalendarSyncViewModel. When isNew is true the dialog shows the vehicle's name, id and image
 * under one title. Otherwise it uses a different title and hides the vehicle section. Yes links
 * the vehicle and closes. No, close, back press or tapping outside close without linking, and
 * first unlink the vehicle when isNew is true.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.calendarsync.viewmodel.CalendarSyncViewModel
import app.util2.lookupString
import app.util2.loadImageWith
import app.util2.show
import app.util2.makeGone
import com.fca.myconnect.iap.R

class CalendarEligibleVehicleDialogFragment : DialogFragment() {
    /**
     * Scoped to the host activity, so linkVehicle and unlinkVehicle reach the same ViewModel
     * instance that the other calendar sync screens share.
     */
    private val viewModel: CalendarSyncViewModel by activityViewModels()
    /**
     * Read lazily from the fragment's arguments by navArgs, which builds the object through
     * CalendarEligibleVehicleDialogFragmentArgs.fromBundle.
     */
    val args: CalendarEligibleVehicleDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_calendar_eligible_vehicle, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTextView: TextView = view.findViewById(R.id.title_text_view)
        val vehicleLayout: View = view.findViewById(R.id.vehicle_layout)
        val yesButton: View = view.findViewById(R.id.yes_button)
        val noButton: View = view.findViewById(R.id.no_button)
        val closeButton: View = view.findViewById(R.id.close_button)

        // isNew chooses the layout: true shows the vehicle details, false shows only a title and
        // removes the vehicle layout from layout space.
        if (args.isNew) {
            titleTextView.text = lookupString("CI_64")
            val subtitleTextView: TextView = view.findViewById(R.id.subtitle_text_view)
            subtitleTextView.text = lookupString("CI_65")

            val vehicleNameTextView: TextView = view.findViewById(R.id.vehicle_name_text_view)
            vehicleNameTextView.text = args.uiModel.name

            val vehicleIdTextView: TextView = view.findViewById(R.id.vehicle_id_text_view)
            vehicleIdTextView.text = args.uiModel.id

            val vehicleImageView: ImageView = view.findViewById(R.id.vehicle_image_view)
            vehicleImageView.loadImageWith(args.uiModel.imageUrl) {}

            vehicleLayout.show()
        } else {
            titleTextView.text = lookupString("CI_55")
            vehicleLayout.makeGone()
        }

        // Dismisses directly, so onCancel does not run and the vehicle that was just linked is not
        // unlinked again.
        yesButton.setOnClickListener {
            viewModel.linkVehicle(args.uiModel.id)
            dismiss()
        }

        noButton.setOnClickListener {
            closeDialog()
        }

        closeButton.setOnClickListener {
            closeDialog()
        }
    }

    /**
     * Runs only when the dialog is cancelled, by back press or a touch outside, and not after
     * dismiss(). For a new vehicle it undoes the link, the same way closeDialog does.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (args.isNew) {
            viewModel.unlinkVehicle(args.uiModel.id)
        }
        super.onCancel(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. The window is widened to full
        // width and its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Repeats the unlink from onCancel because dismiss() does not go through onCancel.
     */
    private fun closeDialog() {
        if (args.isNew) {
            viewModel.unlinkVehicle(args.uiModel.id)
        }
        dismiss()
    }
}
