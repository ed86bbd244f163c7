/*
 * Declares suspending calls for digital key owner lookups, pairing passwords, shared keys and
 * approvals, vehicle state, and trip reports, summaries and trip lists. Each takes a Kotlin
 * Continuation and returns Object, which under the coroutine convention is either the result or a
 * suspension marker. Apart from deleteTripReport, every call delivers its outcome wrapped in an
 * ApiResult. The getSharedKeysDefault helper and DefaultImpls give a route that nulls status when
 * its mask bit is set before delegating to getSharedKeys.
 */
package app.service;

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyOwnerKeyIdResponse;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyPairingPasswordResponse;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeySharedKeysResponse;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyStatus;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel;
import com.xtn.seapsdk.DSADF;

import app.data.repository.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DigitalKeyTripReportApi {
    /**
     * Unlike every other call in this interface, the continuation receives Unit rather than an
     * ApiResult, so no result wrapper comes back, and no user identifier is passed.
     */
    @Nullable
    Object deleteTripReport(@NotNull String vin, @NotNull Continuation<? super Unit> continuation);

    /**
     * Shares the GetBestOrLastTripV2 body type with getTripsV2ByBestOrLast; this call resolves to
     * a GetBestTripV2Response while that one resolves to a GetTripsV2 value.
     */
    @Nullable
    Object getBestTripV2(@NotNull String userId, @NotNull String vin, @NotNull MelleDorModel.GetBestOrLastTripV2 body, @NotNull Continuation<? super ApiResult<MelleDorModel.GetBestTripV2Response>> continuation);

    @Nullable
    Object getMelleDorSuggestions(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<MelleDorModel.MelleDorSuggestions>> continuation);

    @Nullable
    Object getOwnerKeyId(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<DigitalKeyOwnerKeyIdResponse>> continuation);

    @Nullable
    Object getPairingPassword(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<DigitalKeyPairingPasswordResponse>> continuation);

    /**
     * keyId is required here while status may be null; getSharedKeysDefault passes null for status
     * when bit 8 of its mask is set.
     */
    @Nullable
    Object getSharedKeys(@NotNull String userId, @NotNull String vin, @NotNull String keyId, @Nullable DigitalKeyStatus status, @NotNull Continuation<? super ApiResult<DigitalKeySharedKeysResponse>> continuation);

    /**
     * Resolves to the same TripReportV2Settings type as getTripReportV2Settings but takes no
     * settingsId.
     */
    @Nullable
    Object getTripReportSettings(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportV2Settings>> continuation);

    @Nullable
    Object getTripReportSummary(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportSummary>> continuation);

    @Nullable
    Object getTripReportSummarySettings(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportSummarySettings>> continuation);

    @Nullable
    Object getTripReportV2(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportV2>> continuation);

    /**
     * Same result type as getTripReportV2, with a tripId added to the user and vehicle
     * identifiers.
     */
    @Nullable
    Object getTripReportV2ForTrip(@NotNull String userId, @NotNull String vin, @NotNull String tripId, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportV2>> continuation);

    @Nullable
    Object getTripReportV2Settings(@NotNull String userId, @NotNull String vin, @NotNull String settingsId, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportV2Settings>> continuation);

    /**
     * getTripSummaryByDate, getTripSummaryByPeriod and getTripSummaryByRange share one signature,
     * a startTime and endTime pair as longs plus page and pageSize ints, and each resolves to a
     * TripReportSummary.
     */
    @Nullable
    Object getTripSummaryByDate(@NotNull String userId, @NotNull String vin, long startTime, long endTime, int page, int pageSize, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportSummary>> continuation);

    @Nullable
    Object getTripSummaryByPeriod(@NotNull String userId, @NotNull String vin, long startTime, long endTime, int page, int pageSize, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportSummary>> continuation);

    @Nullable
    Object getTripSummaryByRange(@NotNull String userId, @NotNull String vin, long startTime, long endTime, int page, int pageSize, @NotNull Continuation<? super ApiResult<TripReportModel.TripReportSummary>> continuation);

    @Nullable
    Object getTripsV2(@NotNull String userId, @NotNull String vin, @NotNull MelleDorModel.GetTripsV2Body body, @NotNull Continuation<? super ApiResult<MelleDorModel.GetTripsV2>> continuation);

    @Nullable
    Object getTripsV2ByBestOrLast(@NotNull String userId, @NotNull String vin, @NotNull MelleDorModel.GetBestOrLastTripV2 body, @NotNull Continuation<? super ApiResult<MelleDorModel.GetTripsV2>> continuation);

    /**
     * Resolves to a DigitalKeyVehicleStateResponse, while getVehicleStateValue below resolves to
     * an ApiResult of a DigitalKeyVehicleState subtype for the same user and vehicle arguments.
     */
    @Nullable
    Object getVehicleStateResponse(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<DigitalKeyVehicleStateResponse>> continuation);

    @Nullable
    Object getVehicleStateValue(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<? extends DigitalKeyVehicleState>> continuation);

    /**
     * Takes no settingsId, while updateTripReportV2Settings further down does; both resolve to an
     * ApiResult with an unspecified payload.
     */
    @Nullable
    Object saveTripReportV2Settings(@NotNull String userId, @NotNull String vin, @NotNull TripReportModel.TripReportV2Settings settings, @NotNull Continuation<? super ApiResult<?>> continuation);

    /**
     * keyId may be null here, unlike in getSharedKeys, and the approval body is required.
     */
    @Nullable
    Object submitKeyApproval(@NotNull String userId, @NotNull String vin, @Nullable String keyId, @NotNull DigitalKeyApprovalBody body, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object updateTripReportSummarySettings(@NotNull String userId, @NotNull String vin, @NotNull TripReportModel.TripReportSummarySettings settings, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object updateTripReportV2Settings(@NotNull String userId, @NotNull String vin, @NotNull String settingsId, @NotNull TripReportModel.TripReportV2Settings settings, @NotNull Continuation<? super ApiResult<?>> continuation);

    // Each set bit in mask replaces the matching argument with its default value.
    public static Object getSharedKeysDefault(DigitalKeyTripReportApi api, String userId, String vin, String keyId, DigitalKeyStatus status, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            // Only the 8 bit, matching status as the fourth argument after userId, vin and keyId,
            // is acted on: mask 8 or 12 sends a null status, while mask 4 leaves status as passed.
            if ((mask & 8) != 0) {
                status = null;
            }
            return api.getSharedKeys(userId, vin, keyId, status, continuation);
        }
        // A non-null marker is always rejected with UnsupportedOperationException, so
        // getSharedKeys is reached only when marker is null.
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    /**
     * Static entry point that forwards every argument unchanged to getSharedKeysDefault.
     */
    final class DefaultImpls {
        public static Object getSharedKeys(DigitalKeyTripReportApi api, String userId, String vin, String keyId, DigitalKeyStatus status, Continuation continuation, int mask, Object marker) {
            return DigitalKeyTripReportApi.getSharedKeysDefault(api, userId, vin, keyId, status, continuation, mask, marker);
        }
    }
}
