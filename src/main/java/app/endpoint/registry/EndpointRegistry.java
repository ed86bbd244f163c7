package app.endpoint.registry;

import androidx.collection.SimpleArrayMap;

public class EndpointRegistry {
    public final SimpleArrayMap<String, Entry2> overrides = new SimpleArrayMap<>();

    public static void register(String key, String endpointKey, String api) {
        registry.put(key, new Entry2(endpointKey, api));
    }

    public Object getEndpoint(String str) {
        return overrides.get(str);
    }

    public String resolveUrl(String str) {
        Entry2 entry = registry.get(str);
        if (entry != null) {
            Object obj = getEndpoint(entry.endpointKey);
            if (obj == null) {
                obj = getEndpoint(null);
            }
            return obj + entry.api;
        }
        return null;
    }

    public static class Entry2 {
        public final String endpointKey;
        public final String api;

        public Entry2(String str, String str2) {
            endpointKey = str;
            api = str2;
        }
    }

    public static final SimpleArrayMap<String, Entry2> registry = new SimpleArrayMap<>();
}
