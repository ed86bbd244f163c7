/*
 * Models the payload part of a session message: an optional type, query array, integer status and
 * result array. Outgoing payloads are built from a type and a query string, while incoming ones
 * are read from a JSON string or object by parseFields, which runs the four parse steps in turn.
 * toJsonObject and toString write back only the fields that are set. A payload that is parsed and
 * then written again therefore drops its unset fields and the query string.
 */
package quasara.session.message;

import app.common.logging.Logger;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.kernel.session.messages.CeaSessionMsgType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CeaPayload {

    public CeaSessionMsgType type;
    public JSONArray queryArray;
    /**
     * Only the type-and-query constructor sets this, and it is never serialized.
     */
    public String queryString;
    public int status;
    public JSONArray resultArray;

    public CeaPayload() {
        status = 0;
    }

    /**
     * The query must be JSON array text such as [{"speed":{}}]; object text or invalid JSON
     * throws, and queryString is then left null.
     */
    public CeaPayload(CeaSessionMsgType type, String query) throws SessionException {
        Logger.instance.debug("CeaPayload: type and query string");

        this.type = type;

        try {
            this.queryArray = new JSONArray(query);
            this.queryString = query;
        } catch (Exception e) {
            Logger.instance.debug("CeaPayload: Exception parsing query string");
            throw new SessionException("Exception parsing query string");
        }
    }

    /**
     * Only malformed JSON is mapped here, because field errors already arrive from parseFields as
     * SessionException.
     */
    public CeaPayload(String jsonString) throws SessionException {

        try {
            JSONObject mainObject = new JSONObject(jsonString);
            parseFields(mainObject);
        } catch (JSONException e) {
            Logger.instance.debug("CeaPayload: Exception parsing string payload");
            throw new SessionException("Exception parsing string payload");
        }
    }

    public CeaPayload(JSONObject jObject) throws SessionException {
        parseFields(jObject);
    }

    public CeaSessionMsgType getType() {
        return type;
    }

    public void setType(CeaSessionMsgType type) {
        this.type = type;
    }

    public JSONArray getQuery() {
        return queryArray;
    }

    public void setQuery(JSONArray query) {
        this.queryArray = query;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONArray getResult() {
        return resultArray;
    }

    public void setResult(JSONArray result) {
        this.resultArray = result;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    /**
     * Each key is optional, and a missing key leaves its field as it was. The first failing step
     * stops the remaining ones, with the fields from earlier steps already set.
     */
    public final void parseFields(JSONObject jObject) throws SessionException {
        parseType(jObject);
        parseStatus(jObject);
        parseResult(jObject);
        parseQuery(jObject);
    }

    public final void parseType(JSONObject jObject) throws SessionException {
        if (jObject.has("type")) {
            try {
                // A type name unknown to CeaSessionMsgType leaves type unchanged without raising
                // an error.
                if (CeaSessionMsgType.contains(jObject.getString("type"))) {
                    type = CeaSessionMsgType.valueOf(jObject.getString("type"));
                }
            } catch (Exception e) {
                Logger.instance.debug("validateType: exception");
                throw new SessionException("Exception validating type");
            }
        }
    }

    public final void parseStatus(JSONObject jObject) throws SessionException {
        if (jObject.has("status")) {
            try {
                // getInt also accepts numeric text, so the string form that toJsonObject writes,
                // for example "3", reads back as 3.
                status = jObject.getInt("status");
            } catch (Exception e) {
                Logger.instance.debug("validateStatus: exception");
                throw new SessionException("Exception validating status");
            }
        }
    }

    public final void parseResult(JSONObject jObject) throws SessionException {
        if (jObject.has("result")) {
            try {

                resultArray = jObject.getJSONArray("result");
            } catch (Exception e) {
                Logger.instance.debug("validateResult: exception");
                throw new SessionException("Exception validating result");
            }
        }
    }

    public final void parseQuery(JSONObject jObject) throws SessionException {
        if (jObject.has("query")) {
            try {

                queryArray = jObject.getJSONArray("query");

            } catch (Exception e) {
                Logger.instance.debug("validateResult: exception");
                throw new SessionException("Exception validating result");
            }
        }
    }


    @NonNull
    @Override
    public String toString() {
        JSONObject jObject = this.toJsonObject();
        return jObject.toString();
    }

    public JSONObject toJsonObject() {

        JSONObject jObject;
        try {
            jObject = new JSONObject();
            if (type != null) {
                jObject.put("type", type.toString());
            }
            if (queryArray != null) {
                jObject.put("query", queryArray);
            }

            // Status 0 is left out, and parseStatus then keeps 0, so the round trip still holds.
            if (status != 0) {
                jObject.put("status", Integer.toString(status));
            }

            if (resultArray != null) {
                jObject.put("result", resultArray);
            }

            return jObject;

        } catch (Exception e) {
            Logger.instance.debug("toJson: Exception parsing CeaPayload to json");
        }

        // On an exception the partly built object is dropped and an empty one is returned, so
        // toString then gives "{}".
        return new JSONObject();
    }
}
