package cea.session.storage;

import org.json.JSONArray;

/**
 * The state of an open session that SessionStore keeps on disk between runs: the id its file is
 * found by, the session key the head unit gave, the channel, the remote URI the messages go to,
 * the protocol version, the heartbeat and retransmission timeouts, and the signals subscribed.
 */
public class SessionData {
    private final String sessionId;
    private final String finalRemoteUri;
    private final String sessionKey;
    private final String channelId;
    private final String version;
    private final int heartbeat;
    private final int rtxTimeout;
    private JSONArray subscriptions = new JSONArray();

    public SessionData(String sessionId, String finalRemoteUri, String sessionKey, String channelId,
                       String version, int heartbeat, int rtxTimeout) {
        this.sessionId = sessionId;
        this.finalRemoteUri = finalRemoteUri;
        this.sessionKey = sessionKey;
        this.channelId = channelId;
        this.version = version;
        this.heartbeat = heartbeat;
        this.rtxTimeout = rtxTimeout;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFinalRemoteUri() {
        return finalRemoteUri;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVersion() {
        return version;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public int getRtxTimeout() {
        return rtxTimeout;
    }

    public JSONArray getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(JSONArray subscriptions) {
        this.subscriptions = subscriptions;
    }
}
