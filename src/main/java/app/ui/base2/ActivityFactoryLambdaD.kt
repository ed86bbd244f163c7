package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Lambda D: Returns the default ViewModel factory of the owning activity.
 *
 * @param activity The activity that provides the factory.
 */
internal class ActivityFactoryLambdaD(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
