package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Lambda E: Returns the ViewModelStore of the owning activity.
 *
 * @param activity The activity that owns the ViewModelStore.
 */
internal class ActivityStoreLambdaE(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
