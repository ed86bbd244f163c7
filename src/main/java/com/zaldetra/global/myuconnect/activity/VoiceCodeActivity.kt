/*
 * Hosts the voice code screens in a navigation graph, choosing the first screen from the view
 * model's voice PIN status and leaving at once when that status is missing. The view model drives
 * the shared chrome through two flows: its loading flow shows or hides progress, and its
 * destination flow sets the title, the step bar and the close button for each stage. createIntent
 * in the companion builds the launch intent, carrying the status response as an extra.
 */
package com.zaldetra.global.myuconnect.activity

import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.ui.base2.HomeActivity
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel.Destination
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeStatusResponse
import com.zaldetra.global.myuconnect.model.voicecode.VoicePinStatus
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity hosting the voice code navigation flow.
 */
class VoiceCodeActivity : HomeActivity() {

    /**
     * Scoped to this activity by viewModels(), so it keeps its state across configuration changes.
     */
    private val viewModel: VoiceCodeSettingsViewModel by viewModels()

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_code)

        // Started before the status check below, so the progress observer is running even when the
        // activity leaves right away.
        observePinState()

        // The start destination cannot be chosen without a PIN status, so the screen backs out
        // rather than show an empty graph.
        if(viewModel.voiceCodeStatus?.voicePinStatus == null) {
            onBackPressed()
            return
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_voice_code)

        // Used as an expression with no else branch, so adding a VoicePinStatus value will not
        // compile until it is mapped here. For example, a locked PIN opens the same screen as a
        // PIN that was never set.
        val startDestination = when(viewModel.voiceCodeStatus!!.voicePinStatus!!){
            VoicePinStatus.VOICE_PIN_IS_SET -> R.id.voiceCodeStatusFragment
            VoicePinStatus.VOICE_PIN_IS_LOCKED,
            VoicePinStatus.VOICE_PIN_DOES_NOT_EXISTS -> R.id.voiceCodeNotSetFragment
        }
        // The start destination must be set before the graph is assigned, because assigning the
        // graph navigates to its start destination.
        navGraph.setStartDestination(startDestination)
        navController.graph = navGraph

        val backButton = findViewById<View>(R.id.back_button)
        backButton.setFormattedDescription(backButton.resources.getTextArray(R.array.V_HV_001))
        backButton.setOnClickListener { onBackPressed() }

        val closeButton = findViewById<View>(R.id.close_button)
        closeButton.setFormattedDescription(closeButton.resources.getTextArray(R.array.V_HV_011))
        closeButton.setOnClickListener { finish() }

        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        val stepBar = findViewById<StepBar>(R.id.stepBar)
        // Launched in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.destinationFlow.collectLatest {
                when (it) {
                    Destination.UPDATE_STEP_BAR_1, Destination.UPDATE_STEP_BAR_2 -> {
                        titleTextView.text = lookupString(DSADF.dsadg("", ""))
                        titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        stepBar.setVisible(true)
                        closeButton.setVisible(true)
                        stepBar.stepNumber = 2
                        // The update flow has two steps, so UPDATE_STEP_BAR_1 selects index 0 and
                        // UPDATE_STEP_BAR_2 selects index 1.
                        stepBar.selectedIndex = if (it == Destination.UPDATE_STEP_BAR_1) 0 else 1
                    }
                    Destination.FORGOT_STEP_BAR_1, Destination.FORGOT_STEP_BAR_2, Destination.FORGOT_STEP_BAR_3 -> {
                        titleTextView.text = lookupString(DSADF.dsadg("", ""))
                        titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        stepBar.setVisible(true)
                        closeButton.setVisible(true)
                        stepBar.stepNumber = 3
                        // The forgot flow has three steps, and FORGOT_STEP_BAR_3 falls to the else
                        // branch and selects index 2.
                        stepBar.selectedIndex = when (it) {
                            Destination.FORGOT_STEP_BAR_1 -> 0
                            Destination.FORGOT_STEP_BAR_2 -> 1
                            else -> 2
                        }
                    }
                    // Non-step screens left-align the title and hide both the step bar and the
                    // close button, so only the back button stays.
                    Destination.UPDATE -> {
                        titleTextView.text = lookupString(DSADF.dsadg("", ""))
                        titleTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        stepBar.setVisible(false)
                        closeButton.setVisible(false)
                    }
                    Destination.NO_STEP_BAR ->{
                        titleTextView.text = lookupString(DSADF.dsadg("", ""))
                        titleTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        stepBar.setVisible(false)
                        closeButton.setVisible(false)
                    }
                }
            }
        }
    }

    private fun observePinState(){
        lifecycleScope.launch {
            // Each emission of true shows progress and each false hides it; collectLatest handles
            // only the newest value.
            viewModel.loadingFlow.collectLatest {
                if (it)
                    startProgress()
                else
                    stopProgress()
            }
        }
    }

    companion object{
        fun createIntent(context: Context, voiceCodeStatusResponse: VoiceCodeStatusResponse) : Intent {
            val intent = Intent(context, VoiceCodeActivity::class.java)
            // VoiceCodeStatusResponse must be a type that Intent extras accept for this putExtra
            // overload to compile.
            intent.putExtra(DSADF.dsadg("", ""),voiceCodeStatusResponse)
            return intent
        }
    }
}
