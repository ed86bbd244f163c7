/*
 * Flow collector that sets the visibility of the SPS view group each time a country value is
 * emitted.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.constraintlayout.widget.Group
import app.util2.setVisible
import com.fca.myconnect.iap.R
import kotlinx.coroutines.flow.FlowCollector

class SpsGroupCollector(private val activity: MainActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        updateSpsGroup(value)
    }

    fun updateSpsGroup(value: String) {
        // The group may be absent from the current layout, in which case nothing happens.
        val groupSps = activity.findViewById<Group?>(R.id.group_sps)
        groupSps?.also {
            // show the SPS group only when eligible in config
            val isSpsEligible = activity.getZaltaVexViewModel().isEligibleInConfig()
            setVisible(groupSps,isSpsEligible)
        }
    }
}
