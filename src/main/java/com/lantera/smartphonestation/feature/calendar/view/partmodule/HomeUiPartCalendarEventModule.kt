/*
 * Adds a home-screen card that shows one calendar event and opens the event list dialog when
 * tapped. addViewToContainer must run before init, because init reads the binding. destroy clears
 * the binding, and any later access throws. The ViewModel is scoped to the parent of the hosting
 * fragment, and each homeEvent emission re-renders the card.
 */
package com.lantera.smartphonestation.feature.calendar.view.partmodule

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModule
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.feature.calendar.databinding.SpsViewPartHomeCalendarEventBinding
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import com.lantera.smartphonestation.feature.calendar.view.EventListDialogFragment
import com.lantera.smartphonestation.feature.calendar.viewmodel.HomeCalendarEventViewModel
import org.koin.core.component.inject

class HomeUiPartCalendarEventModule : IPartFragmentUiModule, SpsKoinComponent {

    private var _binding: SpsViewPartHomeCalendarEventBinding? = null
    /**
     * The non-null accessor throws if it is used before addViewToContainer or after destroy.
     */
    private val binding: SpsViewPartHomeCalendarEventBinding get() = _binding!!
    private lateinit var viewModel: HomeCalendarEventViewModel
    private val calendarUtils: CalendarUtils by inject()

    override fun addViewToContainer(container: LinearLayout): View {
        _binding =
            SpsViewPartHomeCalendarEventBinding.inflate(LayoutInflater.from(container.context))
        val view = binding.root
        // The card fills the container's width and takes only the height its content needs.
        container.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return view
    }

    override fun init(fragment: Fragment) {
        // requireParentFragment throws if the fragment has no parent. Scoping the ViewModel to
        // that parent lets other users of the same parent share one instance.
        viewModel = fragment.requireParentFragment().run {
            ViewModelProvider(this).get<HomeCalendarEventViewModel>()
        }

        // The card starts hidden, so nothing shows before the first emission that carries an
        // event.
        binding.root.gone()
        viewModel.homeEvent.collectOnLifecycle(fragment.viewLifecycleOwner) { homeEvent ->
            binding.root.visibleIf { homeEvent.event != null }
            // The marker for multiple events appears only when isMultiple is true.
            binding.eventMultiple.goneIf { !homeEvent.isMultiple }
            // When event is null the card is hidden, but its texts and click listener keep the
            // values from the last non-null emission.
            homeEvent.event?.let { event ->
                binding.eventTitle.text = event.title
                binding.eventTime.text = calendarUtils.getTimeString(event)
                binding.eventDay.text = calendarUtils.getDayString(event)
                binding.eventMonth.text = calendarUtils.getShortMonthString(event)

                // The click listener is replaced on each emission that has an event.
                binding.root.setOnClickListener {
                    // Orientation picks the analytics labels: landscape sends homepage/landscape
                    // with open-calendar-landscape, and portrait sends homepage with
                    // open-calendar.
                    if (it.context.isLandscape()) {
                        AnalyticsTracker.track(
                            AnalyticsEvent.action(
                                "homepage/landscape",
                                "click::Button",
                                "open-calendar-landscape"
                            )
                        )
                    } else {
                        AnalyticsTracker.track(
                            AnalyticsEvent.action(
                                "homepage",
                                "click::Button",
                                "open-calendar"
                            )
                        )
                    }
                    // The dialog is added to the hosting fragment's child fragment manager under
                    // the tag EventListFragment.
                    EventListDialogFragment.newInstance()
                        .show(fragment.childFragmentManager, "EventListFragment")
                }
            }
        }
    }

    override fun destroy() {
        // Dropping the binding releases the views it references; any later use of binding throws.
        _binding = null
    }

    companion object {
        /**
         * Each create call builds a new module, so every host gets its own binding and ViewModel
         * reference.
         */
        val FACTORY: IPartFragmentUiModuleFactory = object : IPartFragmentUiModuleFactory {
            override fun create(): HomeUiPartCalendarEventModule = HomeUiPartCalendarEventModule()
        }
    }
}
