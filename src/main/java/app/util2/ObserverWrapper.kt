package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the first value [liveData] delivers to [onChanged], then stops observing it. */
class ObserverWrapper<T>(
    private val liveData: LiveData<T>,
    private val onChanged: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        liveData.removeObserver(this)
        onChanged.invoke(value)
    }
}
