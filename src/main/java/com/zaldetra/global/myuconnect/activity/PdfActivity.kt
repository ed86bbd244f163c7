/*
 * Shows PDF screens through a navigation graph whose start arguments arrive as a Bundle nested in
 * the intent. createIntent builds that intent, storing the bundle under the same key this activity
 * reads back.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

class PdfActivity : HomeActivity() {

    val bundleArgs: Bundle
            by lazy(LazyThreadSafetyMode.NONE) {
                // The !! throws if the activity was started without that extra, for example not
                // through createIntent.
                intent.getBundleExtra(DSADF.dsadg("", ""))!!
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf)

        findNavController(R.id.nav_host_fragment)
            .setGraph(R.navigation.nav_graph_pdf, bundleArgs)
    }

    companion object {
        fun createIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, PdfActivity::class.java).apply {
                putExtra(DSADF.dsadg("", ""), bundle)
            }
        }
    }
}
