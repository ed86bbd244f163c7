package com.zaldetra.global.myuconnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the app through its manifest under Robolectric, the Application
 * first, then the launcher activity (or -Dactivity=... with -Dextras=key=value,...), and prints what the
 * screen shows and the activity it starts next.
 *   mvn -q test -Dtest=StartApp [-Dactivity=com.zaldetra.global.myuconnect.activity.LoginActivity] [-Dextras=k=v]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Screen screen = Screen.start(System.getProperty("activity"), System.getProperty("extras"));
        System.out.println("Activity:    " + screen.activity.getClass().getName());
        System.out.println("Texts:");
        for (String t : screen.texts()) System.out.println("  " + t);
        System.out.println("Views:");
        for (String v : screen.views()) System.out.println("  " + v);
        System.out.println("Starts next: " + Screen.describe(screen.next()));
    }
}
