package app.sdk.cea.core.error;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;

/**
 * Thrown when a car link object can't be set up; it carries the catalogued error.
 */
public class CeaException extends Exception {
    @NonNull
    private final CeaError2 error;

    public CeaException(@NonNull CeaError2 error) {
        super(error.getMessage());
        this.error = error;
    }

    @NonNull
    public CeaError2 getError() {
        return error;
    }
}
