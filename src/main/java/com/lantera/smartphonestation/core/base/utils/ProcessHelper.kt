package com.lantera.smartphonestation.core.base.utils

import android.os.Bundle
import android.os.Process

/**
 * Tells a screen restored in the same process from one restored after the process was killed:
 * the saved state carries the id of the process that saved it.
 */
object ProcessHelper {

    private const val SAVED_PROCESS_ID = "sps_saved_process_id"

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SAVED_PROCESS_ID, Process.myPid())
    }

    /** Whether [savedInstanceState] was saved by another process, i.e. the process was recreated. */
    fun isProcessRecreation(savedInstanceState: Bundle?): Boolean =
        savedInstanceState != null && savedInstanceState.containsKey(SAVED_PROCESS_ID) &&
            savedInstanceState.getInt(SAVED_PROCESS_ID) != Process.myPid()
}
