/*
 * Shows a screen that points the user to a separate companion app. The binding exposes this
 * fragment to the layout as `fragment`, so the layout can call openPlayStore, while the back arrow
 * pops the navigation back stack. Everything is wired in onCreateView, where navController is set
 * before setupNavigation registers the listener that uses it.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.BaseLoginFragment
import app.util2.openPlayStoreOrUrl
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentKnowAndGoBinding

class KnowAndGoFragment : BaseLoginFragment() {

    lateinit var binding: FragmentKnowAndGoBinding
    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKnowAndGoBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        navController = NavHostFragment.findNavController(this)
        setupNavigation()
        return binding.root
    }

    /**
     * Uses a fixed package name; the store call is skipped when the fragment has no context.
     */
    fun openPlayStore(){
        openStoreLink(context, "com.example.drivingcompanion")
    }

    private fun setupNavigation() {
        binding.root.findViewById<View>(R.id.arrow_iv)?.setOnClickListener {
            // The result is ignored, so when nothing can be popped the screen stays open.
            navController.popBackStack()
        }
    }
}

/** Opens the store page of the app [packageName]. */
private fun openStoreLink(context: Context?, packageName: String) {
    // A null context makes this a no-op.
    context?.openPlayStoreOrUrl(packageName)
}
