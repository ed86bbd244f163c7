// Stand-in for the Gigya Android SDK (not served by any registry): the answer of an API call, read from its JSON.
package com.gigya.android.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GigyaApiResponse {
    private static final Gson GSON = new Gson();
    private final String json;
    private final JsonObject body;

    public GigyaApiResponse(String json) {
        this.json = json;
        this.body = JsonParser.parseString(json).getAsJsonObject();
    }

    public String asJson() {
        return json;
    }

    public Map<String, Object> asMap() {
        return GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
    }

    public int getErrorCode() {
        return getIntField("errorCode");
    }

    public String getErrorDetails() {
        JsonElement value = body.get("errorDetails");
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The top-level field named [key] read as [clazz], or null when there is none. */
    public <V> V getField(String key, Class<V> clazz) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, clazz);
    }

    private int getIntField(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    @Override
    public String toString() {
        return json;
    }
}
