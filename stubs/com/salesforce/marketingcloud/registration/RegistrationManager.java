// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): the device's registration, kept on the device.
package com.salesforce.marketingcloud.registration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegistrationManager {
    private final String deviceId = UUID.randomUUID().toString();
    private final Map<String, String> attributes = new HashMap<>();
    private String contactKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getContactKey() {
        return contactKey;
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    public Editor edit() {
        return new Editor();
    }

    /** Changes take effect on commit. */
    public class Editor {
        private String newContactKey;

        public Editor setContactKey(String contactKey) {
            this.newContactKey = contactKey;
            return this;
        }

        public boolean commit() {
            contactKey = newContactKey;
            return true;
        }
    }
}
