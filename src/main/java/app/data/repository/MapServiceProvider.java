/*
 * Exposes one non-null getter that returns the DistanceService used for map queries.
 */
package app.data.repository;

import org.jetbrains.annotations.NotNull;

public interface MapServiceProvider {

    @NotNull
    DistanceService getMapService();

}
