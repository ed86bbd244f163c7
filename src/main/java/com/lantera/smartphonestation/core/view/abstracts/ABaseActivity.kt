/*
 * Base activity whose companion init calls DSADF.dsadf() once, when the class loads. Each base
 * context it receives is rewrapped with SpsLocaleManager's locale. From onCreate on, it waits in
 * its lifecycle scope for KillerManager's activity kill signal and finishes on the first one.
 */
package com.lantera.smartphonestation.core.view.abstracts

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.utils.LocaleHelper
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.view.manager.KillerManager
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

abstract class ABaseActivity : AppCompatActivity(), SpsKoinComponent {

    companion object {
        // Runs the SDK's static setup when the class is loaded
        init {
            DSADF.dsadf()
        }
    }

    override fun attachBaseContext(context: Context?) {
        // A null context goes to super as null; otherwise the result of LocaleHelper.alignLocale
        // replaces it.
        super.attachBaseContext(
            context?.let { LocaleHelper.alignLocale(it, SpsLocaleManager.locale) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finish on the first kill signal
        KillerManager.ACTIVITY_KILL_FLOW.take(1).onEach {
            finish()
        }.launchIn(this.lifecycleScope)
    }
}
