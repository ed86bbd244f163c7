package a.a.a.c.connectivity.listener;

/** Told when the phone's internet connectivity changes: true on Wi-Fi. */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean connected);
}
