/*
 * Lets the user pick metric or imperial units, marking the current choice with one of two
 * indicators. onCreateView reads the system from UnitConverter, shows the matching indicator and
 * wires both options. A tap notifies the host, which must implement UnitSystemListener or onAttach
 * throws. The indicators are then swapped locally.
 */
package app.poi.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.locale.Units.UnitSystem
import app.ui.base.BaseLoginFragment
import app.util.UnitConverter
import app.util2.makeGone
import app.util2.show
import com.zaldetra.global.myuconnect.databinding.FragmentSettingDetailBinding

class SettingDetailFragment : BaseLoginFragment() {

    private var _binding: FragmentSettingDetailBinding? = null

    private val binding: FragmentSettingDetailBinding
        get() = _binding!!

    /**
     * Set in onAttach, so it is null only before attachment.
     */
    var listener: UnitSystemListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSettingDetailBinding.inflate(inflater, container, false)

        val view = binding.root

        // If the system is neither metric nor imperial, both indicators keep their layout
        // defaults.
        val system = UnitConverter.getSystem()
        if (system == UnitSystem.System.METRIC) {
            binding.metricIv.show()
            binding.imperialIv.makeGone()
        } else if (system == UnitSystem.System.IMPERIAL) {
            binding.metricIv.makeGone()
            binding.imperialIv.show()
        }

        binding.imperialContent.setOnClickListener {
            onImperialClicked(this, it)
        }

        binding.metricCv.setOnClickListener {
            onMetricClicked(this, it)
        }

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so the click handlers can rely on the host having received
        // the listener.
        if (context is UnitSystemListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    interface UnitSystemListener {
        fun onUnitSystemSelected(unitSystem: UnitSystem.System)
    }

    companion object {

        /**
         * These helpers take the fragment as a parameter to reach its private binding. The
         * listener is told first, then the indicators swap, which throws if the view is not
         * created.
         */
        private fun onImperialClicked(
            settingDetailFragment: SettingDetailFragment,
            view: View
        ) {
            settingDetailFragment.listener?.onUnitSystemSelected(UnitSystem.System.IMPERIAL)
            settingDetailFragment.binding.metricIv.makeGone()
            settingDetailFragment.binding.imperialIv.show()
        }

        private fun onMetricClicked(
            settingDetailFragment: SettingDetailFragment,
            view: View
        ) {
            settingDetailFragment.listener?.onUnitSystemSelected(UnitSystem.System.METRIC)
            settingDetailFragment.binding.imperialIv.makeGone()
            settingDetailFragment.binding.metricIv.show()
        }
    }
}
