package app.cea.api.transport;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;

/** Receives the bytes a transport reads from the head unit, and the errors of its data link. */
public interface MessageListener {

    void onData(byte[] data);

    void onError(@NonNull CeaError2 error);
}
