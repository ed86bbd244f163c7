/*
 * Shows a dialog listing the given sunset apps that the user can only dismiss with its close
 * button. Tapping an entry records an analytics click and opens a link looked up from that entry's
 * Android app ID. The close button also records a click before it dismisses the dialog. The host
 * activity must be a MyBaseActivity, because both click paths cast to it to record clicks.
 */
package com.zaldetra.global.myuconnect.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base2.BaseActivity as MyBaseActivity
import app.ui.adapter.SunsetAppAdapter
import app.util2.lookupString
import app.util2.openUrl
import com.zaldetra.global.myuconnect.databinding.SunSetAppListDialogFragmentBinding
import com.zaldetra.global.myuconnect.model.SunsetAppDetails
import com.zaldetra.global.myuconnect.utils.TrackedClickType

class SunsetAppListDialogFragment(val dataList: List<SunsetAppDetails>): DialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the binding getter
     * throws.
     */
    private var _binding: SunSetAppListDialogFragmentBinding? = null

    val binding: SunSetAppListDialogFragmentBinding
        get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SunSetAppListDialogFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sunsetAppListRv.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // An entry with a null androidAppID does nothing on tap: no click is recorded and no
            // link is opened.
            adapter = SunsetAppAdapter(dataList){ sunsetAppDetails ->
                sunsetAppDetails.androidAppID?.let {
                    (activity as MyBaseActivity).trackClick(
                        TrackedClickType.SUNSET_DOWNLOAD_FROM_BRAND_LIST_CLICK,
                        value = "sunset-experience-download-${sunsetAppDetails?.brand?.lowercase() ?: ""}",
                        label = "sunset-experience"
                    )
                    // The app ID is used as a lookup key, and the resolved text is opened as a
                    // URL. If the fragment is detached, context is null and nothing opens.
                    context?.openUrl(lookupString(it))
                }
            }
        }

        binding.closeDialog.setOnClickListener {
            closeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog exists. Together with the next line, neither back
        // presses nor taps outside dismiss it, which leaves closeDialog as the only way out.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // The transparent window background removes the default dialog background behind the
        // layout. The width then fills the window, and the height follows the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Always uses the fixed tag "dialog".
     */
    fun show(manager: FragmentManager) {
            super.show(manager, "dialog")
    }

    fun closeDialog() {
        (activity as MyBaseActivity).trackClick(
            TrackedClickType.SUNSET_CLOSE_BRAND_LIST_CLICK,
            value = "sunset-experience-download-close",
            label = "sunset-experience"
        )
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
