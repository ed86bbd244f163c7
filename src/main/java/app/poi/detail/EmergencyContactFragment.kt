package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.databinding.FragmentEmergencyContactUpdateBinding

/**
 * The emergency contact screen that the vehicle detail's emergency contact card opens: the
 * contact's name and number fields of fragment_emergency_contact_update.
 */
class EmergencyContactFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentEmergencyContactUpdateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmergencyContactUpdateBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    companion object {
        fun newInstance() = EmergencyContactFragment()
    }
}
