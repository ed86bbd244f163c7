package a.a.a.core;

/**
 * Hears the errors of a client's session that no connection callback takes.
 */
public interface EventListener {
    void onError(CeaError2 error);
}
