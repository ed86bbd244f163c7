/*
 * Hosts a navigation flow inflated from the Kiri graph. The toolbar title is set from a looked-up
 * string only after the base onCreate has run.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.alerts.ui.BaseNavigationActivity
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class KiriActivity : BaseNavigationActivity() {

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is read here, after super.onCreate, so the title is applied once the base
        // setup is done.
        binding.absToolbarTitle.text = lookupString(DSADF.dsadg("",  ""))
    }

    override fun createNavGraph(inflater: NavInflater): NavGraph {
        return inflater.inflate(R.navigation.nav_graph_kiri)
    }
}
