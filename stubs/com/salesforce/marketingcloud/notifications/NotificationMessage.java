// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): a pushed message to show.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public class NotificationMessage {
    private final Map<String, String> customKeys;

    public NotificationMessage(Map<String, String> customKeys) {
        this.customKeys = customKeys;
    }

    public Map<String, String> customKeys() {
        return customKeys;
    }
}
