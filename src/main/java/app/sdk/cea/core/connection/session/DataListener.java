package app.sdk.cea.core.connection.session;

import quasara.session.RawDataListener;

/**
 * Receives the bytes of the head unit that are not session messages (the Quasara data), as the
 * session hands them to its client.
 */
public interface DataListener extends RawDataListener {
}
