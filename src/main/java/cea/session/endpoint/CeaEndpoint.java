/*
 * Holds an endpoint's URI, UUID and service name in public final fields, also exposed through
 * getters. The constructor makes no null checks.
 */
package cea.session.endpoint;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.UUID;

public class CeaEndpoint {
    public final URI uri;
    public final UUID uuid;
    public final String serviceName;

    public CeaEndpoint(URI endpointURI, UUID endpointUUID, String serviceName) {
        this.uri = endpointURI;
        this.uuid = endpointUUID;
        this.serviceName = serviceName;
    }

    public URI getUri() {
        return uri;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getServiceName() {
        return serviceName;
    }

    @NonNull
    @Override
    public String toString() {
        // Quotes the service name in single quotes; a null field prints as the text null through
        // string concatenation.
        return "CeaEndpoint{" +
                "endpointURI=" + uri +
                ", endpointUUID=" + uuid +
                ", serviceName=\'" + serviceName + '\'' +
                '}';
    }
}
