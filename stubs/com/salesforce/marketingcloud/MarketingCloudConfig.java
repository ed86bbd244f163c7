// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): the app's settings.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {
    private MarketingCloudConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The settings are kept nowhere: there is no server to reach, and no push to show. */
    public static class Builder {

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder setSenderId(String senderId) {
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            return this;
        }

        public Builder setMid(String mid) {
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig();
        }
    }
}
