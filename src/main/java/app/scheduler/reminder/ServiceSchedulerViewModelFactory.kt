/*
 * Creates ServiceSchedulerViewModel through the saved-state factory base. Each instance gets a
 * SavedStateHandle tied to the given owner and arguments, plus the repository held by this
 * factory.
 */
package app.scheduler.reminder

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.scheduler.appointment.ServiceSchedulerApi

class ServiceSchedulerViewModelFactory(owner: SavedStateRegistryOwner,
                                       arguments: Bundle?,
                                       private val repository: ServiceSchedulerApi): AbstractSavedStateViewModelFactory(owner, arguments) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Ignores key and modelClass and always builds ServiceSchedulerViewModel, so the cast
        // holds only when that class is requested.
        return ServiceSchedulerViewModel(handle, repository) as T
    }
}
