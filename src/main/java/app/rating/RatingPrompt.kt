/*
 * Decides when to ask the user for an app rating, shows a two-button dialog, and on the main
 * button starts the Google Play in-app review flow. Three timestamps kept in SharedPreferences
 * control the timing: sendPromptRequest emits on promptFlow only when all three are old enough or
 * absent. A collector is expected to call showRatingDialog in response. Every read or write of the
 * timestamps runs under one Mutex, so concurrent launches on the IO scope do not interleave.
 */
package app.rating

import app.pims.bridge.AppDemoHandlerImpl
import app.util.AppLog
import app.util2.localizedString
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.xtn.seapsdk.DSADF
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class RatingPrompt(
    private val preferences: SharedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Property delegate that stores a nullable Instant as its ISO-8601 string under one preference
     * key; assigning null deletes the key.
     */
    private class InstantPreference(
        private val preferences: SharedPreferences,
        private val key: String,
        private val onError: (Exception) -> Unit = {},
    ) : ReadWriteProperty<Any?, Instant?> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Instant? {
            val stored = preferences.getString(key, null) ?: return null
            return try {
                Instant.parse(stored)
            } catch (e: Exception) {
                // A stored value that fails to parse is reported, then deleted, so later reads see
                // it as missing instead of failing again.
                onError(e)
                preferences.edit { remove(key) }
                null
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Instant?) {
            preferences.edit {
                when (value) {
                    null -> remove(key)
                    else -> putString(key, value.toString())
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later requests still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val mutex = Mutex()

    /**
     * CONFLATED keeps at most one pending signal, so several due requests before collection
     * produce a single prompt.
     */
    private val promptChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each signal to only one collector, even if several collect this flow.
     */
    val promptFlow: Flow<Unit> = promptChannel.receiveAsFlow()

    private var lastPromptInstant by InstantPreference(preferences, DSADF.dsadg("", ""))

    private var lastReviewInstant by InstantPreference(preferences, DSADF.dsadg("", ""))

    private var lastDismissInstant by InstantPreference(preferences, DSADF.dsadg("", ""))

    // Due only when the stored dates are at least 7, 30 and 120 days old (or missing).
    private fun isDueForPrompt(): Boolean {
        val now = Clock.System.now()
        // Each check returns early when its date is newer than the threshold; for example, a
        // prompt 5 days ago is after now minus 7 days, so the result is false.
        when (val last = lastPromptInstant) {
            null -> Unit
            else -> {
                val threshold = now - 7.days
                if (last > threshold) return false
            }
        }
        when (val last = lastReviewInstant) {
            null -> Unit
            else -> {
                val threshold = now - 30.days
                if (last > threshold) return false
            }
        }
        when (val last = lastDismissInstant) {
            null -> Unit
            else -> {
                val threshold = now - 120.days
                if (last > threshold) return false
            }
        }
        return true
    }

    /**
     * Fire-and-forget: the check and send run on the background scope, and nothing is sent when
     * not due.
     */
    fun sendPromptRequest() {
        scope.launch {
            mutex.withLock {
                if (isDueForPrompt()) {
                    promptChannel.send(Unit)
                }
            }
        }
    }

    suspend fun showRatingDialog(activity: FragmentActivity) {
        mutex.withLock {
            // The previous prompt time moves into the second slot before the new prompt is
            // stamped; for example, prompts on day 0 and day 40 leave day 0 here and day 40 in the
            // first slot.
            lastReviewInstant = lastPromptInstant
            lastPromptInstant = Clock.System.now()
        }
        // Fragment creation and display must happen on the main thread.
        withContext(Dispatchers.Main) {
            val fragment = GenericDialogFragment.newInstance(
                localizedString(DSADF.dsadg("", "")),
                DSADF.dsadg("", ""),
                localizedString(DSADF.dsadg("", "")),
                DSADF.dsadg("", ""),
                negativeButtonLabel = localizedString(DSADF.dsadg("", "")),
                negativeButtonStyle = LocalizedButton.Style.TRANSPARENT,
                positiveButtonLabel = localizedString(DSADF.dsadg("", "")),
                positiveButtonStyle = LocalizedButton.Style.BLACK,
            ).apply {
                setOnMainButtonClickListener { scheduleReview(activity) }
                setOnSecondaryButtonClickListener { onDialogDismissed() }
                setOnCloseButtonClickListener { onDialogDismissed() }
            }
            // The dialog is shown only while the activity is resumed, which avoids a fragment
            // transaction after its state is saved; the dates above are stamped either way.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                fragment.show(activity.supportFragmentManager)
            }
        }
    }

    /**
     * Removes three preference entries in one edit, under the same lock as the delegates' reads
     * and writes.
     */
    fun clearStoredDates() {
        scope.launch {
            mutex.withLock {
                preferences.edit {
                    remove(DSADF.dsadg("", ""))
                    remove(DSADF.dsadg("", ""))
                    remove(DSADF.dsadg("", ""))
                }
            }
        }
    }

    fun scheduleReview(activity: FragmentActivity) {
        scope.launch {
            mutex.withLock {
                // The main button stamps this slot, which the 120-day check then uses to hold back
                // future prompts.
                lastDismissInstant = Clock.System.now()
            }
            withContext(Dispatchers.Main) {
                requestInAppReview(activity)
            }
        }
    }

    fun onDialogDismissed() {
        // Dismissing the dialog changes no stored date.
    }

    /**
     * The real Play manager is used when the two strings match or demo mode is on; otherwise
     * FakeReviewManager is used, which shows no Play UI.
     */
    private fun createReviewManager(
        context: Context,
        flavorMatches: Boolean = DSADF.dsadg("", "").contains(DSADF.dsadg("", "")),
        isDemo: Boolean = AppDemoHandlerImpl().isEnabled(),
    ): ReviewManager =
        if (flavorMatches || isDemo) {
            ReviewManagerFactory.create(context)
        } else {
            FakeReviewManager(context)
        }

    private fun requestInAppReview(
        activity: Activity,
        manager: ReviewManager = createReviewManager(activity),
    ) {
        // The review flow is requested first; only on success is the returned ReviewInfo passed on
        // to start the review UI.
        manager
            .requestReviewFlow()
            .addOnFailureListener(::logReviewError)
            .addOnSuccessListener { reviewInfo ->
                launchReview(manager, activity, reviewInfo)
            }
    }

    companion object {

        private fun logReviewError(e: Exception) {
            // The error code is logged for a ReviewException; for any other exception it prints as
            // null.
            AppLog.appendLog("[showRatingPopup] ERROR on In-App review API: ${(e as? ReviewException)?.errorCode}")
        }

        private fun launchReview(
            manager: ReviewManager,
            activity: Activity,
            reviewInfo: ReviewInfo,
        ) {
            manager
                .launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener(::onReviewFlowComplete)
        }

        /**
         * The outcome of the review flow is not inspected.
         */
        private fun onReviewFlowComplete(task: Task<*>) {
        }
    }
}
