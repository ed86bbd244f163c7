// Stand-in for the vendor car SDK's navigation component (careasyapps_navigation_component, not served by any registry): reads a stored destination, tolerating missing fields.
package com.inetpsa.cd2.careasyapps_navigation_component.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.inetpsa.cd2.careasyapps_navigation_component.model.HistoryLocation;

import java.lang.reflect.Type;

/** Reads a destination written by Gson from [HistoryLocation]'s fields; a missing or null field keeps its default. */
public class HistoryLocationDeserializer implements JsonDeserializer<HistoryLocation> {
    @Override
    public HistoryLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            throw new JsonParseException("A destination is a JSON object: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        HistoryLocation location = new HistoryLocation();
        if (has(object, "address")) {
            location.setAddress(object.get("address").getAsString());
        }
        if (has(object, "latitude")) {
            location.setLatitude(object.get("latitude").getAsDouble());
        }
        if (has(object, "longitude")) {
            location.setLongitude(object.get("longitude").getAsDouble());
        }
        if (has(object, "timestamp")) {
            location.setTimestamp(object.get("timestamp").getAsLong());
        }
        if (has(object, "rating")) {
            location.setRating(object.get("rating").getAsInt());
        }
        return location;
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }
}
