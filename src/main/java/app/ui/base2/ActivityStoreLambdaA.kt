package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Lambda A: Returns the ViewModelStore of the owning activity.
 *
 * @param activity The activity that owns the ViewModelStore.
 */
internal class ActivityStoreLambdaA(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
