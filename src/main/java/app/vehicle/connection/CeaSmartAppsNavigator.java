/*
 * Declares an asynchronous vehicle-connection API covering discovery, configuration, connection,
 * navigation destinations, trips, privacy settings and data requests on CeaSmartAppsDevice or
 * QuasaraDevice targets. Apart from isDeviceSupported and registerListener, operations report
 * their outcome through callbacks rather than a return value. The usual shape is a success
 * function, with no argument or taking the result, plus a failure function taking a VCError.
 * NavigatorDefaults adds a static helper that calls discover with flag omitted.
 */
package app.vehicle.connection;

import android.content.Intent;

import app.vehicle.callbacks.listener.ConnectionListener;

import com.inetpsa.cd2.careasyapps.CeaBrand;
import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice;
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice;
import com.inetpsa.cd2.vehicleconnection.model.VCError;
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation;
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationStatus;
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy;
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus;
import com.inetpsa.cd2.vehicleconnection.model.VCTrip;

import java.util.Map;

import kotlin.ReplaceWith;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CeaSmartAppsNavigator {
    void activateDevice(@NotNull String code, @NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void configure(@Nullable Boolean flag, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void configureDevice(@NotNull CeaSmartAppsDevice device, boolean firstOption, boolean secondOption, boolean thirdOption, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void discover(@NotNull CeaBrand brand, @NotNull CeaEnvironment environment, @Nullable Boolean flag, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void connectQuasaraDevice(@NotNull QuasaraDevice quasaraDevice, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void disconnect(@NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void disconnectDevice(@NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Takes only a success callback, so this call has no VCError path.
     */
    void fetchLastDestination(@NotNull Function1<? super VCNavigationLocation, Unit> success);

    void getPrivacySettings(@NotNull CeaSmartAppsDevice device, @NotNull Function1<? super VCPrivacy, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void getTripSummary(@NotNull CeaSmartAppsDevice device, @NotNull Function1<? super VCTrip, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void getVehicleInfo(@NotNull CeaSmartAppsDevice device, @NotNull Function1<? super Map<String, String>, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * The one synchronous query here; it answers with a boolean instead of through callbacks.
     */
    boolean isDeviceSupported(@NotNull CeaSmartAppsDevice device);

    void parseDestinationFromIntent(@NotNull Intent intent, @NotNull Function1<? super VCNavigationLocation, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void parseDestinationFromText(@NotNull String text, @NotNull Function1<? super VCNavigationLocation, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void registerListener(@NotNull ConnectionListener listener);

    void requestData(@NotNull String key, @NotNull CeaSmartAppsDevice device, @NotNull Function1<Object, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Differs from requestData by an extra no-argument fallback callback; success receives the
     * value as a plain Object that the caller must cast.
     */
    void requestDataWithFallback(@NotNull String key, @NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> fallback, @NotNull Function1<Object, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void resetNavigation(@NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * All three outcome callbacks take no arguments, so failure here carries no VCError, and
     * cancel is a separate outcome.
     */
    void runSmartAppAction(@NotNull CeaSmartAppsDevice device, int action, @NotNull Function0<Unit> success, @NotNull Function0<Unit> cancel, @NotNull Function0<Unit> failure);

    void sendCommand(@NotNull String key, @NotNull Object value, @NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Success receives a VCSendNavigationStatus, as in the non-legacy intent and text variants
     * below.
     */
    void sendDestination(@NotNull CeaSmartAppsDevice device, @NotNull VCNavigationLocation location, @NotNull Function1<? super VCSendNavigationStatus, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * The legacy form keeps an extra boolean and reports the parsed location with a
     * VCNavigationStatus; the replacement named in the annotation drops the boolean and reports a
     * VCSendNavigationStatus instead.
     */
    @kotlin.Deprecated(message = "Deprecated, will be removed in future versions", replaceWith = @ReplaceWith(expression = "sendDestinationFromIntent(device,intent,success,failure)", imports = {}))
    void sendDestinationFromIntentLegacy(@NotNull CeaSmartAppsDevice device, @NotNull Intent intent, boolean flag, @NotNull Function2<? super VCNavigationLocation, ? super VCNavigationStatus, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void sendDestinationFromIntent(@NotNull CeaSmartAppsDevice device, @NotNull Intent intent, @NotNull Function2<? super VCNavigationLocation, ? super VCSendNavigationStatus, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Same pairing as the intent version: the replacement removes flag and switches the success
     * status type to VCSendNavigationStatus.
     */
    @kotlin.Deprecated(message = "Deprecated, will be removed in future versions", replaceWith = @ReplaceWith(expression = "sendDestinationFromText(device,text,success,failure)", imports = {}))
    void sendDestinationFromTextLegacy(@NotNull CeaSmartAppsDevice device, @NotNull String text, boolean flag, @NotNull Function2<? super VCNavigationLocation, ? super VCNavigationStatus, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void sendDestinationFromText(@NotNull CeaSmartAppsDevice device, @NotNull String text, @NotNull Function2<? super VCNavigationLocation, ? super VCSendNavigationStatus, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    void setFeatureEnabled(@NotNull CeaSmartAppsDevice device, int feature, @NotNull Function1<? super Boolean, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Besides success and failure, takes a no-argument started callback; success receives the
     * resulting VCTrip.
     */
    void startTrip(@NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> started, @NotNull Function1<? super VCTrip, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Shares the started, success and failure shape of startTrip, with success receiving a
     * VCPrivacy.
     */
    void updatePrivacySettings(@NotNull CeaSmartAppsDevice device, @NotNull Function0<Unit> started, @NotNull Function1<? super VCPrivacy, Unit> success, @NotNull Function1<? super VCError, Unit> failure);

    /**
     * Lets callers invoke discover with flag left out, the way a Kotlin default argument would.
     */
    public static final class NavigatorDefaults {
        public static void discover(CeaSmartAppsNavigator navigator, CeaBrand brand, CeaEnvironment environment, Boolean flag, Function0 success, Function1 failure, int mask, Object handler) {
            // A non-null handler is refused with UnsupportedOperationException before anything is
            // called.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: discover");
            }
            // Bit value 4 of mask marks flag as omitted, so it is replaced with null. Mask 4
            // passes null while mask 0 passes flag unchanged; brand, environment and the callbacks
            // always go through as given.
            navigator.discover(brand, environment, (mask & 4) != 0 ? null : flag, success, failure);
        }
    }
}
