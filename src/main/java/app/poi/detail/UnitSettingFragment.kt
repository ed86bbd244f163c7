/*
 * Shows radio buttons for the measurement system and the tire pressure unit, and checks them from
 * UnitConverter's current values when the view is created. A pressure click writes straight to
 * shared preferences. A system click first opens a non-cancellable confirmation dialog: confirming
 * sends a UnitPreference for the cached user to FcaApplication.service, and cancelling re-checks
 * the previous system radio. The binding exists only between onCreateView and onDestroyView, so
 * every method that reads binding must run inside that window.
 */
package app.poi.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.DialogHelper
import app.locale.Units.UnitSystem
import app.ui.base.BaseLoginFragment
import app.util.UnitConverter
import app.util2.getPrefs
import app.util2.lookupString
import app.util2.makeGone
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentUnitSettingBinding
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.xtn.seapsdk.DSADF

class UnitSettingFragment : BaseLoginFragment() {

    /**
     * Nullable backing field, cleared in onDestroyView so the fragment stops referencing the
     * destroyed view hierarchy.
     */
    private var _binding: FragmentUnitSettingBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentUnitSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as AccountProfileActivity).setToolbarTitle(lookupString(DSADF.dsadg("", "")), true)
        // Both radio groups start from UnitConverter's current system and pressure values.
        selectSystemRadio(UnitConverter.system)
        selectPressureRadio(UnitConverter.pressure)
        binding.radioImperial.setOnClickListener {
            onImperialClicked(it)
        }
        binding.radioMetric.setOnClickListener {
            onMetricClicked(it)
        }
        // Pressure unit selection is only offered when the feature flag is enabled
        if(DSADF.dsadg("","").toBoolean()){
            binding.radioBar.setOnClickListener {
                onBarClicked(it)
            }
            binding.radioPsi.setOnClickListener {
                onPsiClicked(it)
            }
            binding.radioKpa.setOnClickListener {
                onKpaClicked(it)
            }
        } else {
            // The pressure radios were already checked above, so hiding the group only makes them
            // invisible.
            binding.divider.makeGone()
            binding.tirePressureTitle.makeGone()
            binding.radioGroupPressureUnit.makeGone()
        }
    }

    private fun onImperialClicked(view: View) {
        confirmUnitChange(UnitSystem.System.IMPERIAL, UnitConverter.system)
    }

    private fun onMetricClicked(view: View) {
        confirmUnitChange(UnitSystem.System.METRIC, UnitConverter.system)
    }

    private fun onBarClicked(view: View) {
        savePressureUnit(UnitSystem.Pressure.BAR)
    }

    private fun onPsiClicked(view: View) {
        savePressureUnit(UnitSystem.Pressure.PSI)
    }

    private fun onKpaClicked(view: View) {
        savePressureUnit(UnitSystem.Pressure.KPA)
    }

    fun savePressureUnit(pressure: UnitSystem.Pressure) {
        // Stores the enum's toString value, for example "PSI", and apply writes it asynchronously.
        context.getPrefs().edit().putString(DSADF.dsadg("", ""), pressure.toString()).apply()
    }

    fun confirmUnitChange(newSystem: UnitSystem.System, oldSystem: UnitSystem.System) {
        // Clicking the system that is already active, for example IMPERIAL while
        // UnitConverter.system is IMPERIAL, opens no dialog.
        if (newSystem == oldSystem) {
            return
        }

        DialogHelper.createAlertDialog(
            context,
            title = DSADF.dsadg("", ""),
            msg = lookupString(DSADF.dsadg("", "")),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            onConfirm = { di, i ->
                saveUnitPreference(newSystem, di, i)
            },
            onCancel = { di, i ->
                cancelUnitChange(oldSystem, di, i)
            },
            iDIcon = -1,
            isCancellable = false
        )
    }

    private fun saveUnitPreference(newSystem: UnitSystem.System, di: DialogInterface, i: Int) {
        // Each system builds its own UnitPreference, and the else branch covers any other System
        // value.
        val preference = when (newSystem) {
            UnitSystem.System.IMPERIAL -> UnitPreference(
                DSADF.dsadg("", ""),
                arrayListOf(DSADF.dsadg("", "")),
                null
            )
            UnitSystem.System.METRIC -> UnitPreference(
                DSADF.dsadg("", ""),
                arrayListOf(DSADF.dsadg("", "")),
                null
            )
            else -> UnitPreference(
                DSADF.dsadg("", ""),
                arrayListOf(DSADF.dsadg("", "")),
                null
            )
        }
        FcaApplication.service.saveUnitPreference(FcaApplication.cache.userId, preference)
    }

    private fun cancelUnitChange(oldSystem: UnitSystem.System, di: DialogInterface, i: Int) {
        // The click that opened the dialog has already checked the new radio, so cancelling must
        // re-check the old one to keep the screen in step with the active system.
        selectSystemRadio(oldSystem)
        di.cancel()
    }

    /**
     * Any System value other than IMPERIAL or METRIC leaves the radios unchanged.
     */
    fun selectSystemRadio(system: UnitSystem.System) {
        when (system) {
            UnitSystem.System.IMPERIAL -> binding.radioImperial.isChecked = true
            UnitSystem.System.METRIC -> binding.radioMetric.isChecked = true
        }
    }

    /**
     * Called from onViewCreated whether or not the pressure group is later hidden.
     */
    fun selectPressureRadio(pressureUnit: UnitSystem.Pressure) {
        when (pressureUnit) {
            UnitSystem.Pressure.BAR -> binding.radioBar.isChecked = true
            UnitSystem.Pressure.PSI -> binding.radioPsi.isChecked = true
            UnitSystem.Pressure.KPA -> binding.radioKpa.isChecked = true
        }
    }

}
