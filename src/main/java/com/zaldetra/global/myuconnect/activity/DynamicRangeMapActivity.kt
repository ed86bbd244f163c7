/*
 * Hosts a navigation flow built from the dynamic range map graph, with helpers for setting the
 * toolbar title and saving an on/off feature flag.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.alerts.ui.BaseNavigationActivity
import app.util.PreferenceStore
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class DynamicRangeMapActivity : BaseNavigationActivity() {

    override fun createNavGraph(inflater: NavInflater): NavGraph {
        return inflater.inflate(R.navigation.nav_graph_dynamic_range_map_v2)

    }

    fun setToolbarTitle(title: String){
      // The !! throws if the binding has no back-title view, so the layout in use must contain it.
      val backTitle = binding.absToolbarBackTitle!!
      backTitle.setFormattedDescription(backTitle.resources.getTextArray(R.array.V_L_005))
      backTitle.setOnClickListener {
            onBackPressed()
        }
        binding.absToolbarTitle.text = title
    }

    fun setFeatureEnabled(isEnabled : Boolean){
        // Stores the flag in appPreferences under a fixed key, so each call overwrites the
        // previous value.
        PreferenceStore.putValue(
            appPreferences,
            DSADF.dsadg(
                "",  ""),
            isEnabled
        )
    }

}
