// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): its notification switch.
package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;

public class NotificationManager {
    public void enableNotifications() {
    }

    /** No analytics are recorded: the intent is handed back as it is. */
    public static PendingIntent redirectIntentForAnalytics(Context context, PendingIntent intent, NotificationMessage message, boolean autoCancel) {
        return intent;
    }
}
