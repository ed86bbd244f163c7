/*
 * Shows one calendar event in a dialog, taking the event model from the navigation arguments and
 * putting its title, start and end times and address into the layout's text views. The view is
 * inflated in onCreateView and filled in onViewCreated, and onStart then stretches the dialog
 * window to full width with its height wrapping the content. One button closes the dialog by
 * popping the back stack, another passes a calendar package id to launchAppOrStore, and an alert
 * row's visibility follows the model's address check.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.util2.launchAppOrStore
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date

class CalendarEventDetailsDialogFragment : DialogFragment() {
    /**
     * The arguments are parsed lazily on first access and then cached, so touching args while the
     * fragment has no arguments Bundle throws IllegalStateException.
     */
    private val args: CalendarEventDetailsDialogFragmentArgs by NavArgsLazy(CalendarEventDetailsDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + this + DSADF.dsadg("", ""))
    }

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateFormat: DateFormat

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_calendar_event_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Short time style of the default locale, so only the time of day shows, without a date,
        // for example 9:30 AM in a US locale.
        dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        view.findViewById<TextView>(R.id.title_text_view).text = args.uiModel.title
        // Both timestamps are read as epoch milliseconds and joined by a hyphen with no spaces,
        // for example 9:30 AM-10:15 AM.
        view.findViewById<TextView>(R.id.hours_text_view).text = "${dateFormat.format(Date(args.uiModel.startTimestamp))}-${dateFormat.format(Date(args.uiModel.endTimestamp))}"
        view.findViewById<TextView>(R.id.address_text_view).text = args.uiModel.address
        view.findViewById<View>(R.id.close_button).setOnClickListener { findNavController().popBackStack() }
        view.findViewById<View>(R.id.open_calendar_button).setOnClickListener {
            // The context is null once the fragment is detached, and then the click does nothing.
            context?.let { ctx -> ctx.launchAppOrStore("com.google.android.calendar") }
        }
        // The alert is visible exactly when isValidAddress returns false.
        view.findViewById<View>(R.id.alert_layout).setVisible(!args.uiModel.isValidAddress())
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog window is in place by then; if there is no dialog or
        // window, the size is left unchanged.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
