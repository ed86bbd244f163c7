package com.lantera.smartphonestation.feature.musicsearchui.view.adapter

import com.lantera.smartphonestation.feature.musicsearchui.model.ActionModelView

/** The entries of the music search menu; a click passes the entry to [actionInvoker]. */
class ActionAdapter : MusicSearchEntriesAdapter<ActionModelView>() {

    var actionInvoker: ((ActionModelView) -> Unit)? = null

    override fun bindEntry(holder: MusicSearchEntryHolder, entry: ActionModelView) =
        holder.bind(entry.label, null, null) { actionInvoker?.invoke(entry) }
}
