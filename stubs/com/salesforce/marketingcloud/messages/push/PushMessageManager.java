// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): push handling; no Marketing Cloud server sends pushes here.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {
    /** No push comes from a Marketing Cloud server here. */
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return false;
    }

    public boolean handleMessage(RemoteMessage message) {
        return false;
    }

    /** The token would go to the server: there is none. */
    public void setPushToken(String token) {
    }
}
