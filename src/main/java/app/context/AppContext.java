/*
 * Holds the application Context in a static slot, so code without its own Context can reach it
 * through getInstance().getContext().
 */
package app.context;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

public class AppContext {

    // Shared instance, replaced on every init()
    @SuppressLint("StaticFieldLeak")
    public static AppContext instance = null;

    public final Context context;
    
    public AppContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns null until init has run, so init must come first.
     */
    public static AppContext getInstance()
    {
        return instance;
    }


    public static void init(@NonNull Context context)
    {
        instance = new AppContext(context);
    }


    // Getter methods
    @NonNull
    public Context getContext()
    {
        return context;
    }

}
