package quasara.session;

/**
 * The timing a session with the head unit runs on: the interval of its heartbeats and the interval
 * after which an unanswered message is sent again, both in milliseconds, how often a message is
 * sent again at most, and whether that interval doubles after each try (backoff).
 */
public class SessionParameters {

    private long heartbeatInterval;
    private long retryInterval;
    private int maxRetries;
    private boolean backoffEnabled;

    public SessionParameters(long heartbeatInterval, long retryInterval, int maxRetries, boolean backoffEnabled) {
        this.heartbeatInterval = heartbeatInterval;
        this.retryInterval = retryInterval;
        this.maxRetries = maxRetries;
        this.backoffEnabled = backoffEnabled;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(long heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean isBackoffEnabled() {
        return backoffEnabled;
    }

    public void setBackoffEnabled(boolean backoffEnabled) {
        this.backoffEnabled = backoffEnabled;
    }
}
