/*
 * Holds one car-link error as an integer code and a description. Each of the three other
 * constructors delegates to the (code, description) one, so both fields are always set, and
 * getMessage and toString are the two text forms built from them.
 */
package a.a.a.core;

import androidx.annotation.NonNull;

import app.sdk.cea.core.error.ErrorCatalog;

import com.inetpsa.cd2.careasyapps.status.CEASDKErrors;

/**
 * An error of the car link: the catalogued code and its description. SDK errors (CEASDKErrors)
 * take codes from 30 on, after the catalogued ones.
 */
public class CeaError2 {
    private final int code;
    private final String description;

    public CeaError2(int code, @NonNull String description) {
        this.code = code;
        this.description = description;
    }

    public CeaError2(@NonNull ErrorCatalog.CertificateErrors error) {
        this(error.getCode(), error.getDescription());
    }

    public CeaError2(@NonNull ErrorCatalog.Codes error) {
        this(error.getCode(), error.getDescription());
    }

    public CeaError2(@NonNull CEASDKErrors error) {
        // The code is 30 plus the constant's position, so the first SDK error gets 30 and the
        // third gets 32. The description is the constant's name.
        this(30 + error.ordinal(), error.name());
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getMessage() {
        // For example, code 31 with description X gives "31: X".
        return code + ": " + description;
    }

    @NonNull
    @Override
    public String toString() {
        return "CeaError(code=" + code + ", description=" + description + ")";
    }
}
