/*
 * Connects out to a given remote Bluetooth device over RFCOMM and retries until the connection
 * succeeds or the thread is cancelled. checkAdapter stores the adapter and creates a first socket,
 * and it must come before run because run uses that adapter. In each pass, run creates a new
 * socket for the current entry in uuids, closes the previous socket, and calls connect. On success
 * it passes the socket to the listener; on failure it pauses five seconds and moves on to the next
 * UUID, wrapping around at the end. closeSocket cancels the loop, closes the socket and interrupts
 * the pause.
 */
package app.bluetooth.thread;

import a.a.a.core.CeaError2;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConnectThread extends BluetoothConnectThread {
    public static final long TIMEOUT_MS = 5000L;
    public final BluetoothDevice device;
    public BluetoothAdapter adapter;
    public final BluetoothSocketListener listener;
    /**
     * The remote device's name, read in checkAdapter and used only in log lines; empty until then.
     */
    public String deviceName2 = "";
    public BluetoothSocket socket;
    /**
     * UUIDs that run tries in turn; the constructor adds the service UUID, so index 0 always
     * exists.
     */
    public final List<UUID> uuids = new ArrayList<>();
    /**
     * Volatile because closeSocket writes it on the caller's thread while run reads it on this
     * one.
     */
    public volatile boolean cancelled = false;

    public ConnectThread(UUID uuid, BluetoothSocketListener listener, BluetoothDevice device) {
        this.listener = listener;
        Logger.INSTANCE.debug("Create ConnectionClientThread");
        this.serviceUuid = uuid;
        this.device = device;
        this.uuids.add(serviceUuid);
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean checkAdapter(BluetoothAdapter adapter) {
        Logger.INSTANCE.debug(String.format("init: ConnectionClientThread with UUID: %s", serviceUuid));
        this.adapter = adapter;
        // With no device there is nothing to connect to, so the method returns false without
        // creating a socket.
        if (device != null) {
            try {
                deviceName2 = device.getName();
                // Creates the socket without connecting it; run replaces this socket at the start
                // of its first pass.
                this.socket = device.createRfcommSocketToServiceRecord(serviceUuid);
                return true;
            } catch (IOException e) {
                Logger.INSTANCE.debug("init: Exception creating Rfcomm socket");
            } catch (SecurityException se) {
                handleSecurityException(se);
            }
        }

        return false;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        // Index into uuids of the UUID used for the current attempt.
        int i = 0;

        try {
            // Device discovery slows down connections, so it is stopped before any attempt.
            adapter.cancelDiscovery();
        } catch (IllegalMonitorStateException ime) {
            // This failure is only logged, and the connection attempts still go ahead.
            Logger.INSTANCE.debug("run: IllegalMonitorStateException cancelDiscovery");
        } catch (SecurityException se) {
            handleSecurityException(se);
            return;
        }

        while(!this.cancelled) {
            if (device != null) {
                try {
                    // A fresh socket for the UUID at index i; the old one is closed only after the
                    // new one has been created.
                    BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord((uuids.get(i)));
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeEx) {
                            Logger.INSTANCE.debug("Couldn't close previous BT socket: " + serviceUuid);
                        }
                    }
                    socket = newSocket;
                } catch (IOException e) {
                    Logger.INSTANCE.debug("Exception creating Rfcomm socket with uuid: " + uuids.get(i) + " i: " + i);
                    // If creating the socket fails, the previous socket is kept for this attempt.
                    // If the adapter is off, closeSocket cancels the loop and clears the socket,
                    // so the null check below stops it.
                    if (!adapter.isEnabled()) { // when bluetooth is turned off, close socket
                        closeSocket();
                    }
                } catch (SecurityException se) {
                    handleSecurityException(se);
                    return;
                }
            }

            // Socket is null after closeSocket, or when there is no device and checkAdapter made
            // none; there is nothing to connect, so the loop ends.
            if (socket == null) {
                break;
            }

            try {
                Logger.INSTANCE.debug(String.format("Trying to connect to device: %s with UUID: %s in thread: %s", device != null ? deviceName2 : "no device", uuids.get(i), Thread.currentThread().getName()));
                // Blocks until the connection succeeds or fails; closeSocket's close makes a
                // pending connect fail.
                socket.connect();
                Logger.INSTANCE.debug(String.format("Connected to device: %s with UUID: %s", device != null ? deviceName2 : "no device", uuids.get(i)));
                // The listener receives the connected socket and this thread, and then the loop
                // ends.
                listener.onSocketConnected(socket, this);
                break;
            } catch (SecurityException se) {
                handleSecurityException(se);
                return;
            } catch (Exception ex) {
                Logger.INSTANCE.debug(String.format("Can't connect to device: %s with mUUID: %s", device != null ? deviceName2 : "no device", uuids.get(i)));

                // A failure caused by closeSocket ends the loop without the retry pause.
                if (cancelled) {
                    break;
                } else {
                    try {
                        Logger.INSTANCE.debug("run: wait to retry: " + TIMEOUT_MS);
                        sleep(TIMEOUT_MS);
                        Logger.INSTANCE.debug("run: timeout finish");
                    } catch (InterruptedException e) {
                        Logger.INSTANCE.debug("Exception while waiting to connect");
                        currentThread().interrupt();
                        // Sets the interrupt flag again because catching cleared it, then ends the
                        // thread.
                        return;
                    }
                    // Try the next UUID, starting over after the last one
                    if (i < uuids.size() - 1) {
                        // With two UUIDs, the attempts use index 0, 1, 0, 1 and so on; with one
                        // UUID, the index stays at 0.
                        ++i;
                    } else {
                        i = 0;
                    }
                }
            }
        }
    }

    public final void handleSecurityException(SecurityException se) {
        Logger.INSTANCE.error(se, "BT problem");
        listener.onSocketError(new CeaError2(ErrorCatalog.CertificateErrors.BLUETOOTH_SECURITY_ERROR));
    }

    @Override
    public void closeSocket() {
        Logger.INSTANCE.debug(String.format("Close socket in device: %s with UUID: %s in thread: %s", deviceName2, serviceUuid, Thread.currentThread().getName()));
        // Set before the close so that run's catch sees the cancel instead of pausing to retry.
        cancelled = true;
        try {
            if (socket != null) {
                Logger.INSTANCE.debug( "Closing BT Socket now " + serviceUuid);
                socket.close();
            }
        } catch (Exception e) {
            Logger.INSTANCE.debug("Couldn't close BT socket :" + serviceUuid);
        } finally {
            // Leaving socket null makes run's null check end the loop.
            socket = null;
        }
        // Wakes run from a retry pause so it can see the cancel.
        interrupt();
    }
}
