/*
 * Shows the head unit card for the VIN given in the arguments: a progress view while the
 * fragment-scoped HeadunitViewModel looks the vehicle up, and an arrow icon only when that vehicle
 * has a radio. onViewCreated subscribes to both states before starting the lookup, so the loading
 * state set by loadHeadunit reaches the view.
 */
package app.client.android.core.fragment.headunit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.client.android.core.viewmodel.headunit.HeadunitViewModel
import app.ui.base.BaseLoginFragment
import app.util2.goneIf
import com.zaldetra.global.myuconnect.databinding.CardHeadunitBinding

/** The vehicle's head unit screen, on the head unit card: loading while the vehicle is looked up. */
class HeadunitFragment : BaseLoginFragment() {

    private val headunitViewModel: HeadunitViewModel by viewModels()

    /**
     * A missing VIN argument becomes an empty string, which is still passed to loadHeadunit.
     */
    private val vin: String by lazy { requireArguments().getString(ARG_VIN).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CardHeadunitBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view comes from CardHeadunitBinding.inflate in onCreateView, so the binding is
        // found; the non-null assertion throws if the view was created some other way.
        val binding = DataBindingUtil.getBinding<CardHeadunitBinding>(view)!!
        headunitViewModel.isCategoryLoading().observe(viewLifecycleOwner) { loading ->
            binding.headunitProgressView.goneIf(!loading)
        }
        headunitViewModel.headunitAvailable().observe(viewLifecycleOwner) { available ->
            binding.headhunitArrowIcon.goneIf(!available)
        }
        // Runs on every view creation, so the head unit is looked up again when the view is
        // recreated.
        headunitViewModel.loadHeadunit(vin)
    }

    companion object {
        private const val ARG_VIN = "vin"

        /**
         * The only place ARG_VIN is set; a fragment made otherwise has no VIN.
         */
        fun newInstance(vin: String): HeadunitFragment =
            HeadunitFragment().apply { arguments = bundleOf(ARG_VIN to vin) }
    }
}
