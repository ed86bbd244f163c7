/*
 * Shows a dialog with an optional title and an HTML body, both taken from navigation arguments,
 * plus a close button. The body argument is Base64-decoded and rendered as HTML into the content
 * view. The close button and view teardown both set the activity-scoped LegalViewModel's
 * legal-copy flag to false, so the flag is cleared however the dialog goes away.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.enrollment.viewmodel.LegalViewModel
import app.poi.detail.ProgressBottomSheetFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class DialogActionBarFragment: ProgressBottomSheetFragment() {

    /**
     * Scoped to the host activity, so other fragments in the same activity see the flag written
     * here.
     */
    private val viewModel: LegalViewModel by activityViewModels()

    val args by navArgs<DialogActionBarFragmentArgs>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_action_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title
        args.title?.let { title ->
            val titleTextView = view.findViewById<LocalizedTextView>(R.id.title_text_view)
            titleTextView.text = title
        }

        // OnClick Listener
        val closeButton = view.findViewById<View>(R.id.close_button)
        closeButton.setOnClickListener {
            // Cleared before dismiss; onDestroyView clears it again, which is harmless because
            // both writes are false.
            viewModel.setShowLegalCopy(false)
            dismiss()
        }

        // Dialog content
        setupContent()
    }

    /**
     * Covers teardown paths that don't go through the close button.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.setShowLegalCopy(false)
    }

    // Content arrives as Base64-encoded HTML
    fun setupContent() {
        // requireView throws if no view exists yet, so this only works once called from
        // onViewCreated or later.
        val requireView = requireView()
        val titleTextView = requireView.findViewById<TextView>(R.id.content_text_view)
        args.contentText?.let { content ->
            val decodeByte = Base64.decode(content, Base64.DEFAULT)
            titleTextView.text = Html.fromHtml(String(decodeByte), Html.FROM_HTML_MODE_LEGACY)
        }
    }

}
