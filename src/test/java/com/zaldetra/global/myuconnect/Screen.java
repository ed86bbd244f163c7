/*
 * Test helper that starts an activity from an Intent resolved as the system would, lets the main
 * looper run, and then reads back what the window shows. start builds the Intent, adds string
 * extras parsed from a comma list, and builds the activity through Robolectric's full setup. It
 * then advances the looper by ten seconds. texts and views share one recursive walk over the decor
 * view, which fills whichever list is passed non-null. next and describe report the activity the
 * screen started afterwards.
 */
package com.zaldetra.global.myuconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts a screen the way the system does (through the manifest) and reads back what it shows. */
final class Screen {
    final Activity activity;

    private Screen(Activity activity) {
        this.activity = activity;
    }

    /** The launcher activity of the manifest, or the named one; extras as "key=value,key2=value2". */
    static Screen start(String activityName, String extras) throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A null or empty name asks the package manager for the app's launch intent. Otherwise the
        // named class is targeted inside the app's package.
        Intent intent = activityName == null || activityName.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activityName);
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                // The limit of 2 keeps any further "=" in the value: "a=b=c" gives key a and value
                // "b=c", and a pair with no "=" gets an empty value.
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        // The class is taken from the resolved component, so the launcher case works with no name
        // given. asSubclass throws if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // idleFor advances the paused main looper by ten seconds, running every task posted for
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return new Screen(activity);
    }

    /** The texts of the visible text views, top to bottom. */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), 0, out, null);
        return out;
    }

    /** The visible views with their ids, indented by depth. */
    List<String> views() {
        List<String> out = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), 0, null, out);
        return out;
    }

    /** The activity this screen started next, or null. */
    Intent next() {
        // The activity's own record is checked first, then the application's, because a start may
        // go through either context.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void walk(View v, int depth, List<String> texts, List<String> views) {
        // An invisible view returns before its children are walked, so its whole subtree is left
        // out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (texts != null && v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are dropped, so only text views showing something are listed.
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (views != null) {
            String id = "";
            // A view without an id gets no suffix, and an id the resources can't name falls back
            // to its number.
            if (v.getId() != View.NO_ID) {
                try {
                    id = " #" + v.getResources().getResourceEntryName(v.getId());
                } catch (Resources.NotFoundException e) {
                    id = " #" + v.getId();
                }
            }
            // Two spaces per level of depth, with the decor view at depth 0.
            views.add("  ".repeat(depth) + v.getClass().getName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1, texts, views);
        }
    }

    static String describe(Intent intent) {
        if (intent == null) return "(none)";
        // Without an explicit component, the action and the data are printed instead, with "null"
        // for whichever is missing.
        StringBuilder s = new StringBuilder(String.valueOf(intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()));
        Bundle b = intent.getExtras();
        // Each extra is appended as key=value after the class or action.
        if (b != null) for (String k : b.keySet()) s.append(" ").append(k).append("=").append(b.get(k));
        return s.toString();
    }
}
