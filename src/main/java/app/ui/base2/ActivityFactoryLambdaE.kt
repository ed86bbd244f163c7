package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Lambda E: Returns the default ViewModel factory of the owning activity.
 *
 * @param activity The activity that provides the factory.
 */
internal class ActivityFactoryLambdaE(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
