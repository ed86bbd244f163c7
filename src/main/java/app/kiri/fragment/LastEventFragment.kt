/*
 * Shows the last-event page by inflating a data-binding layout and binding it to a view model
 * scoped to the host activity. Other pages in the same activity that request this view model type
 * receive the same instance and the same state.
 */
package app.kiri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.kiri.phev.KiriPhevViewModel
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.databinding.FragmentKiriLastEventBinding

class LastEventFragment : BaseLoginFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentKiriLastEventBinding

    companion object {
        fun newInstance(): LastEventFragment = LastEventFragment()
    }

    /**
     * Activity scope, so ThisWeekFragment in the same activity gets this same instance.
     */
    private val viewModel: KiriPhevViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentKiriLastEventBinding.inflate(inflater, container, false).apply {
            // The view's lifecycle, not the fragment's, lets observable bindings stop updating
            // once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@LastEventFragment.viewModel
            binding = this
        }.root
    }
}
