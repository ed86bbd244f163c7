package a.a.a.c.connectivity.listener;

/** The internet connectivity the car SDK asks the app for: whether the phone is online, and changes of it. */
public interface ConnectivityManager2 {
    boolean isConnected();

    void addConnectivityListener(ConnectivityListener listener);

    void removeConnectivityListener();
}
