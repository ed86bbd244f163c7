/*
 * Shows a list of remote status items and a last-update timestamp, both taken from an
 * activity-scoped RemoteStatusViewModel. onCreateView inflates and stores the binding and hands it
 * the lifecycle owner and view model. onViewCreated creates the adapter and observes windowItems
 * and lastUpdate, sending each emission to the adapter or to the timestamp text. binding and
 * adapter are lateinit and are only set in these two callbacks, so the private helpers must not
 * run before onViewCreated.
 */
package app.climate.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.climate.hvac.RemoteStatusViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteStatusBinding
import com.xtn.seapsdk.DSADF
import java.util.Date

class RemoteStatusFragment : BaseLoginFragment() {
    private lateinit var binding: FragmentRemoteStatusBinding
    /**
     * The instance is shared with other fragments in the same activity.
     */
    private val viewModel by activityViewModels<RemoteStatusViewModel>()
    private lateinit var adapter: RemoteStatusAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentRemoteStatusBinding.inflate(inflater, container, false)
            .apply { lifecycleOwner = viewLifecycleOwner }
            .apply { viewModel = this@RemoteStatusFragment.viewModel }
            .apply { binding = this }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = RemoteStatusAdapter().also { this.adapter = it }
        binding.listView.setAdapter(adapter)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.windowItems.observe(viewLifecycleOwner) {
            submitOperations(it)
        }

        viewModel.lastUpdate.observe(viewLifecycleOwner) {
            updateTimestamp(it)
        }
    }

    private fun submitOperations(operations: List<RemoteStatusItem>) {
        // Each emission hands the whole list to setGroups.
        adapter.setGroups(operations)
    }

    private fun updateTimestamp(date: Date?) {
        val formatted = date?.let { AppUtils.formatDateTimeDefault(context, it) }
        // With a date, the text is the looked-up label, a space, then the formatted date. Without
        // one, only the raw dsadg result is shown.
        binding.timestampTextView.text = if (formatted != null) {
            DSADF.dsadg("", "").lookupString() + " " + formatted
        } else {
            DSADF.dsadg("", "")
        }
    }

    companion object {
        fun newInstance(): RemoteStatusFragment = RemoteStatusFragment()
    }
}
