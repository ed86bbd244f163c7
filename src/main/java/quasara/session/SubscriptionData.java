/*
 * Stores one subscription as a message id plus its payload JSON text, and reads it from or writes
 * it to a {msgId, payload} JSON object for SessionData's stored list. The signal name is not
 * stored: getSignal parses it from the payload's query array on every call.
 */
package quasara.session;

import app.common.logging.Logger;

import quasara.session.message.CeaPayload;
import quasara.session.message.SessionException;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionData {

    public final static String MSG_ID_KEY = "msgId";

    public final static String PAYLOAD_KEY = "payload";
    public final static String PERIOD_KEY = "period";
    public final static String TOLERANCE_KEY = "tolerance";


    public String msgId;
    public String payload;

    public SubscriptionData(String id, String payload){
         msgId=id ;
         this.payload=payload;
      }

    /**
     * A missing key leaves its field null, and a parse error is only logged, so construction never
     * fails.
     */
    public SubscriptionData(JSONObject jObject) {

        try {
            if (jObject.has(MSG_ID_KEY)) {
                this.msgId = jObject.getString(MSG_ID_KEY);
            }

            if (jObject.has(PAYLOAD_KEY)) {
                this.payload = jObject.getString(PAYLOAD_KEY);
            }
        } catch (JSONException e) {
            Logger.instance.debug("CeaSubscriptionData: Exception parsing subscriptionData json");
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    // The signal name is the key of the first query entry that is neither period nor tolerance.
    public static String parseSignal(JSONArray query){
        // Returns "" when the query is null or empty or its first element is not an object,
        // because the resulting exception is caught. With several keys other than period and
        // tolerance, the last one iterated is kept; for example, [{"period":1,"speed":{}}] gives
        // "speed".
        String result="";
        try {
            Iterator<String> keys = ((JSONObject) query.get(0)).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals(PERIOD_KEY) && !key.equals(TOLERANCE_KEY)) {
                    result=key;
                }
            }
        }catch (Exception e){
            Logger.instance.debug("getSignal: Exception parsing query");
        }
        return  result;


    }

    /**
     * Returns null only when the payload text is not a JSON object; a payload without a query
     * gives "" through parseSignal.
     */
    public String getSignal(){
        try {
            CeaPayload payloadObject = new CeaPayload( payload);
            return parseSignal(payloadObject.getQuery());
        }catch (SessionException e){
            Logger.instance.debug("getSignal: Exception parsing string payload");
            return null;
        }

    }

    public JSONObject toJsonObject(){
        try {
            JSONObject jObject = new JSONObject();
            // put with a null value leaves the key out, so a null field reads back as null through
            // the JSON constructor.
            jObject.put(MSG_ID_KEY,msgId);
            jObject.put(PAYLOAD_KEY,payload);
            return jObject;
        }catch (JSONException e){
            Logger.instance.debug("toJsonObject: Exception creating json");
            return null;
        }
    }

}
