/*
 * Shows one terms-and-conditions document. The navigation arguments are read lazily through
 * NavArgsLazy with FragmentArgumentsProvider. onCreateView inflates the view binding.
 * onViewCreated then colours the toolbar, sets its title and back action, and passes the URL parts
 * to loadContent from the base class. binding is lateinit, so onCreateView must run before
 * anything touches it.
 */
package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.legal.generic.LegalDocumentBaseFragment
import app.util.GraphicStyles
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.FragmentTermsAndConditionsDocumentDetailsBinding

class TermsAndConditionsDocumentDetailsFragment : LegalDocumentBaseFragment() {

    lateinit var binding: FragmentTermsAndConditionsDocumentDetailsBinding
    /**
     * Resolved on first access, which happens inside onViewCreated. A fragment without arguments
     * throws IllegalStateException from the provider, and fromBundle's IllegalArgumentException
     * also surfaces here.
     */
    val args: TermsAndConditionsDocumentDetailsFragmentArgs by NavArgsLazy(
            TermsAndConditionsDocumentDetailsFragmentArgs::class, FragmentArgumentsProvider(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentTermsAndConditionsDocumentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        // documentName is treated as a key to look up display text, not as the text itself.
        binding.toolbarTitle.text = lookupString(args.documentName)
        binding.toolbarBackArrow.setOnClickListener { findNavController().popBackStack() }


        // When url is null no content is loaded, but the toolbar is still styled and the back
        // arrow still works.
        if (args.url != null) {
            loadContent(binding.webview, args.url!!, args.urlBrand, args.urlMarket, args.urlLang, args.documentName, "LG_33")
        }
    }
}
