/*
 * Shows a remote vehicle status screen. The activity observes two LiveData streams from
 * RemoteStatusViewModel: the list of status items goes to a ListAdapter, and the whole response
 * goes to the vehicle image and a timestamp line. The adapter treats each item type as one stable
 * row and rebinds a row when its entity changes. Each row's icon opacity and status text depend on
 * its type, on whether it has an entity, and on whether VehicleMapUtils reports the entity's
 * status as active.
 */
package com.zaldetra.global.myuconnect.activity.roc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.remote.roc2.RemoteStatusViewModel
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.data.repository.RemoteStatusSource
import app.util2.VehicleMapUtils
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteStatusV2Binding
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date

class RemoteStatusV2Activity : HomeActivity() {
    /**
     * viewModels() ties the view model to this activity, so it survives configuration changes.
     */
    private val viewModel: RemoteStatusViewModel by viewModels()

    lateinit var binding: ActivityRemoteStatusV2Binding

    lateinit var adapter: RemoteStatusAdapter

    lateinit var dateFormat: DateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRemoteStatusV2Binding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.toolbarView.setBackgroundColor(
            GraphicStyles.getGraphicStyle(
                DSADF.dsadg("", "")
            ).navigationBarColor
        )

        // Built before the observers below are registered, because they call submitList on it.
        adapter = RemoteStatusAdapter()
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            // Tells RecyclerView that changes to its items never resize the RecyclerView itself.
            it.setHasFixedSize(true)
        }

        // Uses a long date style and a medium time style in the default locale.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM)

        binding.backBtn.setOnClickListener { finish() }

        // ListAdapter compares each new list against the current one off the main thread before
        // dispatching changes.
        viewModel.statusItems.observe(this) {
            adapter.submitList(it)
        }

        viewModel.statusResponse.observe(this) {
            binding.vehicleImageView.setResponse(it)
            // Date reads the value as epoch milliseconds. A null response or timestamp sets the
            // text to null, which clears the line.
            binding.timestampTextView.text = it?.timestamp?.toLong()?.let { timestamp ->
                "${lookupString(DSADF.dsadg("", ""))} ${dateFormat.format(Date(timestamp))}"
            }
        }
    }


    class RemoteStatusDiffCallback : DiffUtil.ItemCallback<RemoteStatusViewModel.StatusItem>() {
        override fun areItemsTheSame(
            oldItem: RemoteStatusViewModel.StatusItem,
            newItem: RemoteStatusViewModel.StatusItem
        ): Boolean {
            // Row identity is the type alone, so two items with the same type are treated as one
            // row.
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: RemoteStatusViewModel.StatusItem,
            newItem: RemoteStatusViewModel.StatusItem
        ): Boolean {
            // A row is rebound only when the entities differ by equals. Two null entities count as
            // unchanged.
            return oldItem.entity == newItem.entity
        }
    }

    class RemoteStatusAdapter :
        ListAdapter<RemoteStatusViewModel.StatusItem, RemoteStatusAdapter.RemoteStatusViewHolder>(
            RemoteStatusDiffCallback()
        ) {
        class RemoteStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * All rows inflate the same item layout, because the adapter uses a single view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoteStatusViewHolder {
            return RemoteStatusViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_status_v2_item_view, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RemoteStatusViewHolder, position: Int) {
            val item = getItem(position)
            holder.itemView.let {
                // Only the title lookup tolerates a missing view. The icon and status views below
                // are dereferenced directly.
                it.findViewById<LocalizedTextView>(R.id.title)?.text =
                    lookupString(item.type.titleId)

                val iconView = it.findViewById<AppCompatImageView>(R.id.icon)
                iconView.setImageResource(item.type.drawableId1)
                val entity = item.entity
                // Engine, comfort and HVAC icons are only shown fully opaque while active
                iconView.alpha = if (entity != null) {
                    // For example, an active Hvac entity gives alpha 1f, and a Windows item with
                    // any entity also gives 1f. Any item without an entity gets .3f.
                    if (item.type == RemoteStatusV2.Engine || item.type == RemoteStatusV2.Comfort || item.type == RemoteStatusV2.Hvac) {
                        // A null status leaves active null, which the == true check treats as
                        // inactive.
                        val active = entity.status?.let { status ->
                            VehicleMapUtils.statusToActiveState(status)
                        }
                        active == true
                    } else {
                        true
                    }
                } else {
                    false
                }.let { state ->
                    if (state) 1f else .3f
                }

                val statusView = it.findViewById<LocalizedTextView>(R.id.status)
                // A missing entity or status is tested first, so the later branches can use entity
                // without null checks.
                statusView.text = if (entity?.status == null) {
                    DSADF.dsadg("", "")
                } else if (item.type == RemoteStatusV2.Engine || item.type == RemoteStatusV2.Comfort) {
                    if (entity.status?.let { status ->
                            VehicleMapUtils.statusToActiveState(
                                status
                            )
                        } == true) {
                        DSADF.dsadg("", "")
                    } else {
                        DSADF.dsadg("", "")
                    }
                } else if (item.type == RemoteStatusV2.Hvac) {
                    if (entity.status?.let { status ->
                            VehicleMapUtils.statusToActiveState(
                                status
                            )
                        } == true) {
                        // The cast assumes Hvac rows always carry an HvacEntity. Any other entity
                        // class throws ClassCastException here.
                        val valueUnit = (item.entity as RemoteStatusV2Model.HvacEntity).temperature?.let { temp ->
                            RemoteStatusSource.toValueUnit(
                                temp.value?.toDouble(),
                                temp.unit,
                                unitType = DSADF.dsadg("", "")
                            )
                        }
                        // toInt truncates toward zero, so 21.7 becomes 21 and -0.5 becomes 0.
                        val value = valueUnit?.value?.toInt()
                        // The converted unit decides which of two format strings receives the
                        // value. With no temperature or value, the fallback text is shown.
                        if (value != null && valueUnit?.unit == DSADF.dsadg("", "")) {
                            lookupString(DSADF.dsadg("", ""), value)
                        } else if (value != null) {
                            lookupString(DSADF.dsadg("", ""), value)
                        } else {
                            DSADF.dsadg("", "")
                        }
                    } else {
                        DSADF.dsadg("", "")
                    }
                } else if (item.type == RemoteStatusV2.Windows) {
                    if (entity.status?.let { status ->
                            VehicleMapUtils.statusToActiveState(
                                status
                            )
                        } == true) {
                        // An active Windows item must have a counter, or the !! throws
                        // NullPointerException.
                        lookupString(DSADF.dsadg("", ""), item.counter!!)

                    } else {
                        DSADF.dsadg("", "")
                    }
                } else {
                    // All other types use one fixed text for active and another for inactive.
                    if (entity.status?.let { status ->
                            VehicleMapUtils.statusToActiveState(
                                status
                            )
                        } == true) {
                        DSADF.dsadg("", "")
                    } else {
                        DSADF.dsadg("", "")
                    }
                }

                // The text style depends only on whether a status is present, not on the item type
                // or whether it is active.
                statusView.setStyleFromJson(
                    if (entity?.status == null) DSADF.dsadg("", "") else DSADF.dsadg("", "")
                )
            }
        }
    }
}
