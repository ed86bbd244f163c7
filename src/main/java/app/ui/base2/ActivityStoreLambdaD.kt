package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Lambda D: Returns the ViewModelStore of the owning activity.
 *
 * @param activity The activity that owns the ViewModelStore.
 */
internal class ActivityStoreLambdaD(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
