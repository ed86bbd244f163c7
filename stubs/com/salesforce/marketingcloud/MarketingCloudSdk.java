// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): the SDK instance; it keeps the registration on the device and sends nothing.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {
    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final NotificationManager notificationManager = new NotificationManager();
    private final RegistrationManager registrationManager = new RegistrationManager();
    private final PushMessageManager pushMessageManager = new PushMessageManager();

    private MarketingCloudSdk() {
    }

    /** Starts the SDK, then hands it to every requestSdk call made before. */
    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        List<WhenReadyListener> ready;
        synchronized (MarketingCloudSdk.class) {
            if (instance == null) {
                instance = new MarketingCloudSdk();
            }
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        listener.complete(new InitializationStatus(InitializationStatus.Status.SUCCESS));
        for (WhenReadyListener each : ready) {
            each.ready(instance);
        }
    }

    /** Hands the SDK over once it is started. */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }
}
