package app.remotecontrol.dashboard

import androidx.lifecycle.Observer
import app.util2.setVisible

/** Shows the clear-personal-data button only once the vehicle is known to offer the service. */
class ClearStateObserver(private val fragment: ClearPersonalDataFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.clearPersonalDataBtn.setVisible(value)
    }
}
