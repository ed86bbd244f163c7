/*
 * Shows a bottom sheet for changing the climate temperature, backed by a ClimateViewModel shared
 * with the host activity. Once the view exists, it starts collecting the HVAC on/off state and, if
 * the slider is enabled, the current measure from the view model. Slider moves write the value
 * back to the view model and reveal the update button. Dismissing the sheet in any way asks the
 * view model to apply the requested measure. The host can toggle a loading state and supply the
 * update click handler.
 */
package app.climate.sheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.climate.hvac.ClimateViewModel
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ClimateBottomSheetBinding
import com.zaldetra.global.myuconnect.model.utils.Measure
import com.zaldetra.global.myuconnect.view.ClimateSlider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClimateBottomSheetFragment(
    private val sliderEnabled: Boolean = true,
    var updateClickListener: View.OnClickListener? = null,
) : BottomSheetDialogFragment(), ClimateSlider.OnClimateSliderChangeListener {

    /**
     * Scoped to the activity, so slider changes made here stay in the same view model the host
     * reads after the sheet closes.
     */
    private val viewModel: ClimateViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so setLoading and the collectors fail with an
     * uninitialized-property error if they run before the view is created.
     */
    private lateinit var binding: ClimateBottomSheetBinding

    override fun getTheme(): Int = R.style.ClimateBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ClimateBottomSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectInfoState()
        // With the slider disabled, neither the slider nor the temperature readout is wired, so
        // those views keep whatever state the layout gives them.
        if (sliderEnabled) {
            setupClimateSlider()
            collectMeasures()
        }
        binding.closeButton.setOnClickListener { dismiss() }
        setUpdateClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.climate_bottom_sheet, null)
        dialog.setContentView(contentView)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(contentView.parent as View)
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet rather than
        // stop at a collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal (close button, swipe or outside tap), so leaving the sheet still
        // pushes the requested measure.
        viewModel.applyRequestedMeasure()
    }

    private fun setupClimateSlider() {
        // Uses a one-time snapshot of the measure; if it converts to null, the slider gets no
        // range and no listener, so onValueChanged never fires.
        val sliderValue = viewModel.convertMeasure(viewModel.currentMeasure.value as Measure?)
        sliderValue?.let {
            binding.climateSlider.setRangeAndValue(viewModel.temperatureSteps, sliderValue.toDouble())
            binding.climateSlider.setOnClimateSliderChangeListener(this)
        }
    }

    override fun onValueChanged(value: Double?) {
        // Null slider values are dropped; each non-null value updates the view model and shows the
        // update button.
        value?.let {
            viewModel.setCurrentValue(value)
            setUpdateButtonEnabled()
        }
    }

    private fun collectInfoState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return;
            // collectLatest drops work for an outdated value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.hvacOnState.collectLatest { isTurnedOn ->
                    binding.infoString.text =
                        if (isTurnedOn) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                }
            }
        }
    }

    @SuppressLint("")
    private fun collectMeasures() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentMeasure.collectLatest { measure ->
                    val temp = viewModel.convertMeasure(measure)
                    // A null conversion hides both fields, a value equal to the minimum or maximum
                    // shows a label with no unit, and anything else shows the number plus its
                    // unit.
                    if (temp == null) {
                        binding.temperatureValue.makeGone()
                        binding.temperatureUom.makeGone()
                    } else if (temp == viewModel.minTemperature) {
                        binding.temperatureValue.show()
                        binding.temperatureValue.text = lookupString(
                            DSADF.dsadg("", "")
                        )
                        binding.temperatureUom.makeGone()
                    } else if (temp == viewModel.maxTemperature) {
                        binding.temperatureValue.show()
                        binding.temperatureValue.text = lookupString(
                            DSADF.dsadg("", "")
                        )
                        binding.temperatureUom.makeGone()
                    } else {
                        binding.temperatureValue.show()
                        val tempInt = temp as Number
                        // Non-metric values are shown as whole numbers
                        binding.temperatureValue.text = lookupString(
                            DSADF.dsadg("", ""),
                            if (viewModel.isMetric) tempInt else tempInt.toDouble().toInt(),
                        )
                        binding.temperatureUom.text = if (viewModel.isMetric) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                        binding.temperatureUom.show()
                    }
                }
            }
        }
    }

    private fun setUpdateButtonEnabled(enabled: Boolean = true) {
        // Despite the parameter name, this toggles the button's visibility, not its enabled state.
        binding.climateUpdateBtn.setVisible(enabled)
    }

    private fun setUpdateClickListener() {
        // Reads updateClickListener at click time, so a listener assigned after the view is
        // created still takes effect.
        binding.climateUpdateBtn.setOnClickListener { updateClickListener?.onClick(it) }
    }

    fun setLoading(isLoading: Boolean) {
        // Loading shows the loader and hides both the slider and the update button. Ending loading
        // shows the update button again, even if the slider was never moved.
        binding.climateUpdateLoader.setVisible(isLoading)
        binding.climateSliderLayout.setGoneIf(isLoading)
        setUpdateButtonEnabled(!isLoading)
    }
}
