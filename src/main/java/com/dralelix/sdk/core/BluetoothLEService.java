/*
 * Android bound service that owns one Bluetooth LE GATT connection and turns its events into
 * broadcast Intents. initialize finds the Bluetooth adapter, and connect either reuses the current
 * BluetoothGatt or opens a new one, starting a writer thread each time. gattCallback updates the
 * static connectionState and sends the ACTION_* broadcasts as the link comes up, services are
 * found and data arrives. Writes go into writeQueue through enqueueWrite, and the writer thread
 * sends them one by one, waiting on writeLock until onCharacteristicWrite reports success. Clients
 * reach the instance through LocalBinder.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.DQException;
import sdk.lib.shared.util.Logger;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * API level 18 is the level that added BluetoothManager and the GATT client calls used throughout
 * the class.
 */
@TargetApi(18)
public class BluetoothLEService extends Service {

    public static String logTag = "BluetoothLEService";

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The current GATT client. It is null before the first connect and after close, and the read,
     * write and notification methods check for null before using it.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Holds the address from the last connect, so the next connect can reuse bluetoothGatt for the
     * same device. It is cleared when the link drops.
     */
    public String deviceAddress;
    /**
     * The writer thread started by connect. disconnect and close interrupt it and clear the
     * reference.
     */
    public Thread sendThread;
    public final IBinder localBinder = new LocalBinder();
    /**
     * These are the values of connectionState, in the order a connection normally moves through
     * them: connect sets 1, link-up sets 2, successful discovery sets 3, and link-down returns to
     * 0.
     */
    public final static int STATE_DISCONNECTED = 0;
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;
    public final static int STATE_SERVICES_DISCOVERED = 3;
    /**
     * Action strings for the Intents sent through sendBroadcast. Receivers filter on them to
     * follow the connection.
     */
    public final static String ACTION_GATT_CONNECTED = "com.dralelix.sdk.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.dralelix.sdk.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.dralelix.sdk.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.dralelix.sdk.ACTION_DATA_AVAILABLE";
    /**
     * Key under which ACTION_DATA_AVAILABLE intents carry the raw bytes of the data
     * characteristic.
     */
    public final static String EXTRA_DATA = "com.dralelix.sdk.EXTRA_DATA";
    public final static String AUTH_DATA = "com.dralelix.sdk.AUTH_DATA";
    /**
     * Static, so its value is shared by every instance of the service rather than kept per
     * connection.
     */
    public static Integer connectionState = STATE_DISCONNECTED;
    /**
     * This is the only characteristic whose value broadcastCharacteristic forwards. UUID.toString
     * yields lowercase, so the comparison ignores case to match this uppercase text.
     */
    public static String DATA_CHARACTERISTIC_UUID = "85279D3F-55E7-4963-8F34-09C40F0D935A";
    public static String ALTERNATE_UUID = "85279D3F-55E7-4963-8F34-09C40F0D935B";
    public static String SERVICE_UUID = "88FE7F19-B739-4029-909B-38A74465DD7B";
    /**
     * setCharacteristicNotification writes this descriptor on a characteristic to turn remote
     * notifications on or off.
     */
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Callback for GATT events
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // The status argument is not checked; only newState chooses the branch. Other states, such
        // as connecting, change nothing.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String intentAction;

            // connectionState is set before the broadcast, so a receiver that reads it in response
            // already sees STATE_CONNECTED.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                intentAction = ACTION_GATT_CONNECTED;
                synchronized (connectionState) {
                    connectionState = STATE_CONNECTED;
                }
                broadcastAction(BluetoothLEService.this, intentAction);

                // The discoverServices call in the next statement only starts discovery. Its
                // boolean says whether the request was accepted, and the outcome arrives in
                // onServicesDiscovered.
                Logger.debug(getLogTag(), "Connected to GATT server.");

