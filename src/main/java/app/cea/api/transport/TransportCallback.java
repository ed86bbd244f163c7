package app.cea.api.transport;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;

/** Answer of a transport's start or stop: done, or why not. */
public interface TransportCallback {

    void result();

    void error(@NonNull CeaError2 error);
}
