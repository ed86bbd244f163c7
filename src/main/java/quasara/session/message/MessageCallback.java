/*
 * Receives the outcome of one session message: success with message id, status and optional data,
 * an error, or raw data bytes.
 */
package quasara.session.message;

import a.a.a.core.CeaError2;

import app.sdk.cea.core.error.ErrorCatalog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MessageCallback {



    void success(@Nullable String msgId, @NonNull ErrorCatalog status, @Nullable byte[] data);



    void error(@NonNull CeaError2 error);


    void onQuasaraData(@NonNull final byte[] data);

}
