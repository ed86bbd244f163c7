package a.a.a.core;

import androidx.annotation.NonNull;

/**
 * An error answered by device discovery or by a device request: the catalogued code and its
 * description.
 */
public class DeviceFactoryError {
    private final int code;
    private final String description;

    public DeviceFactoryError(int code, @NonNull String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceFactoryError(code=" + code + ", description=" + description + ")";
    }
}
