/*
 * Shows the calendar events layout and wires its back-button area so that a tap acts like the
 * system back key.
 */
package com.zaldetra.global.myuconnect.activity.calendarsync;

import app.ui.base2.HomeActivity;

import android.os.Bundle;
import android.view.View;

import com.fca.myconnect.iap.R;

import org.jetbrains.annotations.Nullable;

public final class CalendarEventsActivity extends HomeActivity {

    /**
     * The click listener calls this static helper, which passes the tap on to the activity's
     * onBackPressed and ignores the clicked view.
     */
    public static final void onBackClicked(CalendarEventsActivity activity, View it) {
        activity.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_calendar_events);
        View backButton = this.findViewById(R.id.back_btn_layout);
        // The back-button layout may be absent from the inflated layout, so the listener is
        // attached only when findViewById finds it.
        if (backButton != null) {
            backButton.setOnClickListener(it -> onBackClicked(this, it));
        }

    }
}
