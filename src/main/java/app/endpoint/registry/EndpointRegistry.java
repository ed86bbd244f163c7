/*
 * Builds URLs by joining a base endpoint to an API path. The static registry, shared by every
 * instance, maps keys to Entry pairs. Each instance's overrides map endpoint keys to bases, so
 * resolveUrl can differ per instance.
 */
package app.endpoint.registry;

import androidx.collection.SimpleArrayMap;

public class EndpointRegistry {
    public final SimpleArrayMap<String, Entry> overrides = new SimpleArrayMap<>();

    public static void register(String key, String endpointKey, String api) {
        registry.put(key, new Entry(endpointKey, api));
    }

    public Object getEndpoint(String endpointKey) {
        return overrides.get(endpointKey);
    }

    public String resolveUrl(String key) {
        Entry entry = registry.get(key);
        if (entry != null) {
            Object endpoint = getEndpoint(entry.endpointKey);
            // When the entry's endpoint key has no override, the base stored under a null key is
            // used instead.
            if (endpoint == null) {
                endpoint = getEndpoint(null);
            }
            // Example: after register("a", "e", "/p") and overrides holding "e" mapped to "B",
            // resolveUrl("a") returns "B/p".
            return endpoint + entry.api;
        }
        return null;
    }

    public static class Entry {
        public final String endpointKey;
        public final String api;

        public Entry(String endpointKey, String api) {
            this.endpointKey = endpointKey;
            this.api = api;
        }
    }

    public static final SimpleArrayMap<String, Entry> registry = new SimpleArrayMap<>();
}
