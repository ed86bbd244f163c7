/*
 * Declares four asynchronous Google Maps queries: a distance matrix from one origin to many
 * destinations, a nearby search by place type, details for one place id, and a free-text search.
 * Each takes a Kotlin Continuation and returns Object, the Java form of a suspend function. Each
 * may throw the Maps client's ApiException, InterruptedException or IOException.
 */
package app.data.repository;

import com.google.maps.errors.ApiException;
import com.google.maps.model.DistanceMatrix;
import com.google.maps.model.LatLng;
import com.google.maps.model.PlaceDetails;
import com.google.maps.model.PlaceType;
import com.google.maps.model.PlacesSearchResponse;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DistanceService {
    @Nullable
    Object distance(final @NotNull LatLng origin, final @NotNull List<? extends LatLng> destinations, final @NotNull Continuation<? super DistanceMatrix> cont) throws ApiException, InterruptedException, IOException;

    @Nullable
    Object nearbySearch(final @NotNull PlaceType type, final @NotNull LatLng location, final @NotNull Continuation<? super PlacesSearchResponse> cont) throws ApiException, InterruptedException, IOException;

    @Nullable
    Object placeDetails(final @NotNull String placeId, final @NotNull Continuation<? super PlaceDetails> cont) throws ApiException, InterruptedException, IOException;

    /**
     * optLoc is the only nullable argument across the four queries.
     */
    @Nullable
    Object textSearch(final @NotNull String query, final @Nullable LatLng optLoc, final @NotNull Continuation<? super PlacesSearchResponse> cont) throws ApiException, InterruptedException, IOException;
}
