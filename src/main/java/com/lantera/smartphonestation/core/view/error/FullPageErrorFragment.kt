/*
 * Shows a full-screen error made of an HTML-capable description and one action button, configured
 * entirely through its arguments bundle. newInstance stores the two labels, an optional
 * fragment-result request key, a dismiss mode and an optional parcelable link interceptor. The
 * lazy properties read these back once the view is built. The button first posts an empty fragment
 * result under the request key, when there is one. It then goes back, finishes the activity or
 * does nothing, depending on the mode. A system back press finishes the activity only in finish
 * mode and otherwise navigates back.
 */
package com.lantera.smartphonestation.core.view.error

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.databinding.SpsFragmentOnboardingErrorBinding
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.extensions.setLinkClickListener
import com.lantera.smartphonestation.core.view.extensions.setTextWithHtmlCheck
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import kotlinx.parcelize.Parcelize

class FullPageErrorFragment : ABaseFragment(R.layout.sps_fragment_onboarding_error) {

    companion object {
        const val TAG = "FullPageErrorFragment"

        /**
         * The mode strings are compared by equality in the back and button handlers; with any
         * other value, the button only posts its result.
         */
        const val BTN_DISMISS_MODE_BACK = "dismiss_mode_back"

        const val BTN_DISMISS_MODE_FINISH = "dismiss_mode_finish"

        const val BTN_DISMISS_MODE_NONE = "dismiss_mode_none"

        const val BUNDLE_REQUEST_KEY = "bundle_request_key"
        const val BUNDLE_BTN_DISMISS_MODE = "bundle_btn_dismiss_mode"
        const val BUNDLE_BTN_LINK_INTERCEPTOR = "bundle_btn_link_interceptor"
        const val BUNDLE_ERROR_DESCRIPTION_LABEL = "bundle_error_description_label"
        const val BUNDLE_ERROR_BUTTON_LABEL = "bundle_error_button_label"

        fun newInstance(
            requestKey: String?,
            errorDescriptionLabel: String,
            errorButtonLabel: String,
            dismissMode: String = BTN_DISMISS_MODE_BACK,
            btnLinkInterceptor: LinkInterceptor? = null
        ): FullPageErrorFragment {
            return FullPageErrorFragment().apply {
                // requestKey and btnLinkInterceptor may be null and are stored as null entries;
                // the interceptor is Parcelable so bundleOf can hold it.
                arguments = bundleOf(
                    BUNDLE_REQUEST_KEY to requestKey,
                    BUNDLE_ERROR_DESCRIPTION_LABEL to errorDescriptionLabel,
                    BUNDLE_ERROR_BUTTON_LABEL to errorButtonLabel,
                    BUNDLE_BTN_DISMISS_MODE to dismissMode,
                    BUNDLE_BTN_LINK_INTERCEPTOR to btnLinkInterceptor,
                )
            }
        }
    }

    val binding by viewBinding(SpsFragmentOnboardingErrorBinding::bind)

    /**
     * Yields an empty string when the key is missing or holds null.
     */
    val errorDescriptionLabel by lazy { requireArguments().getString(BUNDLE_ERROR_DESCRIPTION_LABEL, "") }

    val errorButtonLabel by lazy { requireArguments().getString(BUNDLE_ERROR_BUTTON_LABEL, "") }

    /**
     * Null when no interceptor was passed.
     */
    val linkInterceptor by lazy { requireArguments().getParcelable<LinkInterceptor>(BUNDLE_BTN_LINK_INTERCEPTOR) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(top = true)

        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling first is needed because the activity's onBackPressed dispatches again,
                // and an enabled callback would catch that same press and loop. The NONE mode,
                // like BACK and any unknown value, falls through to ordinary back navigation.
                isEnabled = false
                val dismissMode = requireArguments().getString(BUNDLE_BTN_DISMISS_MODE)
                if (dismissMode == BTN_DISMISS_MODE_FINISH) {
                    requireActivity().finish()
                } else {
                    @Suppress("DEPRECATION")
                    requireActivity().onBackPressed()
                }
            }
        })

        with(binding) {
            with(toolbarView) {
                setLeftModule(EmptyToolbarModule())
                setCenterModule(LogoToolbarModule())
            }
            errorDescription.setTextWithHtmlCheck(errorDescriptionLabel)
            // Whether the click is consumed comes from the interceptor's onLinkClick, with safe()
            // applied for the case where no interceptor exists.
            errorDescription.setLinkClickListener { url ->
                return@setLinkClickListener linkInterceptor?.onLinkClick(
                    fragment = this@FullPageErrorFragment,
                    url = url
                ).safe()
            }
            errorButton.text = errorButtonLabel
            errorButton.setOnClickListener {
                // The result bundle is empty, so listeners learn only that the button was pressed.
                requireArguments().getString(BUNDLE_REQUEST_KEY)?.let {
                    setFragmentResult(it, bundleOf())
                }
                when (requireArguments().getString(BUNDLE_BTN_DISMISS_MODE)) {
                    // This passes through the back callback registered above, which disables
                    // itself and repeats the press, so navigation goes back once.
                    BTN_DISMISS_MODE_BACK -> requireActivity().onBackPressed()
                    BTN_DISMISS_MODE_FINISH -> requireActivity().finish()
                    BTN_DISMISS_MODE_NONE -> {}
                }
            }
        }
    }

    @Parcelize
    open class LinkInterceptor : Parcelable {
        /**
         * The default returns false and leaves every link unhandled; subclasses override it to
         * take the click.
         */
        open fun onLinkClick(fragment: FullPageErrorFragment, url: String?): Boolean = false
    }
}
