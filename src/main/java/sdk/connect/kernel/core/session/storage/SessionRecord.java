/*
 * Holds one stored session as fixed values set once in the constructor. Only the subscriptions
 * list can be swapped after that, through its setter.
 */
package sdk.connect.kernel.core.session.storage;

import org.json.JSONArray;

/**
 * A session with a head unit as it is stored: the endpoint it runs on, its ids, message counter,
 * protocol version, timing and the signals it is subscribed to.
 */
public class SessionRecord {

    private final String uri;
    private final String sourceId;
    private final String sessionId;
    /**
     * The message counter is kept as text, not as a number.
     */
    private final String counter;
    private final String version;
    /**
     * Both intervals are plain longs copied from the constructor; this class sets no unit and no
     * range on them.
     */
    private final long heartbeatInterval;
    private final long retryInterval;
    /**
     * Starts as an empty array, so a record whose subscriptions were never set returns an empty
     * array rather than null.
     */
    private JSONArray subscriptions = new JSONArray();

    public SessionRecord(String uri, String sourceId, String sessionId, String counter, String version,
                         long heartbeatInterval, long retryInterval) {
        this.uri = uri;
        this.sourceId = sourceId;
        this.sessionId = sessionId;
        this.counter = counter;
        this.version = version;
        this.heartbeatInterval = heartbeatInterval;
        this.retryInterval = retryInterval;
    }

    public String getUri() {
        return uri;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCounter() {
        return counter;
    }

    public String getVersion() {
        return version;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    /**
     * Returns the held array itself, so changes made through it change this record.
     */
    public JSONArray getSubscriptions() {
        return subscriptions;
    }

    /**
     * Replaces the reference and accepts any value, null included.
     */
    public void setSubscriptions(JSONArray subscriptions) {
        this.subscriptions = subscriptions;
    }
}
