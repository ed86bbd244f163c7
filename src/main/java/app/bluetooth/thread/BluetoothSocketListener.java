package app.bluetooth.thread;

import a.a.a.core.CeaError2;

import android.bluetooth.BluetoothSocket;

import androidx.annotation.NonNull;

/** Hears the socket a connect thread opened, or why it could not. */
public interface BluetoothSocketListener {

    void onSocketConnected(@NonNull BluetoothSocket socket, BluetoothConnectThread connectionThread);

    void onSocketError(@NonNull CeaError2 error);
}
