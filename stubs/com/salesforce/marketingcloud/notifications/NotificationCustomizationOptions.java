// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): how the app builds a notification.
package com.salesforce.marketingcloud.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationCustomizationOptions {
    public interface NotificationBuilder {
        NotificationCompat.Builder setupNotificationBuilder(Context context, NotificationMessage message);
    }

    private NotificationCustomizationOptions() {
    }

    public static NotificationCustomizationOptions create(NotificationBuilder builder) {
        return new NotificationCustomizationOptions();
    }
}
