package app.ui.base2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Lambda A: Returns custom creation extras if provided, otherwise falls back
 * to the activity's default creation extras.
 *
 * @param extrasProducer Optional producer for custom creation extras.
 * @param activity The activity providing the default creation extras.
 */
internal class ActivityExtrasLambdaA(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
