/*
 * Hosts the company-car flow in a navigation host with a back button and a title view. Callers
 * fill the title through setTitle2 or setToolbarTitle, and both pass the text through lookupString
 * before it is shown.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.NavController
import app.ui.base2.HomeActivity
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CompanyCarActivity : HomeActivity() {

    /**
     * Null until onCreate finds it; setTitle2 uses ?., so calls made earlier, or with a layout
     * lacking this view, change nothing.
     */
    var titleTextView: LocalizedTextView? = null

    /**
     * Public for use by other code; reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_car)

        titleTextView = findViewById(R.id.title_text_view)

        navController = findNavController(R.id.nav_host_company_car_fragment)

        setupBackButton()
    }

    private fun setupBackButton() {
        findViewById<View>(R.id.back_btn)?.apply {
            setOnClickListener {
                onBackClicked()
            }
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    fun setTitle2(text: String) {
        titleTextView?.text = text.lookupString()
    }

    /** Shows the text of the key [key] as the toolbar's title. */
    fun setToolbarTitle(key: String) = setTitle2(key)
}
