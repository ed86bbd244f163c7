/*
 * Declares one boolean check, canConfirm, over service scheduler review-and-confirm fragment
 * arguments; implementations decide the rule.
 */
package app.alerts.ui;

import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerReviewAndConfirmFragmentArgs;

import org.jetbrains.annotations.NotNull;

public interface ServiceScheduleGate {
    boolean canConfirm(@NotNull ServiceSchedulerReviewAndConfirmFragmentArgs args);
}
