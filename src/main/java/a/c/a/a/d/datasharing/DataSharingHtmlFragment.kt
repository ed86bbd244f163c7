/*
 * Shows a bottom sheet whose body is HTML passed in Base64 form. newInstance stores the encoded
 * string in the arguments, and onViewCreated reads it through a lazy property, decodes it and
 * renders it into the text view. If any of these steps throws, the sheet dismisses itself. The
 * view binding is usable only between onCreateView and onDestroyView.
 */
package a.c.a.a.d.datasharing

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.poi.detail.ProgressBottomSheetFragment
import app.common.logging.Logger
import com.zaldetra.global.myuconnect.databinding.FragmentDataSharingHtmlBinding
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

/**
 * Data Sharing HTML Fragment
 */
class DataSharingHtmlFragment : ProgressBottomSheetFragment() {

    private var _binding: FragmentDataSharingHtmlBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    /**
     * Read only on the main thread during onViewCreated, so no locking is used; a missing string
     * throws, and the catch there handles it.
     */
    private val htmlArgument by lazy(LazyThreadSafetyMode.NONE) {
        val args = requireArguments()
        val value = args.getString(DSADF.dsadg("", ""))
            ?: throw RuntimeException(DSADF.dsadg("", ""))
        value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataSharingHtmlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            showHtmlContent(
                htmlArgument
            )
        } catch (e: Exception) {
            Logger.appendLog("ERROR: DataSharingHtmlFragment ${e.message}")
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // With cancelling off, back presses and outside taps do nothing, so the close button is
        // the only way out.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        dialog
            ?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun showHtmlContent(htmlBase64: String) {
        // The decoded bytes become a String in the platform default charset, which is UTF-8 on
        // Android.
        val htmlNormalCode = String(Base64.decode(htmlBase64, Base64.DEFAULT))
        binding.contentTextView.text = Html.fromHtml(htmlNormalCode, Html.FROM_HTML_MODE_LEGACY)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        super.show(fragmentManager, DSADF.dsadg("", ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        fun newInstance(htmlBase64: String) = DataSharingHtmlFragment().apply {
            // The key comes from the same call htmlArgument uses, so the two must stay identical.
            arguments = bundleOf(
                DSADF.dsadg("", "") to htmlBase64
            )
        }
    }

}
