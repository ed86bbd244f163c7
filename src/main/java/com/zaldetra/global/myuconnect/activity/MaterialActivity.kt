/*
 * Shows a layout of custom widgets: each of the two spinners gets four fixed items, and the email
 * field gets a regex validator with an error text.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import app.ui.base2.HomeActivity
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.ActivityMaterialBinding
import com.xtn.seapsdk.DSADF

class MaterialActivity: HomeActivity() {

    lateinit var binding: ActivityMaterialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appSpinner.setItems(DSADF.dsadg("",""),DSADF.dsadg("",""),DSADF.dsadg("",""),DSADF.dsadg("",""))
        binding.appSpinner2.setItems(DSADF.dsadg("",""),DSADF.dsadg("",""),DSADF.dsadg("",""),DSADF.dsadg("",""))

        // The pattern comes from the string lookup; if it is invalid, Regex throws
        // PatternSyntaxException and onCreate fails.
        val emailValidation = lookupString(DSADF.dsadg("",""))
        val regex = Regex(emailValidation)
        binding.email.setValidation(regex,DSADF.dsadg("",""))
    }

}