                // Attempts to discover services after successful connection.
                Logger.debug(getLogTag(), "Attempting to start service discovery: {}", bluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = ACTION_GATT_DISCONNECTED;
                synchronized (connectionState) {
                    connectionState = STATE_DISCONNECTED;
                }
                // close releases the GATT client and stops the writer thread. Clearing
                // deviceAddress afterwards makes the next connect call connectGatt again instead
                // of reusing a closed client.
                close();
                deviceAddress = null;
                Logger.debug(getLogTag(), "Disconnected from GATT server.");
                broadcastAction(BluetoothLEService.this, intentAction);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery moves the state to 3 and broadcasts. A failure is logged
            // and the state stays at STATE_CONNECTED.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                synchronized (connectionState) {
                    connectionState = STATE_SERVICES_DISCOVERED;
                }
                broadcastAction(BluetoothLEService.this, ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Logger.warn(getLogTag(), "onServicesDiscovered received: {}", status);
            }
        }

        @Override
        // Result of a characteristic read operation
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // A failed read sends no broadcast. A successful one reaches receivers only if it is
            // the data characteristic.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastCharacteristicAction(BluetoothLEService.this, ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Logger.warn(getLogTag(), "onCharacteristicWrite received: {}", status);
            }
            // This wakes the writer thread blocked in writeLock.wait so it can take the next
            // request. Any status triggers the wake-up.
            synchronized (writeLock) {
                writeLock.notify();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Logger.info(getLogTag(), "onCharacteristicChanged");

            // Notifications arrive here once setCharacteristicNotification has enabled them.
            // broadcastCharacteristic filters them down to the data characteristic.
            broadcastCharacteristicAction(BluetoothLEService.this, ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    /**
     * Monitor shared by the writer thread, which waits on it after each write, and
     * onCharacteristicWrite, which notifies it.
     */
    public Object writeLock = new Object();
    /**
     * Created without a capacity, so the bound is Integer.MAX_VALUE and offer in enqueueWrite
     * returns true unless that many requests are pending.
     */
    public LinkedBlockingQueue<WriteRequest> writeQueue = new LinkedBlockingQueue<>();

    /**
     * Loop run by sendThread: take one request, write it, then wait for the write callback before
     * taking the next.
     */
    public Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                while (true) {
                    // take blocks until a request arrives. An interrupt from disconnect or close
                    // makes it throw InterruptedException, which ends the loop.
                    WriteRequest r = writeQueue.take();

                    BluetoothGattCharacteristic characteristic = r.getCharacteristic();
                    byte[] value = r.getValue();

                    if (characteristic != null && value != null) {
                        // The write is issued while writeLock is held, and wait releases the lock.
                        // onCharacteristicWrite must acquire the same lock before it can notify,
                        // so a fast completion cannot arrive before the thread is waiting and be
                        // lost.
                        synchronized (writeLock) {
                            if (BluetoothLEService.this.writeCharacteristic(characteristic, value)) {
                                writeLock.wait();
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();

                // The thread ends here. Requests still in writeQueue remain there and are taken by
                // the thread the next connect starts.
                return;
            }
        }
    };

    // Messages broadcasters

    /**
     * Broadcast a message that informs about a BLE event
     *
     * @param action Message to broadcast
     */
    public final void sendActionBroadcast(final String action) {
        // The intent carries only the action and no extras.
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Called when a characteristic changes; always broadcasts {@code ACTION_DATA_AVAILABLE}
     *
     * @param action         Message to broadcast
     * @param characteristic Characteristic that changed and generated this event
     */
    public final void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        Intent intent = null;

        // Only broadcast the correct characteristic
        if (characteristic.getUuid().toString().equalsIgnoreCase(DATA_CHARACTERISTIC_UUID)) {
            // getValue returns the bytes the stack last stored on this characteristic object,
            // whether from a read or from a notification.
            final byte[] values = characteristic.getValue();
            intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, values);
        }

        // For any other characteristic the intent stays null, so no broadcast is sent.
        if (intent != null) {
            sendBroadcast(intent);
        }
    }

    /**
     * Inner helper class for storing write requests
     */
    public class WriteRequest {
        public BluetoothGattCharacteristic characteristic;
        public byte[] value;

        /**
         * Both references are stored as given, without copying the array. Changing the array
         * before the writer thread takes the request changes what gets written.
         */
        public WriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return characteristic;
        }

        public byte[] getValue() {
            return value;
        }
    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            // Return this instance of BluetoothLEService so clients can call public methods
            return BluetoothLEService.this;
        }
    }

    /**
     * Every bind returns the same binder, so all bound clients share this one service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    /**
     * Initializes a reference to the local Bluetooth adapter
     *
     * @return Return true if the initialization is successful
     */
    public final boolean initialize() {

        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager
        Context context;
        try {
            // The Context comes from SharedObjects rather than from the service itself. If
            // getAppCtx throws DQException, initialization fails.
            context = SharedObjects.MAIN_INSTANCE.getAppCtx();
        } catch (DQException ex) {

            ex.printStackTrace();
            return false;
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.error(logTag, "Bluetooth LE not supported.");
            return false;
        }

        // The manager is cached across calls, but the adapter and its enabled state are read again
        // on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.error(logTag, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.error(logTag, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Logger.error(logTag, "Bluetooth not enabled.");
            return false;
        }

        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param device The destination device.
     * @return Return if the connection is successful.
     */
    public boolean connect(final BluetoothDevice device) {
        // Thanks to short-circuit evaluation, initialize runs only when no adapter has been stored
        // yet.
        if (bluetoothAdapter == null && !initialize()) {
            return false;
        }

        if (device == null || device.getAddress() == null) {
            Logger
                    .warn(logTag,
                            "BluetoothAdapter not initialized or wrong devices.");
            return false;
        }

        // Starts the thread that handles data sending
        if (sendThread != null) {
            sendThread.interrupt();
        }
        sendThread = new Thread(writeRunnable, "DraleLix BLE Send Data");
        // Each call stops the previous writer thread and starts a new one. Every writer thread
        // takes from the same writeQueue.
        sendThread.start();

        // Previously connected device: try to reconnect
        if (deviceAddress != null && device.getAddress().equals(deviceAddress)
                && bluetoothGatt != null) {
            Logger.info(logTag,
                    "Trying to use an existing mBluetoothGatt for connection.");
            // BluetoothGatt.connect reconnects the existing client and keeps gattCallback. If the
            // request is refused, false is returned and connectionState is left unchanged.
            if (bluetoothGatt.connect()) {
                synchronized (connectionState) {
                    connectionState = STATE_CONNECTING;
                }
                return true;
            } else {
                return false;
            }
        }

        // New device: create new connection
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        // connectGatt was called with autoConnect false, which makes a direct connection attempt.
        // true here only means the attempt was started; the outcome comes through gattCallback.
        deviceAddress = device.getAddress();
        Logger.info(logTag, "Trying to create a new connection.");
        synchronized (connectionState) {
            connectionState = STATE_CONNECTING;
        }
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. Disconnection
     * result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public synchronized void disconnect() {
        // Synchronized on the instance together with close. The writer thread is stopped before
        // the link is dropped. close itself runs later, from the STATE_DISCONNECTED callback.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.warn(logTag, "BluetoothAdapter not initialized");
            return;
        }

        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }

        bluetoothGatt.disconnect();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public synchronized void close() {
        // A second call, for example from the disconnect callback after an explicit close, returns
        // here without doing anything.
        if (bluetoothGatt == null) {
            return;
        }

        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }

        bluetoothGatt.close();
        // A closed client cannot be used again. Setting the field to null makes connect create a
        // new one and makes the other methods return early.
        bluetoothGatt = null;
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read
     * result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.warn(logTag, "BluetoothAdapter not initialized");
            return;
        }
        // The value arrives in onCharacteristicRead and is broadcast only on success and only for
        // the data characteristic.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Write a data block to a given {@code BluetoothGattCharacteristic}
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        // characteristic must not be null, because setValue is called on it. This method does not
        // go through writeQueue, so calling it directly skips the one-at-a-time ordering.
        if (data == null || bluetoothGatt == null) {
            return false;
        }
        characteristic.setValue(data);
        // Returns whether the stack accepted the write request. Completion is reported in
        // onCharacteristicWrite.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable notification. False otherwise.
     */
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.warn(logTag, "BluetoothAdapter not initialized");
            return false;
        }
        // This only enables delivery on the local side. The descriptor write below is what asks
        // the remote device to send notifications.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (descriptor == null) {
            // If the characteristic has no configuration descriptor, local delivery stays enabled
            // but false is returned.
            return false;
        }

        descriptor
                .setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // true means the descriptor write was requested, not that it completed; the result of
        // writeDescriptor is not checked.
        bluetoothGatt.writeDescriptor(descriptor);
        return true;
    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This
     * should be invoked only after {@code BluetoothGatt#discoverServices()}
     * completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null rather than an empty list when there is no GATT client.
        return (bluetoothGatt == null) ? null : bluetoothGatt.getServices();
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * These static helpers take the instance explicitly. gattCallback uses broadcastAction and
     * broadcastCharacteristicAction to reach the enclosing service.
     */
    public static void broadcastAction(BluetoothLEService bluetoothLEService, String s) {
        bluetoothLEService.sendActionBroadcast(s);
    }

    public static BluetoothGatt getBluetoothGatt(BluetoothLEService bluetoothLEService) {
        return bluetoothLEService.bluetoothGatt;
    }

    /**
     * Returns the value it assigned, so the call can be used inside an expression.
     */
    public static String setDeviceAddress(BluetoothLEService bluetoothLEService, String s) {
        bluetoothLEService.deviceAddress = s;
        return s;
    }

    public static void broadcastCharacteristicAction(BluetoothLEService bluetoothLEService, String s, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        bluetoothLEService.broadcastCharacteristic(s, bluetoothGattCharacteristic);
    }

    public static Object getWriteLock(BluetoothLEService bluetoothLEService) {
        return bluetoothLEService.writeLock;
    }

    public static LinkedBlockingQueue getWriteQueue(BluetoothLEService bluetoothLEService) {
        return bluetoothLEService.writeQueue;
    }

    /**
     * Entry point for ordered writes. Neither argument is checked here, and the request is picked
     * up by the writer thread started in connect.
     */
    public boolean enqueueWrite(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] values) {
        return this.writeQueue.offer(new WriteRequest(bluetoothGattCharacteristic, values));
    }
}
