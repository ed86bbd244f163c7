package app.cea.api.transport;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cea.session.endpoint.CeaEndpoint;

import java.util.List;

/** Hears what happens to a transport's link: endpoints found and lost, connect, disconnect, errors. */
public interface ConnectionListener {

    void onEndpointFound(@NonNull CeaEndpoint endpoint);

    void onEndpointDisappeared(@NonNull List<String> endpoints);

    void onConnect(@Nullable CeaEndpoint endpoint);

    void onDisconnect(@NonNull CeaError2 error);

    void onError(@NonNull CeaError2 error);
}
