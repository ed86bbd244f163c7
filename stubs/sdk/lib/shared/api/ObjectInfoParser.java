// Stand-in for the dralelix link SDK's shared API (not served by any registry): reads an object's description (its name, position and properties) from JSON.
package sdk.lib.shared.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectInfoParser {
    private ObjectInfoParser() {
    }

    /** Fills [object] from [json]; false, leaving it as it was, when the JSON has no name or cannot be read. */
    public static boolean parse(DQObject object, String json) {
        if (object == null || json == null) {
            return false;
        }
        try {
            JSONObject info = new JSONObject(json);
            String name = info.optString("name", null);
            if (name == null) {
                return false;
            }
            object.describe(name, info.optDouble("latitude", 0.0), info.optDouble("longitude", 0.0));
            JSONArray properties = info.optJSONArray("properties");
            if (properties != null) {
                for (int i = 0; i < properties.length(); i++) {
                    Object entry = properties.get(i);
                    String propertyName = entry instanceof JSONObject ? ((JSONObject) entry).optString("name", null) : String.valueOf(entry);
                    if (propertyName != null) {
                        object.addProperty(new DQProperty(propertyName));
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
