package com.zaldetra.global.myuconnect.fragment.dashboardmap

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import app.data.repository.Resource
import app.util2.lookupString
import app.util2.makeGone
import app.common.android.base.util.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DashboardMapFragment : Fragment() {

    companion object {
        @JvmStatic
        private var pending = false

        @JvmStatic
        private var locationPending = false

        @JvmStatic
        fun isPending(): Boolean {
            return pending
        }

        @JvmStatic
        fun setLoading(value: Boolean) {
            pending = value
        }

        @JvmStatic
        fun isLocationPending(): Boolean {
            return locationPending
        }

        @JvmStatic
        fun setLocationPending(value: Boolean) {
            locationPending = value
        }
    }

    private class MapSectionSetup(private val fragment: DashboardMapFragment) {
        fun start(scope: CoroutineScope): Job = with(getBindingOf(fragment)) {
            sectionTitleTv.setText(lookupString(DSADF.dsadg("", "")))
            sectionSubtitleTv.setText(lookupString(DSADF.dsadg("", "")))

            reloadIv.setFormattedDescription(fragment.resources.getTextArray(R.array.V_L_003))
            fragment.updateControlVisibilityFrom()

            progressView.makeGone()

            scope.launch {
                getViewModelOf(fragment).torreRelData().asFlow().collect { routing ->
                    sectionInfoTv.setText(routing?.toAddress ?: DSADF.dsadg("", ""))
                }
            }

            // Toggles the progress indicator and the reload button with the loading state
            scope.launch {
                getViewModelOf(fragment).loadingState().asFlow().collect { isLoading ->
                    progressView.setGoneIf(!isLoading)
                    reloadIv.setInvisibleIf(isLoading)
                }
            }
        }
    }

    private class LocationResultCallback(
        private val continuation: CancellableContinuation<LastKnownLocation?>
    ) : Function1<Resource<LastKnownLocation>, Unit> {
        override fun invoke(resource: Resource<LastKnownLocation>) {
            if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
                continuation.resumeWith(Result.success(resource.data))
            } else if (resource.status == Resource.Status.ERROR) {
                continuation.resumeWith(Result.success(null))
            }
        }
    }

    private class DefaultFactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val owner = ownerDelegate.value
            val stackHost = (owner as? HasDefaultViewModelProviderFactory)
            return stackHost?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    private class LocationUpdateTask(
        private val forceIfWifiSocketMap: Boolean,
        private val fragment: DashboardMapFragment,
        private val forceUpdate: Boolean
    ) {
        suspend fun execute() {
            if (forceIfWifiSocketMap) {
                setLocationPending(false)
                fragment.updatePendingFrom(isPending())
                fragment.updateLocationFrom(null, true)
            } else {
                val lastKnownLocation = fragment.fetchLastKnownLocationFrom(forceUpdate)
                val timeStamp = lastKnownLocation?.timeStamp

                if (timeStamp == null) {
                    fragment.updateLocationFrom(null, forceIfWifiSocketMap)
                } else {
                    fragment.updateLocationFrom(lastKnownLocation, forceIfWifiSocketMap)
                }
            }
        }
    }
}
