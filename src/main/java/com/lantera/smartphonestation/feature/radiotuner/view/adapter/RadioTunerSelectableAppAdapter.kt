/*
 * Lists apps to pick from as plain TextView rows built in code. An InternalApp is named through
 * LabelManager by its id. Any other app is named by the package manager's label, or by its package
 * name when that lookup fails. A tap hands the app to the callback. Both identity and contents
 * compare only the package name.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.model.app.InternalApp

/**
 * The apps to pick from, one row each, by name; a tap hands the app to [onAppSelected].
 */
class RadioTunerSelectableAppAdapter(
    private val onAppSelected: (IApp) -> Unit,
) : ListAdapter<IApp, RadioTunerSelectableAppAdapter.AppViewHolder>(DIFF_CALLBACK) {

    class AppViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(
            TextView(parent.context).apply {
                /**
                 * A TextView built without a parent has no layout params, so the row sets its own:
                 * full width, as tall as its text.
                 */
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                setPadding(16.dp, 16.dp, 16.dp, 16.dp)
            },
        )

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = getItem(position)
        val context = holder.nameView.context
        // An SDK app is named by its label, another app by the name the phone gives it.
        holder.nameView.text = when (app) {
            is InternalApp -> LabelManager.getLabel(app.id)
            else -> runCatching {
                // getApplicationInfo throws when the package is not installed; runCatching turns
                // that failure into the package name as the row's text.
                context.packageManager.run { getApplicationLabel(getApplicationInfo(app.packageName, 0)) }
            }.getOrDefault(app.packageName)
        }
        // The listener holds the app bound here and is replaced on each bind.
        holder.nameView.setOnClickListener { onAppSelected(app) }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IApp>() {
            override fun areItemsTheSame(oldItem: IApp, newItem: IApp): Boolean =
                oldItem.packageName == newItem.packageName

            // Contents compare the package name too, so an app that changes only in other fields
            // is not rebound.
            override fun areContentsTheSame(oldItem: IApp, newItem: IApp): Boolean =
                oldItem.packageName == newItem.packageName
        }
    }
}
