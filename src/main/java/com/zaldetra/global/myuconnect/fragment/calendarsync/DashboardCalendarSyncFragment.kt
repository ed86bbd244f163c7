/*
 * Shows the signed-in user's calendar events as a list and opens the full events screen when the
 * fragment's view is tapped. The view model's events LiveData drives the list: each emitted list
 * goes through the adapter's submitList. The adapter is created and attached before the observer
 * starts, so the first emission already has a target.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.calendar.sync.ui.CalendarEventAdapter
import app.calendarsync.viewmodel.DashboardCalendarViewModel
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarEventsActivity

class DashboardCalendarSyncFragment : BaseLoginFragment() {

    val viewModel: DashboardCalendarViewModel by viewModels()
    lateinit var eventsAdapter: CalendarEventAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_calendar_sync, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventsAdapter = CalendarEventAdapter()

        view.findViewById<RecyclerView>(R.id.recycler_view).run {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // The divider drawable is forced non-null, so a missing or unloadable
                    // line_divider resource fails here, when the view is created.
                    setDrawable(loadDrawable(R.drawable.line_divider)!!)
                },
            )
            setHasFixedSize(false)
            adapter = eventsAdapter
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.events.observe(viewLifecycleOwner) {
            eventsAdapter.submitList(it);
        }

        // The listener sits on the fragment's root view, so a tap anywhere on the fragment's view
        // opens CalendarEventsActivity.
        view.setOnClickListener {

            val intent = Intent(requireContext(), CalendarEventsActivity::class.java)
            startActivity(intent)
        }
    }
}

/** The drawable resource [res] for this fragment's context. */
private fun Fragment.loadDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(requireContext(), res)
