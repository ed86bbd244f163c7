/*
 * Lists the calendar events from CalendarEventViewModel in a RecyclerView and opens a details
 * screen for a tapped event. onViewCreated builds the adapter, attaches it and then observes the
 * view model's events, loading and navigation streams. All of these are tied to
 * viewLifecycleOwner, so updates stop when the view is destroyed.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGoneIf
import app.ui.base.BaseLoginFragment
import app.calendar.sync.ui.CalendarEventDirections
import app.calendar.sync.ui.EventListAdapter
import app.util.observeData
import app.calendarsync.viewmodel.CalendarEventViewModel
import com.fca.myconnect.iap.R

class CalendarEventsFragment: BaseLoginFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the event data lives and dies with this screen
     * and is not shared with sibling fragments.
     */
    val viewModel: CalendarEventViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar_events, container, false)
    }

    lateinit var eventsAdapter : EventListAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click callback turns the tapped item's UI model into a navigation action, so the
        // details screen receives that event as its argument.
        eventsAdapter = EventListAdapter { uiModel ->
            val dir = CalendarEventDirections.openCalendarEventDetails(uiModel)
            findNavController().navigate(dir)
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.apply {
            setHasFixedSize(true)
            adapter = eventsAdapter
        }

        val noEventsMessage: View = view.findViewById(R.id.no_events_text_view)
        viewModel.events.observe(viewLifecycleOwner) {
            noEventsMessage.setGoneIf(it.size > 1)
            eventsAdapter.submitList(it)
        }

        // Each change of the loading flag switches between the base fragment's primary and
        // secondary actions.
        viewModel.loading.observe(viewLifecycleOwner) {
            if(it) onPrimaryAction()
            else onSecondaryAction()
        }

        observeData(viewModel.navigation, viewLifecycleOwner) {

        }
    }

}
