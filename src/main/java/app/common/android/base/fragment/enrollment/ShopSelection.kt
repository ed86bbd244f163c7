package app.common.android.base.fragment.enrollment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.enrollment.DefaultEnrollmentContainerFragmentArgs

/** Directions into an enrollment graph, hosted by the default enrollment container. */
object ShopSelection {

    /** Opens [graphResId] at [startDestination] with [startDestinationArgs], headed by the vehicle's [brand] and [imageUrl]. */
    fun actionToGraph(
        graphResId: Int,
        brand: String?,
        imageUrl: String?,
        startDestinationArgs: Bundle?,
        startDestination: Int,
        enrollmentFlowId: Int
    ): NavDirections = ToGraph(
        DefaultEnrollmentContainerFragmentArgs(graphResId, brand, imageUrl, startDestinationArgs, startDestination, enrollmentFlowId)
    )

    private data class ToGraph(val args: DefaultEnrollmentContainerFragmentArgs) : NavDirections {
        override val actionId: Int get() = R.id.defaultEnrollmentContainerFragment
        override val arguments: Bundle get() = args.toBundle()
    }
}
