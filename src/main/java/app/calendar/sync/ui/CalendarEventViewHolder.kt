/*
 * Binds one calendar event model into a list row, showing either an event card or a "no events"
 * message. bind runs the parent PassedEventViewHolder binding first, then picks at most one alert
 * banner in a fixed priority order (invalid address, then late, then leave). When no banner
 * applies, it styles the card by whether the event is in progress and hides the alert area.
 * showBanner repeats the same checks to choose the banner text arguments, so the two condition
 * orders must stay in step. The constructor is private, so rows are built through create, which
 * inflates the item layout.
 */
package app.calendar.sync.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import app.util2.formatDate
import app.util2.lookupString
import app.util2.setVisible

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventsBanner
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel.EventUiModel
import com.xtn.seapsdk.DSADF

import java.text.DateFormat

class CalendarEventViewHolder private constructor(
    timeDateFormat: DateFormat,
    view: View,
    private val onItemClick: (EventUiModel) -> Unit,
) : PassedEventViewHolder(timeDateFormat, view) {

    /**
     * Each view is looked up once when the holder is built and reused on every bind of a recycled
     * row, so each bind must set or reset whatever a previous model changed.
     */
    private val alertLayout = view.findViewById<View>(R.id.alert_layout)
    private val infoImage = view.findViewById<AppCompatImageView>(R.id.info_image_view)
    private val noEventsText = view.findViewById<View>(R.id.no_events_text_view)
    private val eventItemCard = view.findViewById<CardView>(R.id.event_item_cv)
    private val titleText = view.findViewById<LocalizedTextView>(R.id.title_text_view)
    private val subtitleText = view.findViewById<LocalizedTextView>(R.id.subtitle_text_view)
    private val alertImage = view.findViewById<AppCompatImageView>(R.id.alert_image_view)
    private val alertText = view.findViewById<LocalizedTextView>(R.id.alert_text_view)

    override fun bind(eventUiModel: EventUiModel) {
        super.bind(eventUiModel)
        // A model flagged noCurrentEvents is a placeholder: the card is hidden and only the
        // message is shown.
        if (eventUiModel.noCurrentEvents.not()) {
            // The listener is replaced on each bind, so a recycled row reports the model it
            // currently displays.
            infoImage.setOnClickListener { onItemClick(eventUiModel) }
            eventItemCard.setVisible(true)
            noEventsText.setVisible(false)
            // Only the first matching case runs; for example, a model that is both late and leave
            // shows only the LateNotification banner.
            when {
                eventUiModel.isValidAddress().not() -> {
                    showBanner(CalendarEventsBanner.InvalidAddress, eventUiModel)
                }

                eventUiModel.isLateNotification() -> {
                    showBanner(CalendarEventsBanner.LateNotification, eventUiModel)
                    // Only the late and leave branches set the alert image scale type.
                    alertImage.run {
                        scaleType = ImageView.ScaleType.CENTER
                    }
                }

                eventUiModel.isLeaveNotification() -> {
                    showBanner(CalendarEventsBanner.LeaveNotification, eventUiModel)
                    alertImage.run {
                        scaleType = ImageView.ScaleType.CENTER
                    }
                }

                else -> {
                    // In-progress events get a black card with a white icon tint, and all others
                    // get a white card with a dark gray tint.
                    if (eventUiModel.isInProgressEvent()) {
                        eventItemCard.setCardBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black
                            )
                        )
                        titleText.setStyleFromJson(DSADF.dsadg("",""))
                        subtitleText.setStyleFromJson(DSADF.dsadg("",""))

                        // MULTIPLY tints the info icon's existing pixels with the given color.
                        infoImage.setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.white),
                            PorterDuff.Mode.MULTIPLY
                        )
                    } else {
                        eventItemCard.setCardBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                        titleText.setStyleFromJson(DSADF.dsadg("",""))
                        subtitleText.setStyleFromJson(DSADF.dsadg("",""))
                        infoImage.setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.aa_dark_gray),
                            PorterDuff.Mode.MULTIPLY
                        )
                    }

                    // showBanner is the only place that shows the alert layout, so it is hidden
                    // here to clear a banner left from an earlier binding.
                    alertLayout.setVisible(false)
                }
            }
        } else {
            eventItemCard.setVisible(false)
            noEventsText.setVisible(true)
        }
    }

    /**
     * Sets the banner text by rechecking the model in bind's order: an invalid address uses the
     * title alone, a late event formats the title with delay, and otherwise the title is formatted
     * with edt's date, which is passed as null when edt is null.
     */
    private fun showBanner(
        banner: CalendarEventsBanner,
        eventUiModel: EventUiModel,
    ) {
        alertLayout.setVisible(true)
        alertText.text = when {
            eventUiModel.isValidAddress().not() -> lookupString(banner.title)
            eventUiModel.isLateNotification() -> lookupString(banner.title, eventUiModel.delay)
            else -> lookupString(banner.title, eventUiModel.edt?.formatDate())
        }

        // The icon and its background color both come from the banner, so each banner type has its
        // own look.
        alertImage.setImageResource(banner.drawableId)
        alertImage.setBackgroundColor(itemView.context.getColor(banner.backgroundColor))
    }

    companion object {
        /**
         * The item layout is inflated with the parent's context and layout params but is not
         * attached, leaving the parent to add it later.
         */
        fun create(
            parent: ViewGroup,
            dateFormat: DateFormat,
            onItemClick: (EventUiModel) -> Unit,
        ): CalendarEventViewHolder = CalendarEventViewHolder(
            dateFormat,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_event_item_view, parent, false),
            onItemClick,
        )
    }
}
