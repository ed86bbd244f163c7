/*
 * Shows a bottom-panel dialog listing upcoming calendar events and lets the user call a phone
 * number or navigate to a location taken from an event. After the view is created, the list
 * adapter is set up first, and then the view model's nextEvents stream is collected and each list
 * is pushed into the adapter. Expand toggles from a row go back to the view model. Action clicks
 * come to this fragment, which logs an analytics event that depends on orientation and then starts
 * a phone call or a navigation intent.
 */
package com.lantera.smartphonestation.feature.calendar.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.view.abstracts.ABottomPanelDialogFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.feature.calendar.R
import com.lantera.smartphonestation.feature.calendar.databinding.SpsDialogFragmentEventListBinding
import com.lantera.smartphonestation.feature.calendar.model.EventAction
import com.lantera.smartphonestation.feature.calendar.model.EventActionType
import com.lantera.smartphonestation.feature.calendar.view.adapter.EventListDialogAdapter
import com.lantera.smartphonestation.feature.calendar.view.modelview.EventListModelView
import com.lantera.smartphonestation.feature.calendar.viewmodel.EventListDialogViewModel
import kotlinx.coroutines.launch

class EventListDialogFragment : ABottomPanelDialogFragment() {

    val binding: SpsDialogFragmentEventListBinding by viewBinding(SpsDialogFragmentEventListBinding::bind)
    val viewModel: EventListDialogViewModel by viewModels()
    internal lateinit var eventListDialogAdapter: EventListDialogAdapter

    /**
     * Life cycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without being attached to the container. The binding later reads
        // the views from this inflated root.
        return inflater.inflate(R.layout.sps_dialog_fragment_event_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before collection starts, because onEventLoaded uses the lateinit adapter.
        // If a list arrived first, reading the adapter would throw
        // UninitializedPropertyAccessException.
        init()

        // Collection is tied to viewLifecycleOwner rather than the fragment itself, so the updates
        // follow the view's lifetime.
        viewModel.nextEvents.collectOnLifecycle(viewLifecycleOwner) { events ->
            onEventLoaded(events)
        }
    }

    /**
     * Events management
     */
    fun onEventLoaded(events: List<EventListModelView>) {
        eventListDialogAdapter.submitList(events)
    }

    /**
     * Init
     */
    private fun init() {
        // The root takes end and bottom insets as padding and the list takes the start inset, so
        // the content clears the system bars in either orientation.
        binding.root.applyWindowInsetsAsPadding(end = true, bottom = true)
        binding.eventList.apply {
            applyWindowInsetsAsPadding(start = true)

            // The listener sends expand toggles to the view model, which owns the list state.
            // Action clicks are routed to this fragment's handler.
            eventListDialogAdapter = EventListDialogAdapter(object : EventListDialogAdapter.Listener {
                override fun toggleExpanded(eventListModelView: EventListModelView) {
                    viewModel.toggleExpanded(eventListModelView)
                }

                override fun onEventActionClick(item: EventAction) {
                    // The qualified this is needed here, because inside the anonymous object a
                    // plain onEventActionClick call would resolve to the listener's own method and
                    // call itself.
                    this@EventListDialogFragment.onEventActionClick(item)
                }
            })
            adapter = eventListDialogAdapter
            // Adds 16 dp of vertical space between event rows.
            addItemDecoration(VerticalSpaceItemDecoration(16.dp))
        }

        binding.close.setOnClickListener {
            dismiss()
        }
    }

    fun onEventActionClick(action: EventAction) {
        // Returns without doing anything when the fragment has no context, for example when it is
        // not attached.
        val context = context ?: return
        when (action.type) {
            EventActionType.PHONE_NUMBER -> {
                // Landscape taps are logged under separate screen and label ids, such as
                // calendar/call/landscape instead of calendar/call.
                if (context.isLandscape()) {
                    AnalyticsTracker.track(
                        AnalyticsEvent.action("calendar/call/landscape", "click::Button", "open-calendar-call-landscape")
                    )
                } else {
                    AnalyticsTracker.track(
                        AnalyticsEvent.action("calendar/call", "click::Button", "open-calendar-call")
                    )
                }
                // The coroutine suspends on the permission request, and the call starts only when
                // CALL_PHONE is granted. If it is denied, nothing happens after the tap is logged.
                fragmentScope.launch {
                    val hasPermission = requestPermission(Manifest.permission.CALL_PHONE)
                    if (hasPermission) {
                        ExternalIntentUtils.startPhoneCall(context, action.text)
                    }
                }
            }
            EventActionType.LOCATION -> {
                if (context.isLandscape()) {
                    AnalyticsTracker.track(
                        AnalyticsEvent.action("calendar/goto/landscape", "click::Button", "open-calendar-goto-landscape")
                    )
                } else {
                    AnalyticsTracker.track(
                        AnalyticsEvent.action("calendar/goto", "click::Button", "open-calendar-goto")
                    )
                }
                // Every value the flow emits while the view's lifecycle scope is active starts a
                // navigation with that app and the action's text.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Opens the location in the navigation app chosen by the user
                    viewModel.calendarNavigationAppFlow.collect { navigationApp ->
                        ExternalIntentUtils.startNavigation(context, navigationApp, action.text)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "EventListFragment"

        /**
         * Builds a new instance with no arguments, because the dialog loads its events through its
         * view model.
         */
        fun newInstance(): EventListDialogFragment {
            return EventListDialogFragment()
        }
    }
}
