/*
 * Fills the error screen's title, subtitle and two button texts with looked-up strings and wires
 * its three buttons. Try again hides the view that holds this fragment and removes the fragment;
 * cancel and close both go through the host's back handling.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.FragmentSecurityQuestionsErrorBinding
import com.xtn.seapsdk.DSADF

/**
 * The security answers were not accepted: try again goes back to the questions (this error and its
 * container go away), close and cancel leave the screen.
 */
class SecurityQuestionsErrorFragment : BaseLoginFragment() {
    companion object {
        fun create() = SecurityQuestionsErrorFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSecurityQuestionsErrorBinding.inflate(inflater, container, false)
        binding.securityQuestionErrorTitle.text = lookupString(DSADF.dsadg("", ""))
        binding.securityQuestionErrorSubTitle.text = lookupString(DSADF.dsadg("", ""))
        binding.buttonTryAgain.text = lookupString(DSADF.dsadg("", ""))
        binding.buttonCancel.text = lookupString(DSADF.dsadg("", ""))
        binding.buttonTryAgain.setOnClickListener { onTryAgain() }
        binding.buttonCancel.setOnClickListener { hostActivity.onBackPressed() }
        binding.buttonErrorClose.setOnClickListener { hostActivity.onBackPressed() }
        return binding.root
    }

    private fun onTryAgain() {
        (view?.parent as? View)?.visibility = View.GONE
        // Allowing state loss lets the removal go through even after the host has saved its state,
        // where a plain commit would throw.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
