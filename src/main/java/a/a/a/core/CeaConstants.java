/*
 * Groups string and integer literals for the message layer: the field names of a message, session
 * commands and state names, result keys and booleans in text form. Nothing here is computed, and
 * the nested classes only give the values a namespace.
 */
package a.a.a.core;

public class CeaConstants {

    /**
     * Field names within a message, plus the source name and two priority levels.
     */
    public static class MessageConstants {
        public static final String FIELD_ID = "id";
        public static final String FIELD_VERSION = "ver";
        public static final String FIELD_SRC_ID = "srcid";
        public static final String FIELD_DST_ID = "dstid";
        public static final String FIELD_SESSION_KEY = "sessionKey";
        public static final String FIELD_TIMESTAMP = "timestamp";
        public static final String FIELD_SESSION_CMD = "sessioncmd";
        public static final String FIELD_PAYLOAD = "payload";

        public static final String CEA_SOURCE = "cea";

        public static final int DEFAULT_PRIORITY = 0;
        public static final int HIGH_PRIORITY = 5;
    }

    /**
     * Protocol version, placeholder identifiers, the session open, close and new-connection
     * commands, and the names of the opened and closed states.
     */
    public static class SessionConstants {
        public static final String PROTOCOL_VERSION = "1.0";
        public static final String NULL_ID = "00000000-0000-0000-0000-000000000000";
        public static final String ZERO = "0";

        public static final String OPEN_SESSION_CMD = "session.open";
        public static final String CLOSE_SESSION_CMD = "session.close";
        public static final String STATE_OPENED = "Opened";
        public static final String STATE_CLOSED = "Closed";

        public static final String NEW_CONNECTION_CMD = "session.newconnection";
    }

    /**
     * Keys for reading the fields of a result object.
     */
    public static class ResultConstants {
        public static final String TYPE_KEY = "type";
        public static final String QUERY_KEY = "query";
        public static final String STATUS_KEY = "status";
        public static final String RESULT_KEY = "result";
    }

    public static class BooleanConstants {
        public static final String FALSE_VALUE = "false";
        public static final String TRUE_VALUE = "true";
    }
}
