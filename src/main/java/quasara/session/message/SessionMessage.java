/*
 * Represents one session message: id, version, source and destination URIs, session key,
 * timestamp, optional session command and a CeaPayload. Messages built from SessionData start
 * their own HandlerThread and, except for SUBSCRIPTION_DONE, a retry timer. Each timeout calls the
 * MessageListenerRegistry's onRetry, and onMaxRetries once retries are used up. The byte
 * constructor instead parses and validates UTF-8 JSON through parseData and starts no thread.
 * toString gives the JSON text of either kind; stopTimer cancels the pending retry, and
 * releaseThread ends the thread, which otherwise keeps running.
 */
package quasara.session.message;

import a.a.a.core.BluetoothEndpoints;

import app.common.logging.Logger;

import quasara.session.SessionData;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inetpsa.cd2.careasyapps.kernel.session.messages.CeaSessionMsgCategory;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionMessage {

    public static final String DATE_FORMAT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_FORMAT_SECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String UTC_ZONE = "UTC";

    /**
     * Matches five groups of 8, 4, 4, 4 and 12 digits or uppercase letters; a lowercase letter
     * anywhere, or any other group length, fails the match.
     */
    public static final String SESSION_KEY_PATTERN = "[0-9A-Z]{8}-[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{12}";
    /**
     * Every heartbeat carries this fixed id instead of a random UUID, and both send and the byte
     * constructor recognise heartbeats by it.
     */
    public static final String HEARTBEAT_ID = "00000000-0000-0000-0000-000000000001";

    public String id;

    public Long timestamp; // epoch time in ms
    public String version;
    public String srcId;
    public String dstId;
    public CeaPayload payload;
    public String sessionKey;
    public String sessionCmd;
    public CeaSessionMsgCategory category;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getDstId() {
        return dstId;
    }

    public void setDstId(String dstId) {
        this.dstId = dstId;
    }

    public CeaPayload getPayload() {
        return payload;
    }

    public void setPayload(CeaPayload payload) {
        this.payload = payload;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }


    public String getSessionCmd() {
        return sessionCmd;
    }

    public void setSessionCmd(String sessionCmd) {
        this.sessionCmd = sessionCmd;
    }

    public CeaSessionMsgCategory getCategory() {
        return category;
    }

    public void setCategory(CeaSessionMsgCategory category) {
        this.category = category;
    }


    @Nullable
    public MessageCallback getCallback() {
        return callback;
    }

    public void setCallback(@NonNull MessageCallback callback) {
        this.callback = callback;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public boolean hasRawData() {
        return rawData != null;
    }

    public String lastCharOfSrcId() {
        String result = "";
        if (srcId != null) {
            result = srcId.substring(srcId.length() - 1);
        }
        return result;
    }

    public String lastCharOfDstId() {
        String result = "";
        if (dstId != null) {
            result = dstId.substring(dstId.length() - 1);
        }
        return result;
    }

    /**
     * Delay of the last backoff timer; nextRetryInterval doubles it, or resets it to retryInterval
     * while retryCount is at most 1.
     */
    public long currentInterval;

    public MessageCallback callback;

    /**
     * Base delay in ms handed to postDelayed, which holds the heartbeat interval for heartbeats; a
     * value of 0 or less makes startTimer post nothing.
     */
    public long retryInterval;
    /**
     * Timeouts counted so far; heartbeats never increase it.
     */
    public int retryCount;
    public int maxRetries;
    @Nullable
    public MessageListenerRegistry listener;
    public boolean backoff;
    public byte[] rawData;
    public boolean sent;

    /**
     * Only the SessionData constructor creates the handler and its thread; for parsed messages
     * both stay null, so the timer methods post nothing.
     */
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * stopTimer removes callbacks by this exact Runnable instance, so it must stay the same object
     * while a timer is pending.
     */
    public Runnable retryTask;

    public SessionMessage(SessionData sessionData,
                          CeaSessionMsgCategory category,
                          CeaPayload payload,
                          @NonNull MessageListenerRegistry registry,
                          MessageCallback callback) {
        Logger.instance.debug("CeaSessionMsg: ");
        this.category = category;
        if (category != CeaSessionMsgCategory.HEARTBEAT) {
            this.id = generateId();
        } else {
            this.id = HEARTBEAT_ID;
        }


        // An outgoing message takes the session's destinationId as its srcId and the session's
        // sourceId as its dstId.
        this.version = sessionData.getVersion();
        this.srcId = sessionData.getDestinationId();
        this.dstId = sessionData.getSourceId();
        this.sessionKey = sessionData.getSessionId();
        this.timestamp = new Date().getTime();
        this.payload = payload;
        this.listener = registry;
        this.callback = callback;
        this.retryCount = 0;
        // The retry settings are copied once, so later changes to the connector do not affect this
        // message.
        this.retryInterval = sessionData.getConnector().getRetryInterval();
        this.currentInterval = sessionData.getConnector().getRetryInterval();
        this.maxRetries = sessionData.getConnector().getMaxRetries();
        this.backoff = sessionData.getConnector().isBackoffEnabled();

        // The thread must exist before startTimer posts to it, and the heartbeat interval is
        // assigned before the first startTimer so that the first delay uses it; currentInterval
        // keeps the retry interval.
        startHandlerThread();
        if(category == CeaSessionMsgCategory.HEARTBEAT){
            this.retryInterval = sessionData.getConnector().getHeartbeatInterval();
        }
        // SUBSCRIPTION_DONE messages get no timer, so they are never retried and never reach
        // onMaxRetries.
        if (category != CeaSessionMsgCategory.SUBSCRIPTION_DONE) {
            startTimer();
        }

    }

    /**
     * Each message owns its own looper thread; retryTask is created here so that startTimer and
     * stopTimer share one Runnable.
     */
    public final synchronized void startHandlerThread() {
        handlerThread = new HandlerThread("Message thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        retryTask = createRetryTask();
    }

    /**
     * parseData sets id or throws, so id is non-null at the check; heartbeat messages are not
     * logged.
     */
    public SessionMessage(byte[] data) throws SessionException {
        parseData(data);
        if (!id.equals(HEARTBEAT_ID)) {
            String dataHex = BluetoothEndpoints.DebugLog.bytesToHex(data);
            Logger.instance.debug("CeaSessionMsgReceived -> " + dataHex);
        }
    }

    public final String generateId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * A fresh formatter is made per call because SimpleDateFormat is not thread-safe; the result
     * is the current time in UTC with milliseconds.
     */
    public final String currentTimestamp() {
        GregorianCalendar date = new GregorianCalendar();
        DateFormat formatter = new SimpleDateFormat(DATE_FORMAT_MILLIS, Locale.ENGLISH);

        formatter.setTimeZone(TimeZone.getTimeZone(UTC_ZONE));
        return formatter.format(date.getTime());
    }

    /**
     * ts is epoch ms rendered in UTC; a null ts throws on unboxing, which toString catches and
     * turns into "".
     */
    public final String formatTimestamp(Long ts) {

        DateFormat formatter = new SimpleDateFormat(DATE_FORMAT_MILLIS, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone(UTC_ZONE));
        return formatter.format(new Date(ts));
    }


    /**
     * Encodes with the platform default charset and decodes as UTF-8; the text is unchanged when
     * the default charset is UTF-8.
     */
    public final String toUtf8(String text) throws UnsupportedEncodingException {
        return new String(text.getBytes(Charset.defaultCharset()), "UTF-8");
    }


    /**
     * The timestamp is written as formatted text rather than a number, in a form validateTimestamp
     * accepts; any exception yields "".
     */
    @Override
    @NonNull
    public String toString() {

        try {
            JSONObject jObject = new JSONObject();
            jObject.put("id",id);
            jObject.put("ver",version);
            jObject.put("srcid",srcId);
            jObject.put("dstid",dstId);
            jObject.put("sessionKey",sessionKey);
            jObject.put("timestamp", formatTimestamp(timestamp));
            if(sessionCmd !=null) {
                jObject.put("sessioncmd", sessionCmd);
            }
            if(payload !=null) {
                JSONObject payloadJson = payload.toJsonObject();
                jObject.put("payload", payloadJson);
            }
            String jsonString = jObject.toString();
            jsonString = jsonString.replace("\\/", "/");
            return toUtf8(jsonString);

        } catch (Exception e) {
            Logger.instance.debug("toString: Exception parsing CeaPayload to string");
        }
        return "";
    }

    public byte[] toBytes() {
        // getBytes here uses the platform default charset, while parseData decodes incoming bytes
        // as UTF-8.
        return this.toString().getBytes();
    }



    /**
     * The validators run in a fixed order: id, ver, srcid, dstid, sessionKey, sessioncmd,
     * timestamp, payload. The first failure stops the rest, and any exception, including for
     * non-JSON text, is rethrown as SessionException.
     */
    public final void parseData(byte[] data) throws SessionException {

        try {
            String dataString = new String(data,"UTF8");
            JSONObject jObject = new JSONObject(dataString);

            validateId(jObject);
            validateVersion(jObject);
            validateSrcId(jObject);
            validateDstId(jObject);
            validateSessionKey(jObject);
            validateSessionCmd(jObject);
            validateTimestamp(jObject);
            validatePayload(jObject);

        } catch (Exception e) {
            Logger.instance.debug(String.format("Exception parseData: %s", new String(data)));
            throw new SessionException("Error parsing message from data");
        }

    }

    ////// PARSE AND VALIDATION ////////////////////////////

    public final void validateId(JSONObject jObject) throws SessionException {

        if (!jObject.has("id")) {
            Logger.instance.debug("validateId: No id key");
            throw new SessionException("Error in the id of the msg");
        }

        try {
            // UUID.fromString rejects a malformed id with IllegalArgumentException, which is not
            // caught here; parseData's catch turns it into SessionException.
            UUID.fromString(jObject.getString("id"));
            id = jObject.getString("id");
        } catch (JSONException e) {
            Logger.instance.debug("validateId: Exception");
            throw new SessionException("Error in the id of the msg");
        }
    }

    public final void validateVersion(JSONObject jObject) throws SessionException {

        if (!jObject.has("ver")) {
            Logger.instance.debug("validateVersion: No ver key");
            throw new SessionException("Error in the ver of the msg");
        }

        try {
            version = jObject.getString("ver");
        } catch (JSONException e) {
            Logger.instance.debug("validateVersion: Exception");
            throw new SessionException("Error in the ver of the msg");
        }
    }

    public final void validateSrcId(JSONObject jObject) throws SessionException {

        if (!jObject.has("srcid")) {
            Logger.instance.debug("validateSrcId: No srcid key");
            throw new SessionException("Error in the srcid of the msg");
        }

        try {
            String srcId = jObject.getString("srcid");
            // The field is assigned only after the URI passes validation.
            validateUri(srcId);
            this.srcId = jObject.getString("srcid");
        } catch (Exception e) {
            Logger.instance.debug("validateSrcId: Exception");
            throw new SessionException("Error in the srcid of the msg");
        }
    }

    public final void validateDstId(JSONObject jObject) throws SessionException {

        if (!jObject.has("dstid")) {
            Logger.instance.debug("validateDstId: No dstid key");
            throw new SessionException("Error in the dstid of the msg");
        }

        try {
            String dstId = jObject.getString("dstid");
            validateUri(dstId);
            this.dstId = jObject.getString("dstid");
        } catch (Exception e) {
            Logger.instance.debug("validateDstId: Exception");
            throw new SessionException("Error in the dstid of the msg");
        }
    }

    // Accepts only cea://host:port URIs with a port from 0 to 5.
    public final void validateUri(String sUri) throws SessionException {
        try {
            URI uri = URI.create(sUri);
            if (!uri.getScheme().equals("cea")
                    || uri.getAuthority() == null
                    || uri.getHost() == null
                    || uri.getPort() < 0
                    || uri.getPort() > 5) {
                throw new SessionException("Error validating uri");
            }
        } catch (Exception e) {
            Logger.instance.debug("validateUri: Exception");
            throw new SessionException("Error validating uri");
        }
    }

    public final void validateSessionKey(JSONObject jObject) throws SessionException {

        if (!jObject.has("sessionKey")) {
            Logger.instance.debug("validateSessionKey: No sessonKey key");
            throw new SessionException("Error in the sessionKey of the msg");
        }

        try {
            String sessionKey = jObject.getString("sessionKey");
            // matches tests the whole string against the pattern, not a substring.
            if (!sessionKey.matches(SESSION_KEY_PATTERN)) {
                throw new SessionException("Error in the sessionKey of the msg");
            }
            this.sessionKey = sessionKey;
        } catch (Exception e) {
            Logger.instance.debug("validateSessionKey: Exception");
            throw new SessionException("Error in the sessionKey of the msg");
        }
    }

    public final void validateTimestamp(JSONObject jObject) throws SessionException {

        if (!jObject.has("timestamp")) {
            Logger.instance.debug("validateTimestamp: No timestamp key");
            throw new SessionException("Error validating timestamp");
        }

        try {
            List<SimpleDateFormat> inputFormats = new ArrayList<>();
            SimpleDateFormat s = new SimpleDateFormat(DATE_FORMAT_SECONDS, Locale.ENGLISH);
            s.setTimeZone(TimeZone.getTimeZone(UTC_ZONE));
            inputFormats.add(s);
            s = new SimpleDateFormat(DATE_FORMAT_MILLIS, Locale.ENGLISH);
            s.setTimeZone(TimeZone.getTimeZone(UTC_ZONE));
            inputFormats.add(s);


            // The timestamp is still null when parsing starts, so if neither format parses it
            // stays null and the check below throws. Only JSONException is caught here, so that
            // SessionException passes through unchanged.
            String sTimestamp = jObject.getString("timestamp");
            // Every format is tried; the last one that parses wins.
            for (SimpleDateFormat df : inputFormats) {
                try {
                    this.timestamp = df.parse(sTimestamp).getTime();
                } catch (Exception e) {
                }
            }
            if (this.timestamp == null) {
                throw new SessionException("Error validating timestamp");
            }

        } catch (JSONException e) {
            Logger.instance.debug("validateTimestamp: Excpetion");
            throw new SessionException("Error validating timestamp");
        }
    }

    public final void validatePayload(JSONObject jObject) throws SessionException {

        // The payload is optional: without it payload stays null, and toString leaves it out.
        if (jObject.has("payload")) {
            try {
                JSONObject payloadObject = jObject.getJSONObject("payload");
                this.payload = new CeaPayload(payloadObject);
            } catch (Exception e) {
                Logger.instance.debug("validatePayload: Exception parsing payload");
                throw new SessionException("Error in the payload of the msg");
            }
        } else {
            Logger.instance.debug("validatePayload: No payload key");
        }
    }

    public final void validateSessionCmd(JSONObject jObject) throws SessionException {

        // sessioncmd is optional, and its absence is not an error.
        if (!jObject.has("sessioncmd")) {
            return;
        }

        try {
            sessionCmd = jObject.getString("sessioncmd");
        } catch (Exception e) {
            Logger.instance.debug("validateSessionCmd: ");
            throw new SessionException("Error in the sessionKey of the msg");
        }
    }


    //// TIMER MANAGEMENT ////////////////////////////////////////////////////

    public final synchronized void startTimer() {
        // With backoff and retryInterval 1000, the delays are 1000 at construction, 1000 after the
        // first timeout, 2000 after the second and 4000 after the third.
        long interval;
        if (backoff) {
            interval = nextRetryInterval();
        } else {
            interval = retryInterval;
        }

        Logger.instance.debug("startTimer: retryInterval: " + interval + " identifier: " + id);
        // The guard tests retryInterval rather than the computed interval, so a base interval of 0
        // disables the timer even with backoff.
        if (retryInterval > 0 && handler != null) {
            handler.postDelayed(retryTask, interval);
        } else if (handler == null) {
            Logger.instance.debug("startTimer: timerHandler is null");
        }
    }

    // Doubles the interval after the first retry when backoff is enabled.
    public final long nextRetryInterval() {
        // Each call doubles the interval once retryCount exceeds 1, so an extra restartTimer call
        // also lengthens the next delay.
        if (retryCount > 1) {
            currentInterval = currentInterval * 2;
        } else {
            currentInterval = retryInterval;
        }
        return currentInterval;
    }

    /**
     * Removes only a pending retryTask; the thread keeps running until releaseThread.
     */
    public synchronized void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(retryTask);
        }
    }

    /**
     * Drops every posted callback and quits the looper; afterwards startTimer only logs that the
     * handler is null.
     */
    public synchronized void releaseThread() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread.interrupt();
            handlerThread = null;
        }
    }

    /**
     * With backoff each restart advances nextRetryInterval, so the delay can grow even without a
     * timeout.
     */
    public void restartTimer() {
        stopTimer();
        startTimer();
    }


    public final Runnable createRetryTask() {
        return () -> onRetryTimeout();
    }

    /**
     * Runs on the message's handler thread. With maxRetries 3, the first three timeouts raise
     * retryCount to 1, 2 and 3 and call onRetry, and the fourth calls onMaxRetries and schedules
     * nothing more.
     */
    public final void onRetryTimeout() {
        if (retryCount >= maxRetries) {
            Logger.instance.debug("Max retries for message.");
            if (listener != null) {
                listener.onMaxRetries(SessionMessage.this);
            }
        } else {
            // Heartbeats never count, so with maxRetries above 0 they fire every heartbeat
            // interval until stopped.
            if (category != CeaSessionMsgCategory.HEARTBEAT) {
                Logger.instance.debug("Timeout for message response retry: " + retryCount);
                retryCount++;
            }
            // The next timer is scheduled before onRetry, so the listener can cancel it with
            // stopTimer.
            startTimer();

            if (listener != null) {
                listener.onRetry(SessionMessage.this);
            }
        }
    }

    /**
     * Writes the hex form of the JSON text to the given output; heartbeats, SUBSCRIPTION_DONE
     * messages and any message with the heartbeat id are skipped.
     */
    public void send(BluetoothEndpoints.DebugLog.Output areaMsg) {

        if(category!=CeaSessionMsgCategory.HEARTBEAT
                && category!=CeaSessionMsgCategory.SUBSCRIPTION_DONE
                && !id.equals(HEARTBEAT_ID)) {
            String msgHex = BluetoothEndpoints.DebugLog.textToHex(this.toString());
            areaMsg.write(msgHex);
        }

    }


}
