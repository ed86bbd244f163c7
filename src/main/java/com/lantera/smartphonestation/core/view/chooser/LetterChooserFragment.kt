/*
 * Shows the current locale's alphabet buckets in a list, marks those found in a given letter list,
 * and passes back the bucket the user taps. The companion's newInstance packs the arguments into a
 * bundle, and the lazy properties read them back on first access. onViewCreated sets up the list,
 * keeps the toolbar title in step with a label flow, and attaches the click handler. A tapped
 * bucket goes first to a Listener, which is either the parent fragment or a fragment found by tag
 * in the parent's child manager. If no Listener accepts it, the label is posted as a fragment
 * result under REQUEST_KEY, which callers read with extractResponse.
 */
package com.lantera.smartphonestation.core.view.chooser

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.common.alphabetic_index.getBuckets
import com.lantera.smartphonestation.core.databinding.SpsFragmentLetterChooserBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import kotlinx.coroutines.launch

class LetterChooserFragment : ABaseFragment(R.layout.sps_fragment_letter_chooser) {

    val binding by viewBinding(SpsFragmentLetterChooserBinding::bind, onViewDestroyed = {
        it.list.adapter = null
    })

    /**
     * The !! makes a missing or wrong-typed content argument throw on first access. Only
     * newInstance sets this argument.
     */
    val content by lazy { requireArguments().getParcelable<LetterChooserContent>(BUNDLE_CONTENT)!! }
    /**
     * A missing key becomes the empty string, which is still passed to LabelManager.
     */
    val toolbarLabelKey by lazy { requireArguments().getString(BUNDLE_TOOLBAR_LABEL_KEY).orEmpty() }
    val previousFragmentTag by lazy { requireArguments().getString(BUNDLE_PREVIOUS_FRAGMENT_TAG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list: RecyclerView = binding.list
        list.applyWindowInsetsAsPadding(
            top = true,
            right = true,
            bottom = true
        )

        // Collected on the view lifecycle, so each emitted label replaces the toolbar title until
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager
                .getLabelFlow(toolbarLabelKey)
                .collect { label -> setToolbarTitle(label) }
        }

        val adapter = LetterChooserAdapter { bucket ->
            // A parent or previous fragment may handle the choice; otherwise return it as a fragment result
            val letterChooserListener = parentFragment as? Listener
                ?: parentFragment?.childFragmentManager?.findFragmentByTag(previousFragmentTag) as? Listener
            // The != true check handles a missing listener (null) and a false return the same way,
            // so the fallback runs in both cases.
            if (letterChooserListener?.onLetterChosen(bucket) != true) {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(BUNDLE_RESPONSE_KEY to bucket.label)
                )
                // Closes this screen after the result is posted. A listener that returns true
                // keeps the screen open and takes over navigation.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        // Selection state is fixed in the buckets when they are built. The adapter only gets this
        // list once.
        adapter.submitList(content.buckets)

        list.adapter = adapter
        list.itemAnimator = null
        list.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    horizontal = 20.dp,
                    vertical = 16.dp
                )
            )
        )
    }

    private fun setToolbarTitle(label: String) {
        binding.toolbarView.setCenterModule(TextToolbarModule(label))
    }

    /**
     * Returning true claims the choice. Returning false lets the fragment post a result and go
     * back.
     */
    interface Listener {
        fun onLetterChosen(bucket: LetterChooserBucket): Boolean
    }

    companion object {
        const val TAG = "LetterChooserFragment"
        const val REQUEST_KEY = "bundle_letter_list"
        const val BUNDLE_CONTENT = "bundle_content"
        const val BUNDLE_TOOLBAR_LABEL_KEY = "bundle_toolbar_label_key"
        const val BUNDLE_PREVIOUS_FRAGMENT_TAG = "bundle_previous_fragment_tag"
        const val BUNDLE_RESPONSE_KEY = "bundle_response_key"

        fun newInstance(
            toolbarLabelKey: String,
            letterList: List<String>,
            previousFragmentTag: String? = null
        ): LetterChooserFragment {
            // Buckets come from the locale, not from letterList, so letters in letterList that are
            // not locale buckets are dropped. For example, buckets A, B and C with letterList [B]
            // give A false, B true and C false.
            val locale = SpsLocaleManager.getLocale()
            return newInstance(
                toolbarLabelKey = toolbarLabelKey,
                content = LetterChooserContent(
                    buckets = locale.getBuckets().map { bucket ->
                        LetterChooserBucket(
                            label = bucket,
                            selected = letterList.contains(bucket)
                        )
                    }
                ),
                previousFragmentTag = previousFragmentTag
            )
        }

        /** [newInstance] for the letters [alphabetEntries] of a list, under the name the playlist screen gives them. */
        fun newInstance(toolbarLabelKey: String, alphabetEntries: List<String>): LetterChooserFragment =
            newInstance(toolbarLabelKey, letterList = alphabetEntries, previousFragmentTag = null)

        fun newInstance(
            toolbarLabelKey: String,
            content: LetterChooserContent,
            previousFragmentTag: String? = null
        ): LetterChooserFragment {
            return LetterChooserFragment().apply {
                // previousFragmentTag may be null. The click handler's lookup by tag then finds
                // nothing, and only the parent fragment can act as the listener.
                arguments = bundleOf(
                    BUNDLE_CONTENT to content,
                    BUNDLE_TOOLBAR_LABEL_KEY to toolbarLabelKey,
                    BUNDLE_PREVIOUS_FRAGMENT_TAG to previousFragmentTag
                )
            }
        }

        /**
         * Returns null when the bundle lacks the key, such as a bundle that did not come from this
         * fragment's result.
         */
        fun extractResponse(bundle: Bundle): String? {
            return bundle.getString(BUNDLE_RESPONSE_KEY)
        }
    }
}
