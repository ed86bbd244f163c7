/*
 * Drives OnboardingStep_StepperAdapter through a real bind: a one-row list of step tags is
 * submitted, a view holder is created and bound, and the row's StepperView is tapped directly. The
 * routing manager and the adapter's listener both append to one calls list, so the order of its
 * entries shows that routing goes back before the listener is told. Taps number the steps from 1,
 * while tags are indexed from 0.
 */
package com.lantera.smartphonestation.core.view.onboarding.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.view.onboarding.interfaces.IOnboardingStepRoutingManager
import com.lantera.smartphonestation.core.view.onboarding.modelview.StepTagInfo
import com.lantera.smartphonestation.core.view.onboarding.modelview.StepperInfoModelView
import com.lantera.smartphonestation.core.view.widgets.stepper.Step
import com.lantera.smartphonestation.core.view.widgets.stepper.StepperView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The onboarding stepper takes the user back to a step already passed, and nowhere else. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingStep_StepperAdapterTest {
    /**
     * Shared log of callbacks; while it stays empty, no tap has had any effect.
     */
    private val calls = mutableListOf<String>()

    private val routing = object : IOnboardingStepRoutingManager {
        override fun redirectToNextStep(isInitialStep: Boolean) {
            calls += "next"
        }

        override suspend fun performFlowCompletion() {
            calls += "complete"
        }

        override fun performBackToStep(stepTag: String) {
            calls += "back to $stepTag"
        }
    }

    private val listener = object : OnboardingStep_StepperAdapter.IOnboardingStep_StepperAdapter {
        override fun onBackStepRedirection(stepTag: String) {
            calls += "told $stepTag"
        }
    }

    /** The stepper of a row listing [tags], the one at [current] flagged current. */
    private fun stepper(tags: List<String>, current: Int): StepperView {
        val adapter = OnboardingStep_StepperAdapter(routing, listener)
        // One row whose StepTagInfo list flags only the tag at index current; -1 flags none.
        adapter.submitList(listOf(StepperInfoModelView(tags.mapIndexed { i, tag -> StepTagInfo(tag, i == current) }, "Steps")))
        // A bare FrameLayout is enough as the parent to inflate the row outside a RecyclerView.
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(holder, 0)
        return holder.itemView.findViewById(R.id.onboarding_stepper_view)
    }

    /**
     * Both flags on the tapped Step are false, so whether a tap counts depends on the step flagged
     * current in the bound data.
     */
    private fun StepperView.tap(number: Int) = onItemClicked(Step(number, isCurrent = false, isCompleted = false))

    @Test
    fun aTapOnAPassedStepRoutesBackThenTellsTheListener() {
        val stepper = stepper(listOf("phone", "notifications", "bluetooth", "car"), current = 2)
        assertEquals(View.VISIBLE, stepper.visibility)
        // Index 2 is step 3, so taps on 3 and 4 hit the current step and a later one.
        stepper.tap(3)
        stepper.tap(4)
        assertEquals("the current and later steps go nowhere", emptyList<String>(), calls)
        // Step 2 maps to index 1, "notifications", which lies before the current step.
        stepper.tap(2)
        assertEquals(listOf("back to notifications", "told notifications"), calls)
    }

    @Test
    fun aSingleStepHidesTheStepperAndWithoutACurrentStepNothingIsTappable() {
        // One tag hides the stepper as INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, stepper(listOf("phone"), current = 0).visibility)
        val noCurrent = stepper(listOf("phone", "car"), current = -1)
        // With no step flagged current, even step 1 counts as not passed.
        noCurrent.tap(1)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun aRowWithoutStepsShowsNoStepper() {
        assertEquals(View.INVISIBLE, stepper(emptyList(), current = -1).visibility)
    }
}
