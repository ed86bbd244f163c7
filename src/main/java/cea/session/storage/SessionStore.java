/*
 * Persists session data as encrypted JSON, one file per session key under basePath/SSdata/. The
 * file name is a name-based UUID of the key, and the same key also yields the AES key through
 * SessionCrypto.toKeyBytes, so a session can be read back only with the exact key used to save it.
 * saveSession serializes, encrypts and writes through FileStore; loadSession reverses these steps
 * and returns null on a missing file, a decrypt error or a JSON mismatch.
 */
package cea.session.storage;

import app.common.logging.Logger;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * È la classe che conterrà il {@link String basePath}, questa classe serve come utils per salvare, recuperare, cancellare le informazioni sulla sessione
 */
public class SessionStore {
    /**
     * il percorso in cui verranno salvate la session
     */
    public final String basePath;
    /**
     * Field names of the stored JSON; serializeSession writes all of them and loadSession reads
     * them back.
     */
    public static final String KEY_DATA_VERSION = "dataVersion";
    public static final String KEY_SESSION_KEY = "sessionKey";
    public static final String KEY_CHANNEL_ID = "channelID";
    public static final String KEY_FINAL_REMOTE_URI = "finalRemoteUri";
    public static final String KEY_VERSION = "version";
    public static final String KEY_HEARTBEAT = "heartbeat";
    public static final String KEY_RTX_TIMEOUT = "rtxTimeout";
    public static final String KEY_SUBSCRIPTIONS = "subscriptions";
    /**
     * VERSION_1 is the only accepted dataVersion; VERSION_1_0 is the default when the version
     * field is absent.
     */
    public static final String VERSION_1 = "1";
    public static final String VERSION_1_0 = "1.0";


    /**
     * @param basePath il percorso base in cui salvare le sessioni
     */
    public SessionStore(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Rimuove i dati salvati nel key nel caso fosse esistente
     *
     * @param sessionKey the key to delete
     */
    public void remove(String sessionKey) {
        FileStore.deleteFile(filePathFor(sessionKey));
    }


    /**
     * verifica if the files with this key is exist
     *
     * @param sessionKey the key to check
     * @return true is it is exist otherwise return false
     */
    public boolean hasSessionFile(String sessionKey) {
        String path = filePathFor(sessionKey);
        File f = new File(path);
        // An empty file counts as absent, matching loadSession, which returns null when zero bytes
        // are read.
        return f.exists() && f.length() > 0;
    }


    @Nullable
    public SessionData loadSession(String sessionKey) {
        if (sessionKey == null) {
            return null;
        }

        // PBKDF2 gives 16 bytes; the fallback repeats the key to 16 characters, e.g. "abc" becomes
        // "abcabcabcabcabca". Fewer than 16 bytes cannot form an AES-128 key, so loading stops.
        byte[] junk = SessionCrypto.toKeyBytes(sessionKey);
        if (junk.length < 16) {
            return null;
        }

        SecretKeySpec keySpec = new SecretKeySpec(junk, "AES");

        byte[] w;
        try {
            w = FileStore.readFile(filePathFor(sessionKey));
        } catch (IOException e) {
            Logger.INSTANCE.logError(e, "readAndDecryptCeaSessionData: Error while reading data from disk");
            return null;
        }

        // readFile returns an empty array when the file does not exist, so a missing session ends
        // here as null.
        if (w.length == 0) {
            return null;
        }
        String k;
        try {
            // Any failure, including a wrong key or altered data failing GCM verification, is
            // logged and returned as null rather than thrown.
            k = SessionCrypto.decrypt(w, keySpec);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e, "readAndDecryptCeaSessionData: Error while decrypting reading data ");
            return null;
        }
        String sessionKey1;
        String serializedSessionChannelId;
        String channelTarget;
        JSONArray serializedSubscriptions = new JSONArray();
        int serializedSessionHeartbeat;
        int serializedSessionRTX;
        String version;
        try {
            JSONObject jsonData = new JSONObject(k);
            // jsonData.get returns the stored object, so only the string "1" passes and a numeric
            // 1 would not; serializeSession writes the string form.
            if (!(jsonData.has(KEY_DATA_VERSION) && jsonData.get(KEY_DATA_VERSION).equals(VERSION_1))) {
                Logger.INSTANCE.log("readAndDecryptCeaSessionData: Error in Json Version");
                return null;
            }

            sessionKey1 = jsonData.getString(KEY_SESSION_KEY);
            serializedSessionChannelId = jsonData.getString(KEY_CHANNEL_ID);
            channelTarget = jsonData.getString(KEY_FINAL_REMOTE_URI);
            serializedSessionHeartbeat = jsonData.getInt(KEY_HEARTBEAT);
            serializedSessionRTX = jsonData.getInt(KEY_RTX_TIMEOUT);
            // A missing version becomes "1.0"; missing subscriptions stay an empty array.
            version = jsonData.has(KEY_VERSION) ? jsonData.getString(KEY_VERSION) : VERSION_1_0;

            if (jsonData.has(KEY_SUBSCRIPTIONS)) {
                serializedSubscriptions = jsonData.getJSONArray(KEY_SUBSCRIPTIONS);
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e, "readAndDecryptCeaSessionData: Error while creating Json Object ");
            return null;
        }

        // The lookup key passed in goes first and the sessionKey read from the JSON third; the two
        // are kept apart.
        SessionData sessionData = new SessionData(sessionKey, channelTarget, sessionKey1,
                serializedSessionChannelId, version, serializedSessionHeartbeat, serializedSessionRTX);
        sessionData.setSubscriptions(serializedSubscriptions);
        return sessionData;
    }


