/*
 * Holds a deserialised map of version wrappers and digs out the "iap" file versions from it. It
 * returns a FileVersions built with zeros whenever the map, the wrapper's data, the region map or
 * the "iap" entry is null.
 */
package com.zaldetra.global.myuconnect.model.string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VersionsResponse {

    @Nullable
    public HashMap<String, DataWrapper> versions;

    @Nullable
    public final HashMap<String, DataWrapper> getVersions() {
        return this.versions;
    }

    public final void setVersions(@Nullable HashMap<String, DataWrapper> versions) {
        this.versions = versions;
    }

    @NotNull
    public final FileVersions getFileVersions() {
        HashMap<String, DataWrapper> versionMap = this.versions;
        if (versionMap != null) {
            Collection<DataWrapper> values = versionMap.values();
            // Only one wrapper is ever consulted: the first value in HashMap iteration order,
            // which is not insertion order. The map is expected to hold at least one entry when it
            // is non-null.
            DataWrapper dataWrapper = new ArrayList<>(values).get(0);
            Data data = dataWrapper.getData();
            if (data != null) {
                HashMap<String, FileVersions> regionsContentVersion = data.getRegionsContentCersion();
                if (regionsContentVersion != null) {
                    FileVersions versions = regionsContentVersion.get("iap");
                    if (versions != null) {
                        return versions;
                    }
                }
            }
        }

        return new FileVersions(0, 0);
    }
}
