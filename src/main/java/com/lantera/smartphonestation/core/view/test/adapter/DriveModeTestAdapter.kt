/*
 * Displays log strings in the platform's one-line row layout. Assigning itemList replaces the
 * whole list at once and redraws every row, without diffing.
 */
package com.lantera.smartphonestation.core.view.test.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The drive mode test's log, a line per row.
 */
class DriveModeTestAdapter : RecyclerView.Adapter<DriveModeTestAdapter.LogItemHolder>() {

    /** The whole log: setting it shows the new list. */
    var itemList: List<String> = emptyList()
        /**
         * Lint flags notifyDataSetChanged, and this annotation on the setter silences that
         * warning.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every row is rebound on each assignment. For example, going from a 50-line log to 51
            // lines rebinds all 51 rows.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogItemHolder =
        LogItemHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: LogItemHolder, position: Int) {
        holder.text.text = itemList[position]
    }

    class LogItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * android.R.id.text1 is the TextView inside simple_list_item_1.
         */
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
