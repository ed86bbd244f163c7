package com.lantera.smartphonestation.core.view.dialog.queue

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a screen's dialogs one after another, in list order.
 */
class DialogQueueLauncher(private val dialogActions: List<ADialogAction>) {

    /**
     * Shows each dialog whose action is not completed yet, waiting for each before the next.
     */
    suspend fun displayAll(activity: AppCompatActivity) {
        dialogActions.forEach { action ->
            if (action.isCompleted() != true) {
                action.showDialog(activity)
            }
        }
    }
}
