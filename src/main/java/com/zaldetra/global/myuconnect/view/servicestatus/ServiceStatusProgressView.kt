/*
 * Shows a service's progress as a header icon and title above a list of steps, or hides itself
 * when there is no data. The layout is inflated once and its RecyclerView is bound to one adapter.
 * After that, setServiceInfo picks the header from the overall progress state. It then submits a
 * fresh list in which each step is marked done, current or upcoming by comparing its enum ordinal
 * with the current status.
 */
package com.zaldetra.global.myuconnect.view.servicestatus

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView

import app.servicestatus.progress.ServiceStatusProgressAdapter
import app.servicestatus.progress.ServiceStatusProgressItem
import app.util2.lookupString

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceInfoProgressViewData
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusGlobal
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusProgress
import com.xtn.seapsdk.DSADF

import kotlin.jvm.JvmOverloads

class ServiceStatusProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes : Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes){

    private val adapter : ServiceStatusProgressAdapter = ServiceStatusProgressAdapter()
    private val progressImageView : ImageView
    private val progressTitleView : TextView

    init {
        // The layout is inflated without attaching and then added by hand, so the findViewById
        // calls below search that child tree.
        val view = LayoutInflater.from(context).inflate(R.layout.service_status_progress_view, this, false)
        addView(view)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.adapter = adapter
        progressImageView = findViewById(R.id.progress_image_view)
        progressTitleView = findViewById(R.id.progress_title_text_view)
        // Starts hidden, so the view stays GONE until real data arrives.
        setServiceInfo(null)
    }

    @SuppressLint("")
    fun setServiceInfo(serviceInfoProgressViewData: ServiceInfoProgressViewData?) {
        // Null data hides the view and returns early, leaving the header and list as they were.
        serviceInfoProgressViewData ?: run {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        when(serviceInfoProgressViewData.status.getServiceStatusProgress()) {
            ServiceStatusProgress.COMPLETED -> {
                progressImageView.setImageResource(R.drawable.ic_completed)
                // A completed status shows one of two titles, chosen by whether it is marked as
                // picked up.
                progressTitleView.text = lookupString(if ( serviceInfoProgressViewData.status.isPickedUp) DSADF.dsadg("", "") else DSADF.dsadg("", ""))
            }
            ServiceStatusProgress.IN_PROGRESS -> {
                progressImageView.setImageResource(R.drawable.ic_inprogress)
                progressTitleView.text = lookupString(DSADF.dsadg("", ""))
            }
            ServiceStatusProgress.NEED_ACTION -> {
                progressImageView.setImageResource(R.drawable.ic_alert_round)
                progressTitleView.text = lookupString(DSADF.dsadg("", ""))
            }
        }
        val progressStatuses: Iterable<ServiceStatusGlobal> = serviceInfoProgressViewData.status.allServicesList
        // Steps that need action are dropped, so they never appear as rows even while the header
        // shows the action-needed state.
        val excludedActionStatus = progressStatuses.filter { !it.isActionRequired }
        adapter.submitList(excludedActionStatus.map {
            ServiceStatusProgressItem(it,
                when {
                    serviceInfoProgressViewData.status.ordinal == it.ordinal -> {
                        Status.CURRENT_STEP
                    }
                    serviceInfoProgressViewData.status.ordinal > it.ordinal -> {
                        Status.STEP_COMPLETED
                    }
                    else -> {
                        Status.UPCOMING_STEP
                    }
                },
                when {
                    // This branch is tested first, so the first step always carries the event
                    // timestamp, even if it is also the current completed step. Only another
                    // completed step that is current gets the looked-up label, and every other
                    // step gets null.
                    it.isFirst -> {
                        serviceInfoProgressViewData.eventTimeStamp
                    }
                    it.isComplete && serviceInfoProgressViewData.status.ordinal == it.ordinal -> {
                        lookupString(DSADF.dsadg("", ""))
                    }
                    else ->  {
                        null
                    }
                })
        })
    }


}
