/*
 * Declares coroutine-style digital key calls keyed by user and vehicle identifier. Each suspending
 * method takes a Kotlin Continuation and returns Object, which under that convention is either the
 * result or a suspension marker. observeVehicleState instead returns a LiveData stream without a
 * continuation. A static helper and DefaultImpls let callers fill in the default deviceId before
 * delegating to deleteDigitalKey.
 */
package app.service;

import androidx.lifecycle.LiveData;

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyDeleteActions;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel;
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState;
import com.xtn.seapsdk.DSADF;

import app.data.repository.ApiResult;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DigitalKeyApi {
    @Nullable
    Object deleteDigitalKey(@NotNull String userId, @NotNull String vin, @Nullable String keyId, @Nullable String deviceId, boolean force, @NotNull DigitalKeyDeleteActions actions, @NotNull Continuation<? super ApiResult<?>> continuation);

    /**
     * Unlike the other suspending calls here, the continuation receives a bare
     * DigitalKeyVehicleState rather than an ApiResult wrapper.
     */
    @Nullable
    Object fetchVehicleState(@NotNull String vin, @NotNull Continuation<? super DigitalKeyVehicleState> continuation);

    @Nullable
    Object getDigitalKeyObjects(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<DigitalKeyModel.DigitalKeyObjectList>> continuation);

    @Nullable
    Object getDigitalKeyVehicleState(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<? extends DigitalKeyVehicleState>> continuation);

    @Nullable
    Object getKeyOwnerName(@NotNull String userId, @NotNull String vin, @NotNull Continuation<? super ApiResult<String>> continuation);

    @NotNull
    LiveData<DigitalKeyVehicleState> observeVehicleState(@NotNull String vin);

    // Each set bit in mask replaces the matching argument with its default value.
    public static Object deleteDigitalKeyDefault(DigitalKeyApi api, String userId, String vin, String keyId, String deviceId, boolean force, DigitalKeyDeleteActions actions, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            // Only the 8 bit, matching deviceId as the fourth argument after userId, vin and
            // keyId, is acted on: mask 12 nulls deviceId but leaves keyId as passed, and mask 7
            // changes nothing.
            if ((mask & 8) != 0) {
                deviceId = null;
            }
            return api.deleteDigitalKey(userId, vin, keyId, deviceId, force, actions, continuation);
        }
        // A non-null marker is rejected, so deleteDigitalKey is reached only when marker is null.
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    /**
     * Static entry point that forwards every argument unchanged to deleteDigitalKeyDefault.
     */
    final class DefaultImpls {
        public static Object deleteDigitalKey(DigitalKeyApi api, String userId, String vin, String keyId, String deviceId, boolean force, DigitalKeyDeleteActions actions, Continuation continuation, int mask, Object marker) {
            return DigitalKeyApi.deleteDigitalKeyDefault(api, userId, vin, keyId, deviceId, force, actions, continuation, mask, marker);
        }
    }
}
