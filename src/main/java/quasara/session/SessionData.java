/*
 * Holds the state of one session: its ids, counter, version, endpoint, connector parameters and
 * the subscriptions keyed by signal name. applyConfig loads these from a stored SessionRecord, and
 * toConfig builds a new record back from them. Subscriptions travel as a JSON array of
 * msgId/payload objects through addSubscriptions and toJsonArray. reset restores the constructor's
 * sessionId and empties the subscriptions, leaving every other field as it is.
 */
package quasara.session;

import app.common.logging.Logger;

import cea.session.endpoint.CeaEndpoint;
import sdk.connect.kernel.core.session.storage.SessionRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionData {

    public String sessionId;
    public String counter;
    public String sourceId;
    public String version;
    public String destinationId;
    public CeaEndpoint sessionInfo;
    public SessionParameters connector;
    /**
     * Keyed by SubscriptionData.getSignal(), so a second subscription for the same signal replaces
     * the first, and entries whose payload yields no signal all share the null or "" key.
     */
    public HashMap<String, SubscriptionData> subscriptions;



    public String deviceId;


    /**
     * sourceId, destinationId and sessionInfo stay null until set, so toConfig returns null until
     * an endpoint with a URI has been given.
     */
    public SessionData(SessionParameters connector, String deviceId){
        sessionId ="00000000-0000-0000-0000-000000000000";
        counter = "0";
        version="1.0";
        this.connector = connector;
        this.deviceId = deviceId;
        subscriptions = new HashMap<String, SubscriptionData>();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public SessionParameters getConnector() {
        return connector;
    }

    public void setConnector(SessionParameters connector) {


        this.connector = connector;
    }

    public CeaEndpoint getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(CeaEndpoint sessionInfo) {

        this.sessionInfo = sessionInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void addSubscription(SubscriptionData data){
        subscriptions.put(data.getSignal(),data);
    }

    public void removeSubscription(String signalName){
        subscriptions.remove(signalName);
    }

    /**
     * An element that is not a JSON object is logged and skipped while the rest are still added;
     * entries are merged into the current map rather than replacing it.
     */
    public final void addSubscriptions(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                addSubscription(new SubscriptionData(jsonObject));
            }catch (JSONException e) {
                Logger.instance.debug("setSubscriptions: Exception parsing Json");
            }
        }
    }

    public JSONArray toJsonArray(){
        JSONArray ret = new JSONArray();
        for (Map.Entry<String, SubscriptionData> entry : subscriptions.entrySet()) {
            SubscriptionData data = entry.getValue();
            ret.put(data.toJsonObject());
        }
        return ret;
    }

    /**
     * Needs a non-null connector, because the intervals are written into it; stored subscriptions
     * are added on top of those already held, and a stored one replaces a held one for the same
     * signal.
     */
    public void applyConfig(SessionRecord dbSessionData){
        this.setVersion(dbSessionData.getVersion());
        this.setSessionId(dbSessionData.getSessionId());
        this.setCounter(dbSessionData.getCounter());
        this.setSourceId(dbSessionData.getSourceId());
        this.connector.setHeartbeatInterval(dbSessionData.getHeartbeatInterval());
        this.connector.setRetryInterval(dbSessionData.getRetryInterval());
        addSubscriptions(dbSessionData.getSubscriptions());
    }

    public SessionRecord toConfig() {

        CeaEndpoint sessionInfo = this.getSessionInfo();
        // The endpoint URI and the connector both feed required values of the record, so without
        // them no record is built.
        if (sessionInfo == null || sessionInfo.getUri() == null || this.connector == null) {
            return null;
        }

        // destinationId and deviceId are not part of the record, so applyConfig cannot restore
        // them.
        SessionRecord sessionData = new SessionRecord(
                sessionInfo.getUri().toString(),
                this.getSourceId(),
                this.getSessionId(),
                this.getCounter(),
                this.getVersion(),
                this.connector.getHeartbeatInterval(),
                this.connector.getRetryInterval());
        sessionData.setSubscriptions(toJsonArray());
        return sessionData;
    }


    /**
     * Assigns a new map rather than clearing the old one, so a map obtained earlier through the
     * public field keeps its old entries.
     */
    public void reset(){
        sessionId ="00000000-0000-0000-0000-000000000000";
        subscriptions= new HashMap<String, SubscriptionData>();
    }




}
