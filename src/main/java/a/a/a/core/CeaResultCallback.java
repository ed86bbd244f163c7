package a.a.a.core;

import java.util.Date;

/**
 * The outcome of checking a head unit's connection: success, or the error with the head unit's
 * date when the error concerns it (null otherwise).
 */
public interface CeaResultCallback {
    void onSuccess();

    void onError(CeaError2 error, Date date);
}