    public boolean saveSession(SessionData session) {
        // The session id, not the serialized sessionKey, picks both the file and the AES key, so
        // loadSession must be given this same id.
        String sessionKey = session.getSessionId();
        if (sessionKey == null) {
            return false;
        }

        byte[] junk = SessionCrypto.toKeyBytes(sessionKey);
        if (junk.length < 16) {
            return false;
        }

        String dataToWrite = serializeSession(session);
        if (dataToWrite == null) {
            return false;
        }


        SecretKeySpec keySpec = new SecretKeySpec(junk, "AES");

        // Encrypt and save data
        byte[] toPersist = null;
        try {
            toPersist = SessionCrypto.encrypt(dataToWrite, keySpec);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e, "encryptAndSaveCeaSessionData: Error while creating encripted data : ");
        }

        // Short-circuiting keeps a failed encryption from touching the file; otherwise writeFile's
        // result is returned.
        return toPersist != null && FileStore.writeFile(toPersist, filePathFor(sessionKey));
    }


    public final String getSessionDirectory() {
        return basePath + "/SSdata/";
    }

    public final String filePathFor(String sessionKey) {
        // nameUUIDFromBytes hashes the key bytes with MD5 into a version-3 UUID, so one key always
        // maps to one file name and the raw key never appears in the path; a null key throws here.
        UUID uuid = UUID.nameUUIDFromBytes(sessionKey.getBytes());

        return getSessionDirectory() + uuid.toString();
    }


    public final String serializeSession(SessionData session) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_DATA_VERSION, VERSION_1);
            jo.put(KEY_SESSION_KEY, session.getSessionKey());
            jo.put(KEY_CHANNEL_ID, session.getChannelId());
            jo.put(KEY_FINAL_REMOTE_URI, session.getFinalRemoteUri());
            jo.put(KEY_VERSION, session.getVersion());
            jo.put(KEY_HEARTBEAT, session.getHeartbeat());
            jo.put(KEY_RTX_TIMEOUT, session.getRtxTimeout());
            // In org.json, putting a null value removes the field, so null subscriptions are left
            // out and load back as an empty array.
            jo.put(KEY_SUBSCRIPTIONS, session.getSubscriptions());
        } catch (JSONException e) {
            Logger.INSTANCE.logError(e, "createDataToStoreFromSessionData: error while creating JSON ");
            return null;
        }

        return jo.toString();
    }
}
