/*
 * Test screen with two buttons that each open NfcTagTestDialog, one with the
 * FormatNfcTagLikeSupplier action and one with the EraseNfcTag action. The layout comes from the
 * Fragment constructor, and the binding reads views from it only after onViewCreated.
 */
package com.lantera.smartphonestation.view.nfc.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentTestNfcPasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class NfcTagTestFragment : Fragment(R.layout.sps_fragment_test_nfc_password) {

    val binding by viewBinding(SpsFragmentTestNfcPasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setCenterModule(TextToolbarModule("NFC Tag Test", R.style.SPS_Toolbar_Title))
        // Both dialogs go to parentFragmentManager, so the fragment hosting this screen owns them,
        // not this fragment.
        binding.formatTag.setOnClickListener {
            NfcTagTestDialog.show(parentFragmentManager, NfcTagTestDialog.Companion.Action.FormatNfcTagLikeSupplier)
        }
        binding.eraseTag.setOnClickListener {
            NfcTagTestDialog.show(parentFragmentManager, NfcTagTestDialog.Companion.Action.EraseNfcTag)
        }
    }

    companion object {
        const val TAG = "NfcTagTestFragment"
    }
}
