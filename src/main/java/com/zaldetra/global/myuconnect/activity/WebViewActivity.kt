/*
 * Shows a page inside an embedded fragment under a toolbar that carries a title. createIntent puts
 * the URL and title into intent extras, and onCreate reads them back lazily. The title goes onto
 * the toolbar, and on first creation both values are copied into the arguments of the fragment at
 * votWebViewFragment. The back image and the title both go back through the back-press dispatcher.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityWebViewBinding
import com.xtn.seapsdk.DSADF

class WebViewActivity : HomeActivity() {
    /**
     * Read on first access only. A missing extra falls back to the value DSADF.dsadg returns, so
     * the property is never null.
     */
    private val urlExtra: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
    }
    private val titleExtra: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
    }
    lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbarTitle.apply {
            text = titleExtra
            setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // This runs only on first creation, because a recreated fragment comes back with its saved
        // arguments. If no fragment sits at votWebViewFragment, nothing is set.
        if (savedInstanceState == null) {
            supportFragmentManager.findFragmentById(R.id.votWebViewFragment)?.apply {
                arguments = bundleOf(
                    DSADF.dsadg("", "") to urlExtra,
                    DSADF.dsadg("", "") to titleExtra
                )
            }
        }
    }

    companion object {
        /**
         * The extra keys come from DSADF.dsadg and are read back by urlExtra and titleExtra.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""), url)
            intent.putExtra(DSADF.dsadg("", ""), title)
            return intent
        }
    }
}
