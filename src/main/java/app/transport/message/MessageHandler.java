package app.transport.message;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;

import quasara.session.message.SessionMessage;

/**
 * Receives what a TransportReceiver makes of the bytes it reassembles: session messages, the head
 * of a hybrid message whose body is still arriving, vendor data, and invalid messages as errors.
 */
public interface MessageHandler {

    void onSessionMessage(@NonNull SessionMessage message);

    void onHybridMessage(@NonNull SessionMessage message);

    void onVendorData(byte[] data);

    void onError(@NonNull CeaError2 error);
}
