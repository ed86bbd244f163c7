/*
 * Shows the this-week page from a data-binding layout tied to the activity-scoped view model, so
 * it shares state with LastEventFragment. The binding is created per view and kept in a field.
 */
package app.kiri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.kiri.phev.KiriPhevViewModel
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.databinding.FragmentKiriWeekBinding

class ThisWeekFragment : BaseLoginFragment() {
    /**
     * Set in onCreateView; any access before then throws.
     */
    lateinit var binding: FragmentKiriWeekBinding

    companion object {
        fun newInstance(): ThisWeekFragment = ThisWeekFragment()
    }

    /**
     * Resolved lazily from the host activity, so it outlives this fragment's view.
     */
    val viewModel: KiriPhevViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentKiriWeekBinding.inflate(inflater, container, false).apply {
            // Tying updates to the view lifecycle stops observation once the view is torn down.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ThisWeekFragment.viewModel
            binding = this
        }.root
    }
}
