/*
 * Waits for one incoming Bluetooth RFCOMM connection under a service record built from the device
 * name and UUID, then hands the accepted socket to the listener. checkAdapter must run before run,
 * because it creates the server socket that run accepts on. run keeps calling accept and pauses
 * five seconds after each failure until a connection arrives or the thread is cancelled.
 * closeSocket sets the cancelled flag, closes the server socket so a blocked accept fails, and
 * interrupts any pause.
 */
package app.bluetooth.thread;

import a.a.a.core.CeaError2;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class AcceptThread extends BluetoothConnectThread {
    /**
     * Written by closeSocket from another thread and read by the run loop to decide whether to
     * retry; checkAdapter sets it back to false.
     */
    public boolean cancelled;
    public final BluetoothSocketListener listener;
    public BluetoothServerSocket serverSocket;
    public static final long TIMEOUT_MS = 5000L;

    public AcceptThread(final String deviceName, final UUID uuidSecure, BluetoothSocketListener listener) {
        this.listener = listener;
        Logger.INSTANCE.debug("AcceptThread: Create");
        this.cancelled = false;
        this.serviceUuid = uuidSecure;
        this.deviceName = deviceName;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean checkAdapter(BluetoothAdapter adapter) {
        try {
            Logger.INSTANCE.debug("Init - AcceptThread : listen with UID=" + serviceUuid + " and Service Name =" + deviceName);
                // Opens a listening RFCOMM socket and publishes a service record with this name
                // and UUID, so remote devices can find it by UUID.
                serverSocket = adapter.listenUsingRfcommWithServiceRecord(deviceName, serviceUuid);
                // Clears an earlier cancel so the run loop will accept again.
                cancelled = false;
            return true;
        } catch (final IOException e) {
            Logger.INSTANCE.error(e, "Init - listen() failed");
        } catch (SecurityException se) {
            Logger.INSTANCE.debug("init: Security exception -> " + se.getMessage());
        } catch (NullPointerException e) {
            Logger.INSTANCE.error(e, "Init null pointer exception.");
        }

        // Reached only through one of the catches above; serverSocket then keeps its previous
        // value.
        return false;
    }

    @Override
    public void run() {
        while (!cancelled) {
            try {
                    Logger.INSTANCE.debug(String.format("Accept BT on UUID: %s, with service name: %s", serviceUuid, deviceName));
                    // Blocks until a device connects or the server socket is closed; closeSocket
                    // relies on the close to end this wait.
                    final BluetoothSocket socket = serverSocket.accept();
                Logger.INSTANCE.debug(String.format("Accepted on UUID: %s, with service name: %s", serviceUuid, deviceName));
                // The listener takes the connected socket and also gets this thread; only one
                // connection is accepted before the loop ends.
                listener.onSocketConnected(socket, this);
                break;
            } catch (SecurityException se) {
                // Caught ahead of the general Exception so a permission problem is reported to the
                // listener once and is not retried.
                handleSecurityException(se);
                break;
            } catch (Exception e) {
                Logger.INSTANCE.debug(String.format("Error: Not Accepted on UUID: %s, with service name: %s", serviceUuid, deviceName));

                // A failure after closeSocket is the expected result of closing the server socket,
                // so the loop ends without pausing.
                if (cancelled) {
                    break;
                } else {
                    try {
                        Logger.INSTANCE.debug("run: wait to retry: " + TIMEOUT_MS + describeConnection(serviceUuid.toString(), deviceName));
                        sleep(TIMEOUT_MS);
                        Logger.INSTANCE.debug("run: timeout finish" + describeConnection(serviceUuid.toString(), deviceName));
                    } catch (InterruptedException eintr) {
                        Logger.INSTANCE.debug("Exception while waiting to connect" + describeConnection(serviceUuid.toString(), deviceName));
                        // Catching the interrupt clears the thread's flag, so it is set again
                        // before the loop ends.
                        currentThread().interrupt();
                        break;
                    }
                }
            }
        }
    }

    public final String describeConnection(String uid, String name) {
        return " on UUID: " + uid + " with service name: " + name;
    }

    public final void handleSecurityException(SecurityException se) {
        Logger.INSTANCE.error(se, "BT problem");
        listener.onSocketError(new CeaError2(ErrorCatalog.CertificateErrors.BLUETOOTH_SECURITY_ERROR));

    }

    @Override
    public void closeSocket() {
        Logger.INSTANCE.debug("interrupt AcceptThread");
        // Set before the close so that the accept failure it causes sees the flag and exits
        // instead of pausing to retry.
        cancelled = true;

        try {
            if (serverSocket != null) {
                Logger.INSTANCE.debug( "Closing BT ServerSocket now " + describeConnection(serviceUuid.toString(), deviceName));
                serverSocket.close();
            }
        } catch (final Exception e) {
            Logger.INSTANCE.debug("Couldn't close accept socket " + describeConnection(serviceUuid.toString(), deviceName));
        } finally {
            // Clears the reference even when close throws.
            serverSocket = null;
        }
        // Wakes run from a five-second retry pause so it can see the flag and stop.
        interrupt();
    }
}
