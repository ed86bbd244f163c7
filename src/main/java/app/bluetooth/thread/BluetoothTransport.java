/*
 * Runs a Bluetooth transport that finds a peer, reports it as an endpoint, then moves bytes over
 * one socket. Server threads, one per service label and UUID, restart in timed phases, while
 * client threads, one per device connected over the headset profile, are refreshed every 10
 * seconds while LISTENING. The first thread to report a socket wins: the others are reset, the
 * state becomes CONNECTING and the device is resolved to an endpoint for the listeners.
 * connectEndpoint then starts the reader and sets CONNECTED so sendPacket can write; authenticate
 * must come first to start discovery.
 */
package app.bluetooth.thread;

import app.common.logging.Logger;
import a.a.a.core.BluetoothEndpoints;
import a.a.a.core.CeaError2;
import cea.session.endpoint.CeaEndpoint;
import app.cea.api.transport.ConnectionListener;
import app.cea.api.transport.MessageListener;
import app.cea.api.transport.Transport;
import app.cea.api.transport.TransportCallback;
import app.sdk.cea.core.error.ErrorCatalog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.inetpsa.cd2.careasyapps.CeaBrand;
import com.inetpsa.cd2.careasyapps.kernel.transport.bluetooth.ListeningProtocols;
import com.inetpsa.cd2.careasyapps.kernel.transport.bluetooth.TransportState;
import com.inetpsa.cd2.careasyapps.status.CEASDKErrors;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared by several threads: the main thread running the receiver, the two handler threads, the
 * discovery threads, the reader thread and outside callers. The state checks that must be atomic
 * with their updates run in methods synchronized on this instance.
 */
public class BluetoothTransport implements Transport {

    private final Context context;
    private final CeaBrand brand;
    /**
     * Copy-on-write, so the notify loops below can iterate while another thread adds or removes a
     * listener; addListener keeps each listener in it at most once.
     */
    private final CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * The one message listener; each call to setMessageListener replaces it, and while it is null
     * incoming data is logged and dropped.
     */
    private MessageListener dataCallback;

    /**
     * Filled in the constructor with the adapter connection-state and adapter on/off actions, and
     * stays empty when no adapter exists.
     */
    private final IntentFilter intentFilter = new IntentFilter();
    /**
     * Package-private so ProfileServiceListener can close the headset proxy; null when the device
     * has no Bluetooth adapter, in which case the constructor returns early.
     */
    final BluetoothAdapter bluetoothAdapter;

    /**
     * Registered by authenticate and unregistered by sendCertificate, so discovery reacts to
     * adapter events only in between those calls.
     */
    private final BroadcastReceiver discoverReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.INSTANCE.debug("onReceive.action: " + action);

            // A remote device connecting to or disconnecting from the adapter restarts the client
            // pass at once instead of waiting for the 10-second timer, so the headset device list
            // is read again immediately; other connection states, including the ERROR default, are
            // ignored.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                final int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);
                Logger.INSTANCE.debug("onReceive.connectionState: " + connectionState);

                switch (connectionState) {
                    case BluetoothAdapter.STATE_DISCONNECTED:
                    case BluetoothAdapter.STATE_CONNECTED:
                        initDiscoverClientThread();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Logger.INSTANCE.debug("onReceive.state: " + state);

                // Adapter off stops every discovery thread and sets DISCONNECTED; that state is
                // what lets the following STATE_ON pass through startDiscoverProcess, which does
                // nothing while LISTENING or CONNECTED. Turning states and ERROR are ignored.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        stopAllProcessDiscoverAndConnections();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        startDiscoverProcess();
                }
            }
        }
    };

    /**
     * One instance is given to every server and client thread; the first socket reported through
     * onSocketConnected becomes the connection.
     */
    private final BluetoothSocketListener connectionThreadCallback = new BluetoothSocketListener() {

        @Override
        public void onSocketConnected(@NonNull final BluetoothSocket socket, BluetoothConnectThread connectionThread) {
            Logger.INSTANCE.debug("ConnectionThreadCallback.onResult: ");

            // Stored before the reset below, which compares each thread with this one and keeps it
            // alive; clearConnectionThread removes it again on disconnect or release.
            BluetoothTransport.this.connectionThread = connectionThread;

            resetThreadsNotConnected(BluetoothTransport.this.connectionThread);
            // CONNECTING stops the client timer from rescheduling and is the only state from which
            // connectEndpoint starts the reader.
            setTransportState(TransportState.CONNECTING);

            // The socket must be stored before buildEndpoint, which reads its remote device;
            // startConnectedThread later hands the same socket to the reader.
            BluetoothTransport.this.socket = socket;
            final UUID uuid = connectionThread.getServiceUuid();
            final String service = connectionThread.getDeviceName();
            buildEndpoint(uuid, service);
        }

        @Override
        public void onSocketError(@NonNull CeaError2 error) {
            Logger.INSTANCE.debug("ConnectionThreadCallback.onError: " + error);
            // Thread errors reach listeners as onError only; the state and the other discovery
            // threads are left as they are.
            callOnErrorListeners(error);
        }

    };

    //---------------------------------------------//
    // BluetoothDevice processes Threads           //
    //---------------------------------------------//

    @Nullable
    private Handler serverHandler;
    /**
     * The delayed server pass posted last, kept so it can be cancelled; each schedule call
     * overwrites it.
     */
    @Nullable
    private Runnable serverRunnable;
    /**
     * Runs the first server pass at once; later passes run on the server handler thread.
     */
    @Nullable
    private Thread serverThread;
    /**
     * Both handlers are created by initHandlerThreads and stay null only when the constructor
     * returned for lack of an adapter; the schedule methods then post nothing.
     */
    @Nullable
    private Handler clientHandler;
    /**
     * The delayed client pass posted last, cancelled before each new one is posted.
     */
    @Nullable
    private Runnable clientRunnable;
    /**
     * Runs the immediate client pass; a new thread is created each time initDiscoverClientThread
     * is called.
     */
    @Nullable
    private Thread clientThread;

    /**
     * Keyed by the UUID string followed by the service label, so one UUID can serve both labels as
     * two entries; resetServerThread rebuilds the key the same way, so any new entry must use that
     * format.
     */
    private final ConcurrentHashMap<String, AcceptThread> serverThreads = new ConcurrentHashMap<>();
    /**
     * One client thread per device reported by the headset proxy; each client pass adds, replaces
     * and removes entries.
     */
    private final ConcurrentHashMap<BluetoothDevice, ConnectThread> clientThreads = new ConcurrentHashMap<>();

    /**
     * The thread whose socket won; resets skip it and startClientThreads does not replace it. Null
     * while no socket has been reported and after a disconnect or release.
     */
    @Nullable
    private BluetoothConnectThread connectionThread;
    /**
     * The reader over the connected socket, non-null from startConnectedThread until
     * stopConnectedThread; writes are refused while it is null.
     */
    @Nullable
    private ConnectedThread connectedThread;

    /**
     * Goes to LISTENING in startDiscoverProcess from any state but LISTENING or CONNECTED, to
     * CONNECTING on a socket, to CONNECTED in startConnectedThread, and to DISCONNECTED on a stop
     * or disconnect; volatile so unsynchronized reads, such as the client timer's check, see the
     * latest value.
     */
    private volatile TransportState transportState = TransportState.DISCONNECTED; // synchronize access

    /**
     * The socket reported last; read by buildEndpoint and by startConnectedThread.
     */
    private BluetoothSocket socket;

    /**
     * Discovery mode set by authenticate: null rotates the server labels and also runs client
     * discovery, TRUE listens on SmartApp only with no client discovery, FALSE listens on CEA only
     * alongside client discovery.
     */
    @Nullable
    private Boolean isQuasara = null;

    /**
     * Read once in the constructor; a permission granted later is not seen by this instance, and
     * authenticate keeps failing.
     */
    private boolean permissionsGranted = false;

    /**
     * Constructor
     *
     * @param context        app context
     * @param ceaBrand       car brand
     */
    public BluetoothTransport(@NonNull final Context context, @Nullable final CeaBrand ceaBrand) {
        Logger.INSTANCE.debug("brand: " + ceaBrand);
        this.context = context;
        this.brand = ceaBrand;

        // get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the handlers stay null and the filter and the server map stay empty.
        if (bluetoothAdapter == null) {
            Logger.INSTANCE.debug("BTAdapter null");
            sendBTProblemError();
            return;
        }

        // Always true below API 31, where no runtime Bluetooth permission is checked here.
        if (hasBluetoothPermissions()) {
            Logger.INSTANCE.debug("BT permissions granted");
            permissionsGranted = true;
        }

        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Handler threads come up before any discovery can be scheduled; the server map is filled
        // with unstarted threads that each server pass replaces before starting any.
        initHandlerThreads();
        populateServerThreadMap();
    }

    //---------------------------------------------//
    //  INITIALIZE                                 //
    //---------------------------------------------//
    private void initDiscoverServerThread() {
        // Cancels the pending delayed pass and interrupts the old thread, then restarts the
        // rotation from its CEA phase on a new thread.
        Logger.INSTANCE.debug("initDiscoverProcessServerThread:");
        if (serverThread != null) {
            Logger.INSTANCE.debug("initDiscoverProcessServerThread: interrupting before starting new thread");
            removeDiscoverProcessHandlerServer();
            serverThread.interrupt();
        }

        serverThread = new Thread(createServerDiscoverRunnable(ListeningProtocols.CEA));
        serverThread.start();
    }

    /**
     * Same restart pattern as the server side: cancel the pending timer, interrupt, then run one
     * client pass immediately on a new thread; that pass posts the next one itself.
     */
    private void initDiscoverClientThread() {
        Logger.INSTANCE.debug("initDiscoverProcessClientThread:");
        if (clientThread != null) {
            Logger.INSTANCE.debug("initDiscoverProcessClientThread: interrupting before starting new thread");
            removeDiscoverProcessHandlerClient();
            clientThread.interrupt();
        }

        clientThread = new Thread(createClientRunnable());
        clientThread.start();
    }

    /**
     * Two separate loopers, so delayed server phases and client passes run on different threads
     * and do not queue behind each other.
     */
    private void initHandlerThreads() {
        final HandlerThread threadSPP = new HandlerThread("Discover process thread: Server");
        threadSPP.start();
        serverHandler = new Handler(threadSPP.getLooper());

        final HandlerThread threadClient = new HandlerThread("Discover process thread: Client");
        threadClient.start();
        clientHandler = new Handler(threadClient.getLooper());
    }

    /**
     * Chooses listening UUIDs by brand ordinal, so reordering the brand enum changes the mapping.
     * Ordinals 0, 1 and 2 get four entries (default CEA UUID and brand UUID under CEA, default
     * SmartApp UUID and brand UUID under SmartApp), 3 and 4 get the brand UUID under both labels,
     * any other ordinal gets none, and a null brand gets seven: the two defaults plus each brand
     * UUID from A to E under SmartApp.
     */
    private void populateServerThreadMap() {
        Logger.INSTANCE.debug("populateServerThreadMap");
        if (brand != null) {
            switch (brand.ordinal()) {
                case 0:
                    Logger.INSTANCE.debug("populateServerThreadMap: BRAND_A");
                    serverThreads.put(BluetoothConstants.Uuids.Server.CEA_DEFAULT + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.CEA_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_A + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.BRAND_A, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_A + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_A, connectionThreadCallback));
                    break;
                case 4:
                    Logger.INSTANCE.debug("populateServerThreadMap: BRAND_E");
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_E + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.BRAND_E, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_E + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_E, connectionThreadCallback));
                    break;
                case 3:
                    Logger.INSTANCE.debug("populateServerThreadMap: BRAND_D");
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_D + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.BRAND_D, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_D + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_D, connectionThreadCallback));
                    break;
                case 1:
                    Logger.INSTANCE.debug("populateServerThreadMap: BRAND_B");
                    serverThreads.put(BluetoothConstants.Uuids.Server.CEA_DEFAULT + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.CEA_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_B + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.BRAND_B, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_B + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_B, connectionThreadCallback));
                    break;
                case 2:
                    Logger.INSTANCE.debug("populateServerThreadMap: BRAND_C");
                    serverThreads.put(BluetoothConstants.Uuids.Server.CEA_DEFAULT + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.CEA_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_C + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.BRAND_C, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT, connectionThreadCallback));
                    serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_C + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_C, connectionThreadCallback));
                    break;
                // No entries: server passes reset and start nothing, so only client discovery can
                // produce a socket.
                default:
                    Logger.INSTANCE.debug("populateServerThreadMap: DEFAULT");
                    break;
            }
        } else {
            Logger.INSTANCE.debug("populateServerThreadMap: NO BRAND");
            serverThreads.put(BluetoothConstants.Uuids.Server.CEA_DEFAULT + "CEA", new AcceptThread("CEA", BluetoothConstants.Uuids.Server.CEA_DEFAULT, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.SMART_APP_DEFAULT, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_A + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_A, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_B + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_B, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_C + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_C, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_D + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_D, connectionThreadCallback));
            serverThreads.put(BluetoothConstants.Uuids.Server.BRAND_E + "SmartApp", new AcceptThread("SmartApp", BluetoothConstants.Uuids.Server.BRAND_E, connectionThreadCallback));
        }

        Logger.INSTANCE.debug("populateServerThreadMap -size: " + serverThreads.size());
    }

    //---------------------------------------------//
    //  DISCOVER SERVER PROCESS                    //
    //---------------------------------------------//
    private Runnable createServerDiscoverRunnable(final ListeningProtocols protocolType) {
        // Captures the phase, so each posted runnable knows which phase to run and which one to
        // schedule after it.
        return () -> discoverProcessServerThreads(protocolType);
    }

    private void discoverProcessServerThreads(final ListeningProtocols protocolType) {
        // Rotation when isQuasara is null: "CEA" for 30 s, then "SmartApp" for 120 s, then both for
        // 30 s, then back to "CEA". Each phase first closes and recreates every server thread.
        if (isQuasara == null) {
            Logger.INSTANCE.debug("discoverProcessServerThreads: " + protocolType);
            // Every phase starts by closing all server threads and replacing them with fresh ones,
            // because a Java thread that has been started cannot be started again.
            resetAllServerThreads();

            // Phase QUASARA starts the SmartApp threads and ALL starts both labels. Example with
            // brand ordinal 0: CEA starts 2 threads for 30 s, QUASARA starts 2 for 120 s, ALL
            // starts 4 for 30 s, and the cycle repeats.
            switch (protocolType) {
                case CEA:
                    initServiceServerThreads("CEA");
                    scheduleDiscoverProcessServerThreads(ListeningProtocols.QUASARA, 30000L);
                    break;
                case QUASARA:
                    initServiceServerThreads("SmartApp");
                    scheduleDiscoverProcessServerThreads(ListeningProtocols.ALL, 120000L);
                    break;
                case ALL:
                    initServiceServerThreads("CEA");
                    initServiceServerThreads("SmartApp");
                    scheduleDiscoverProcessServerThreads(ListeningProtocols.CEA, 30000L);
                    break;
                // Any other phase schedules nothing, which ends the rotation.
                default:
                    break;
            }
        } else {
            // isQuasara is non-null here, so unboxing is safe. A fixed mode runs one pass and
            // schedules nothing further.
            if (isQuasara) {
                Logger.INSTANCE.debug("discoverProcessServerThreads: QUASARA Only");
                resetAllServerThreads();
                initServiceServerThreads("SmartApp");
            } else {
                Logger.INSTANCE.debug("discoverProcessServerThreads: CEA Only");
                resetAllServerThreads();
                initServiceServerThreads("CEA");
            }
        }
    }

    /**
     * Starts every entry whose getDeviceName equals the label. With a null brand, "CEA" starts one
     * thread and "SmartApp" six; with ordinal 3 each label starts one.
     */
    private void initServiceServerThreads(final String service) {
        Logger.INSTANCE.debug("initServiceServerThreads: " + service);
        for (final Map.Entry<String, AcceptThread> entry : serverThreads.entrySet()) {
            if (service.equals(entry.getValue().getDeviceName())) {
                initConnectionThread(entry.getValue());
            }
        }
    }

    /**
     * Cancels the previous delayed pass before posting, so only one pass from this method stays
     * queued on the handler.
     */
    private void scheduleDiscoverProcessServerThreads(final ListeningProtocols protocolType, final long timeOut) {
        Logger.INSTANCE.debug("scheduleDiscoverProcessServerThreads: " + protocolType + " in " + timeOut);

        removeDiscoverProcessHandlerServer();

        serverRunnable = createServerDiscoverRunnable(protocolType);
        if (serverHandler != null) {
            serverHandler.postDelayed(serverRunnable, timeOut);
        } else {
            Logger.INSTANCE.debug("scheduleDiscoverProcessServerThreads: handlerDiscoverProcessServer is null");
        }
    }

    /**
     * Replacing values while iterating is allowed on a ConcurrentHashMap, so the loop can swap
     * each entry in place.
     */
    private void resetAllServerThreads() {
        Logger.INSTANCE.debug("resetAllServerThreads: ");
        for (final Map.Entry<String, AcceptThread> serverThread : serverThreads.entrySet()) {
            resetServerThread(serverThread.getValue());
        }
    }

    /**
     * The old thread is closed and dropped; the new one under the same key stays unstarted until
     * initServiceServerThreads runs it. The key rebuilt from getServiceUuid and getDeviceName must
     * match the one used at insertion, since replace does nothing when the key is missing.
     */
    private void resetServerThread(final AcceptThread serverThread) {
        Logger.INSTANCE.debug("resetServerThread: ");

        final String service = serverThread.getDeviceName();
        final UUID uuid = serverThread.getServiceUuid();

        Logger.INSTANCE.debug("service: " + service);
        Logger.INSTANCE.debug("uuid: " + uuid);

        serverThread.closeSocket();
        serverThreads.replace(uuid + service, new AcceptThread(service, uuid, connectionThreadCallback));
    }

    //---------------------------------------------//
    //  DISCOVER CLIENT PROCESS                    //
    //---------------------------------------------//
    private void scheduleDiscoverProcessClientThreads() {
        Logger.INSTANCE.debug("scheduleDiscoverProcessClientThreads: ");
        removeDiscoverProcessHandlerClient();

        clientRunnable = createClientRunnable();
        if (clientHandler != null) {
            clientHandler.postDelayed(clientRunnable, 10000L);
        } else {
            Logger.INSTANCE.debug("scheduleDiscoverProcessClientThreads: handlerDiscoverProcessClient is null");
        }
    }

    private Runnable createClientRunnable() {
        return this::discoverProcessClientThreads;
    }

    /**
     * The headset query answers through a listener, so the reschedule decision uses the state at
     * this moment, not after the result. Once the state leaves LISTENING the chain stops until
     * initDiscoverClientThread starts it again.
     */
    private void discoverProcessClientThreads() {
        Logger.INSTANCE.debug("discoverProcessClientThreads");
        requestHeadsetProxy(new ClientDiscoverCallback(this));

        if (transportState == TransportState.LISTENING) {
            scheduleDiscoverProcessClientThreads();
        } else {
            Logger.INSTANCE.debug("transportState is not listening. Stop scheduleDiscoverClient");
        }
    }

    /**
     * Each request gets its own listener, so each device list goes to the callback passed in here.
     */
    private void requestHeadsetProxy(final DiscoverCallback discoverCallback) {
        final ProfileServiceListener mProfileServiceListener = new ProfileServiceListener(this, discoverCallback);
        final int profile = BluetoothProfile.HEADSET;
        bluetoothAdapter.getProfileProxy(context, mProfileServiceListener, profile);
    }

    /**
     * Ordinals 0 to 13 map to client UUIDs A to N; a null brand or any other ordinal returns null,
     * and prepareClientUUIDHashMap then adds no client threads.
     */
    private UUID getUUIDForBrand() {
        Logger.INSTANCE.debug("getUUIDForBrand.ceaBrand: " + brand);
        UUID uuidForBrand = null;
        if (brand != null) {
            switch (brand.ordinal()) {
                case 0:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_A;
                    break;
                case 1:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_B;
                    break;
                case 2:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_C;
                    break;
                case 3:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_D;
                    break;
                case 4:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_E;
                    break;
                case 5:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_F;
                    break;
                case 6:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_G;
                    break;
                case 7:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_H;
                    break;
                case 8:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_I;
                    break;
                case 9:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_J;
                    break;
                case 10:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_K;
                    break;
                case 11:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_L;
                    break;
                case 12:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_M;
                    break;
                case 13:
                    uuidForBrand = BluetoothConstants.Uuids.Client.BRAND_N;
                    break;
                default:
                    break;
            }
        }
        Logger.INSTANCE.debug("getUUIDForBrand.uuidForBrand: " + uuidForBrand);
        return uuidForBrand;
    }

    /**
     * Closes and removes the thread of every device missing from the list; a null list removes all
     * of them. Matching uses BluetoothDevice equality, and removing during iteration is allowed on
     * a ConcurrentHashMap.
     */
    void removeClientsNotConnected(final List<BluetoothDevice> devices) {
        Logger.INSTANCE.debug("removeClientsNotConnected: " + clientThreads.size());
        for (final Map.Entry<BluetoothDevice, ConnectThread> entry : clientThreads.entrySet()) {
            final BluetoothDevice device = entry.getKey();
            Logger.INSTANCE.debug("device: " + device.getAddress());
            if (devices != null && devices.contains(device)) {
                // Still connected: keep its thread
            } else {
                final ConnectThread clientThread = entry.getValue();
                Logger.INSTANCE.debug("clientThread: " + clientThread.getServiceUuid());
                clientThread.closeSocket();
                clientThreads.remove(device);
            }
        }
        Logger.INSTANCE.debug("removeClientsNotConnected: " + clientThreads.size());
    }

    /**
     * Adds a thread only for devices not yet mapped, so threads from earlier passes, running or
     * finished, stay in place; the list must not be null here, unlike in
     * removeClientsNotConnected.
     */
    void prepareClientUUIDHashMap(final List<BluetoothDevice> devices) {
        Logger.INSTANCE.debug("prepareClientUUIDHashMap: " + clientThreads.size());
        final UUID uuidForBrand = getUUIDForBrand();
        if (uuidForBrand != null) {
            for (final BluetoothDevice device : devices) {
                if (!clientThreads.containsKey(device)) {
                    clientThreads.put(device, new ConnectThread(uuidForBrand, connectionThreadCallback, device));
                }
            }
        }
        Logger.INSTANCE.debug("prepareClientUUIDHashMap: " + clientThreads.size());
    }

    /**
     * Finished threads other than the connected one are replaced with new ones before starting.
     * Threads still running from earlier passes are started again, and initConnectionThread
     * absorbs the resulting IllegalThreadStateException.
     */
    void startClientThreads() {
        Logger.INSTANCE.debug("startClientThreads: ");
        for (final Map.Entry<BluetoothDevice, ConnectThread> entry : clientThreads.entrySet()) {
            ConnectThread clientThread = entry.getValue();
            // Example: after a failed attempt a device's thread is TERMINATED and gets a fresh one
            // with the same UUID and device; the winning thread keeps its entry even once
            // TERMINATED, and its start attempt is absorbed.
            if (clientThread.getState() == Thread.State.TERMINATED && clientThread != connectionThread) {
                clientThread = new ConnectThread(clientThread.getServiceUuid(), connectionThreadCallback, entry.getKey());
                clientThreads.replace(entry.getKey(), clientThread);
            }
            initConnectionThread(clientThread);
        }
    }

    /**
     * Closes every client thread and empties the map; the next client pass rebuilds it from the
     * headset device list.
     */
    private void resetAllClientThreads() {
        Logger.INSTANCE.debug("resetAllClientThreads: ");
        for (final Map.Entry<BluetoothDevice, ConnectThread> entry : clientThreads.entrySet()) {
            resetClientThread(entry.getValue());
        }
        clientThreads.clear();
    }

    /**
     * Only closes the socket; removing the entry is left to the caller. The label and UUID are
     * read for logging only.
     */
    private void resetClientThread(final ConnectThread clientThread) {
        Logger.INSTANCE.debug("resetClientThread: ");

        final String service = clientThread.getDeviceName();
        final UUID uuid = clientThread.getServiceUuid();

        Logger.INSTANCE.debug("service: " + service);
        Logger.INSTANCE.debug("uuid: " + uuid);

        clientThread.closeSocket();
    }

    //---------------------------------------------//
    //  DISCOVERY                                  //
    //---------------------------------------------//
    private boolean hasBluetoothPermissions() {
        boolean permissionsGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final boolean permissionConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            final boolean permissionScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            permissionsGranted = permissionConnect && permissionScan;
        }
        return permissionsGranted;
    }

    /**
     * Synchronized so a write cannot land between the check and update done by the synchronized
     * startDiscoverProcess and startConnectedThread.
     */
    private synchronized void setTransportState(final TransportState state) {
        Logger.INSTANCE.debug("setTransportState: " + transportState + " -> " + state);

        transportState = state;
    }

    /**
     * Package-private so the client discovery callback can report a failed headset query.
     */
    void sendBTProblemError() {
        Logger.INSTANCE.debug("sendBTProblemError");
        callOnErrorListeners(new CeaError2(ErrorCatalog.Codes.BT_PROBLEM));
    }

    @Override
    public void authenticate(@Nullable Boolean isQuasara, @Nullable final TransportCallback callback) {
        Logger.INSTANCE.debug("discover: ");
        Logger.INSTANCE.debug("isQuasara: " + isQuasara);
        this.isQuasara = isQuasara;

        if (!permissionsGranted) {
            Logger.INSTANCE.debug("BT permissions not granted");
            if (callback != null) {
                callback.error(new CeaError2(ErrorCatalog.Codes.BT_PERMISSIONS_NOT_GRANTED));
            }
        } else {
            // A registration failure is only logged; discovery still starts, but adapter on/off
            // events then do not reach the receiver.
            try {
                Logger.INSTANCE.debug("discover: registering receiver");
                context.registerReceiver(discoverReceiver, intentFilter);
            } catch (final Exception e) {
                Logger.INSTANCE.debug("discover: Error while registering btBroadcastReceiver");
            }

            startDiscoverProcess();

            if (callback != null)
                callback.result();
        }
    }

    /**
     * Starts only from a state other than LISTENING or CONNECTED, so repeated calls from
     * authenticate and the receiver do not stack threads. LISTENING is set before the client
     * thread starts because that pass reschedules itself only while LISTENING.
     */
    private synchronized void startDiscoverProcess() {
        Logger.INSTANCE.debug("startDiscoverProcess: ");
        if (transportState != TransportState.LISTENING && transportState != TransportState.CONNECTED) {
            setTransportState(TransportState.LISTENING);

            // Only TRUE skips client discovery; null and FALSE run both sides.
            if (Boolean.TRUE.equals(isQuasara)) {
                initDiscoverServerThread();
            } else {
                initDiscoverClientThread();
                initDiscoverServerThread();
            }
        } else if (transportState == TransportState.LISTENING) {
            Logger.INSTANCE.debug("startDiscoverProcess: Already listening not start new processes");
        } else if (transportState == TransportState.CONNECTED) {
            Logger.INSTANCE.debug("startDiscoverProcess: Already connected not start new processes");
        }
    }

    //---------------------------------------------//
    //  DISCOVERY THREADS                          //
    //---------------------------------------------//
    private void initConnectionThread(final BluetoothConnectThread connectionThread) {
        Logger.INSTANCE.debug("initConnectionThread: ");

        // checkAdapter decides whether the thread may start; a repeated start throws
        // IllegalThreadStateException, which is ignored so passes can call this on threads already
        // running. When the check fails with the adapter enabled, listeners get BT_PROBLEM; with
        // it off nothing is reported here.
        if (connectionThread.checkAdapter(bluetoothAdapter)) {
            try {
                connectionThread.start();
            } catch (final IllegalThreadStateException e) {
                Logger.INSTANCE.debug("initConnectionThread: Thread already started");
            }
        } else {
            if (bluetoothAdapter.isEnabled()) {
                Logger.INSTANCE.debug("initConnectionThread: BTAdapter not enabled");
                callOnErrorListeners(new CeaError2(ErrorCatalog.Codes.BT_PROBLEM));
            }
        }
    }

    //---------------------------------------------//
    //  CONNECTION THREAD                          //
    //---------------------------------------------//
    private synchronized void startConnectedThread(@NonNull final CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("startConnectedThread: current state: " + transportState);
        if (transportState == TransportState.CONNECTING) {
            stopConnectedThread();

            connectedThread = new ConnectedThread(socket, endpoint);
            connectedThread.start();

            setTransportState(TransportState.CONNECTED);
        }
    }

    /**
     * Pending timers are cancelled first so a queued pass cannot start threads again after this
     * reset. With a null argument both conditions fail and no thread is reset. Server threads
     * other than the winner are replaced by unstarted ones; client threads other than the winner
     * are closed and removed, and the winner stays in its map.
     */
    private void resetThreadsNotConnected(@Nullable final BluetoothConnectThread connectedSocket) {
        Logger.INSTANCE.debug("resetThreadsNotConnected: ");
        removeDiscoverProcessHandlerServer();
        removeDiscoverProcessHandlerClient();

        for (final Map.Entry<String, AcceptThread> entry : serverThreads.entrySet()) {
            final AcceptThread serverThread = entry.getValue();

            Logger.INSTANCE.debug("resetThreadsNotConnected.serverThread.service: " + serverThread.getDeviceName());
            Logger.INSTANCE.debug("resetThreadsNotConnected.serverThread.uuid: " + serverThread.getServiceUuid());
            if (connectedSocket != null && !connectedSocket.equals(serverThread)) {
                resetServerThread(serverThread);
            }
        }

        for (final Map.Entry<BluetoothDevice, ConnectThread> entry : clientThreads.entrySet()) {
            final ConnectThread clientThread = entry.getValue();
            Logger.INSTANCE.debug("resetThreadsNotConnected.clientThread.uuid: " + clientThread.getServiceUuid());

            if (connectedSocket != null && !connectedSocket.equals(clientThread)) {
                resetClientThread(clientThread);
                clientThreads.remove(entry.getKey());
            }
        }
    }

    //---------------------------------------------//
    //  Endpoint                                   //
    //---------------------------------------------//
    @SuppressLint("MissingPermission")
    private synchronized void buildEndpoint(final UUID uuid, final String service) {
        Logger.INSTANCE.debug("buildEndpoint: " + uuid + " || " + service);

        try {
            final BluetoothDevice device = socket.getRemoteDevice();
            BluetoothEndpoints.resolveEndpoint(
                    device.getName(),
                    device.getAddress(),
                    new DeviceEndpointCallback(this, uuid, service));
        } catch (final SecurityException e) {
            sendBTProblemError();
        }
    }

    @Override
    public void connectEndpoint(@NonNull CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("connect: " + endpoint);
        startConnectedThread(endpoint);
    }

    //---------------------------------------------//
    // CLOSE                                       //
    //---------------------------------------------//
    private void removeDiscoverProcessHandlerServer() {
        Logger.INSTANCE.debug("removeDiscoverProcessHandlerServer: ");
        if (serverHandler != null && serverRunnable != null) {
            serverHandler.removeCallbacks(serverRunnable);
        }
    }

    private void removeDiscoverProcessHandlerClient() {
        Logger.INSTANCE.debug("removeDiscoverProcessHandlerClient: ");
        if (clientHandler != null && clientRunnable != null) {
            clientHandler.removeCallbacks(clientRunnable);
        }
    }

    @Override
    public void sendCertificate(@Nullable TransportCallback callback) {
        Logger.INSTANCE.debug("stopDiscover: ");
        try {
            Logger.INSTANCE.debug("stopDiscover: unregistering receiver");
            context.unregisterReceiver(discoverReceiver);
        } catch (final Exception e) {
            Logger.INSTANCE.debug("stopDiscover: Error while unregistering btBroadcastReceiver");
        }

        if (connectedThread != null && connectionThread != null) {
            resetThreadsNotConnected(connectionThread);
        } else {
            stopAllProcessDiscoverAndConnections();
        }

        if (callback != null)
            callback.result();
    }

    /**
     * Closes every discovery thread and sets DISCONNECTED but leaves the reader and its socket
     * open; the reader calls this itself when its read fails.
     */
    private void stopAllProcessDiscoverAndConnections() {
        Logger.INSTANCE.debug("stopAllProcessDiscoverAndConnections");
        removeDiscoverProcessHandlerServer();
        removeDiscoverProcessHandlerClient();

        resetAllServerThreads();
        resetAllClientThreads();

        setTransportState(TransportState.DISCONNECTED);
    }

    //---------------------------------------------//
    //  DISCONNECT                                 //
    //---------------------------------------------//
    @Override
    public void startDiscovery() {
        Logger.INSTANCE.debug("disconnect: ");
        reportError(new CeaError2(ErrorCatalog.Codes.DISCONNECTION));
    }

    @Override
    public void reportError(@NonNull final CeaError2 error) {
        Logger.INSTANCE.debug("disconnect error: " + error);
        // With a live reader, an expected drop is reported by the reader once the socket closes.
        final boolean reportedByReader = connectedThread != null
                && error.getCode() == ErrorCatalog.Codes.DISCONNECTION.getCode();
        // The flag above is computed before stopConnectedThread clears the reader. For any other
        // code the expected flag stays unset: listeners get onDisconnect with this error here, and
        // a live reader then follows its unexpected path, restarting discovery and reporting its
        // own loss error.
        if (error.getCode() == ErrorCatalog.Codes.DISCONNECTION.getCode()) {
            close();
        }

        stopConnectedThread();
        clearConnectionThread();

        setTransportState(TransportState.DISCONNECTED);

        if (!reportedByReader) {
            callOnDisconnectListeners(error);
        }
    }

    @Override
    public void close() {
        if (connectedThread != null) {
            Logger.INSTANCE.debug("setDisconnectionExpected: true");
            connectedThread.setExpectedDisconnect(true);
        } else {
            Logger.INSTANCE.debug("setDisconnectionExpected: connectedThread is null");
        }
    }

    @Override
    public void release() {
        Logger.INSTANCE.debug("discard: ");
        stopConnectedThread();
        clearConnectionThread();
    }

    /**
     * Closing the socket ends the reader's blocking read; the field is cleared so writes are
     * refused from then on.
     */
    private void stopConnectedThread() {
        if (connectedThread != null) {
            connectedThread.close();
            connectedThread = null;
        }
    }

    private void clearConnectionThread() {
        connectionThread = null;
    }

    @Override
    public boolean isConnected() {
        final boolean connected = transportState == TransportState.CONNECTED;

        Logger.INSTANCE.debug("isConnected: " + connected);
        return connected;
    }

    //---------------------------------------------//
    //  SEND DATA                                  //
    //---------------------------------------------//
    @Override
    public boolean sendPacket(@NonNull final byte[] data) {
        return writeToConnectedThread(data);
    }

    /**
     * The write itself runs outside the lock, so a long write does not block state changes; if the
     * reader is closed meanwhile, the write on the closed socket fails and false is returned.
     */
    private boolean writeToConnectedThread(@NonNull final byte[] data) {
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            if (transportState != TransportState.CONNECTED) return false;
            r = connectedThread;
        }

        return r != null && r.writeBytes(data);
    }

    //---------------------------------------------//
    //  DEVICE INFORMATION                         //
    //---------------------------------------------//
    @Override
    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        Logger.INSTANCE.debug("getNetworkId");
        String moduleId = "";

        try {
            final String btAddress = bluetoothAdapter.getAddress();
            moduleId = btAddress.replace(":", "");
        } catch (final SecurityException e) {
            sendBTProblemError();
        }

        Logger.INSTANCE.debug("getNetworkId: " + moduleId);
        return moduleId;
    }

    //---------------------------------------------//
    //  CALLBACKS INNER INTERFACES                 //
    //---------------------------------------------//
    @Override
    public synchronized void addListener(@NonNull ConnectionListener connectionListener) {
        if (connectionListeners.contains(connectionListener)) {
            Logger.INSTANCE.debug("addConnectionCallback: already added");
        } else {
            connectionListeners.add(connectionListener);
            Logger.INSTANCE.debug("addConnectionCallback: " + connectionListeners.size());
        }
    }

    @Override
    public synchronized void removeListener(@NonNull ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
        Logger.INSTANCE.debug("removeConnectionCallback: " + connectionListeners.size());
    }

    @Override
    public void reset() {
        Logger.INSTANCE.debug("clearConnectionListeners: ");
        connectionListeners.clear();
    }

    /**
     * Listeners run on the calling thread: the reader thread for drops it detects, or the caller
     * of reportError.
     */
    private void callOnDisconnectListeners(final CeaError2 error) {
        Logger.INSTANCE.debug("callOnDisconnectListeners: " + error + " - size:" + connectionListeners.size());
        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onDisconnect(error);
        }
    }

    /**
     * Package-private for the endpoint callback; reached from discovery threads, the reader, the
     * socket callback and the constructor.
     */
    void callOnErrorListeners(@NonNull final CeaError2 error) {
        Logger.INSTANCE.debug("callOnErrorListeners: " + error + " - size:" + connectionListeners.size());
        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onError(error);
        }
    }

    /**
     * Package-private so DeviceEndpointCallback can raise it once the socket's device is resolved.
     */
    void callOnEndpointFoundListeners(@NonNull final CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("callOnEndpointFoundListeners: " + endpoint + " - size:" + connectionListeners.size());
        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onEndpointFound(endpoint);
        }
    }

    /**
     * Raised on the reader thread before its first read.
     */
    private void callOnConnectListeners(@Nullable final CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("callOnConnectListeners: " + endpoint + " - size:" + connectionListeners.size());
        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnect(endpoint);
        }
    }

    @Override
    public synchronized void setMessageListener(@NonNull MessageListener messageListener) {
        Logger.INSTANCE.debug("setDataCallback: ");
        this.dataCallback = messageListener;
    }

    /**
     * Passes a copy of just the bytes read: with 37 bytes read into the 20480-byte buffer, the
     * listener gets a 37-byte array.
     */
    private void callOnDataListeners(@NonNull final byte[] buffer, int bytes) {
        if (dataCallback != null) {
            Logger.INSTANCE.debug("callOnDataListeners:");
            dataCallback.onData(Arrays.copyOfRange(buffer, 0, bytes));
        } else {
            Logger.INSTANCE.debug("callOnDataListeners: dataCallback is null");
        }
    }

    //---------------------------------------------//
    //  Connected Thread                           //
    //---------------------------------------------//
    private class ConnectedThread extends Thread {
        private BluetoothSocket socket;
        private DataInputStream inputStream;
        private OutputStream outputStream;
        private final CeaEndpoint endpoint;

        private volatile boolean expectedDisconnect;

        /**
         * Opens both streams up front; an IOException reports COMMMANAGER_INIT_ERROR, and a stream
         * left null makes readData return without reading and writeBytes return false.
         */
        private ConnectedThread(final BluetoothSocket socket, final CeaEndpoint btEndpoint) {
            Logger.INSTANCE.debug("ConnectedThread: ");
            this.socket = socket;
            this.endpoint = btEndpoint;
            expectedDisconnect = false;

            OutputStream tmpOut = null;
            InputStream tmpIn = null;

            // Get the BluetoothSocket input and output streams
            try {
                tmpOut = socket.getOutputStream();
                if (tmpOut != null) {
                    outputStream = tmpOut;
                } else
                    Logger.INSTANCE.debug("Unable to get output stream from BT socket");

                tmpIn = socket.getInputStream();
                if (tmpIn != null) {
                    // Wrap the native BT input stream in a Data stream for convenience
                    inputStream = new DataInputStream(tmpIn);
                } else
                    Logger.INSTANCE.debug("Unable to get input stream from BT socket");
            } catch (final IOException e) {
                Logger.INSTANCE.error(e, "unable to get input or output " + socket + " socket during connection failure");
                callOnErrorListeners(new CeaError2(CEASDKErrors.COMMMANAGER_INIT_ERROR));
            }
        }

        @Override
        public void run() {
            // Let the listeners know we have connected
            callOnConnectListeners(endpoint);

            // Any IOException, including the end-of-stream one from readData, or a
            // NullPointerException ends the loop and goes to the disconnect handling below.
            try {
                // Read BT data
                for (; true; ) // Forever until I/O exception or stop
                {
                    readData();
                }
            } catch (IOException | java.lang.NullPointerException e) {

                if (e instanceof NullPointerException)
                    Logger.INSTANCE.debug("NPE from BT input stream");
                else
                    Logger.INSTANCE.debug("I/O Exception");

                // Stopping everything first sets DISCONNECTED, which is what lets
                // startDiscoverProcess below return to LISTENING.
                stopAllProcessDiscoverAndConnections();

                // An unexpected drop clears the winner, closes this thread's socket, restarts
                // discovery, then reports BT_CONNECTION_LOST or, with the adapter off,
                // BT_TURNED_OFF; an expected one only reports DISCONNECTION.
                if (!expectedDisconnect) {
                    Logger.INSTANCE.debug("Unexpected - Closing BT socket");

                    clearConnectionThread();
                    // This resolves to ConnectedThread.close, not the transport's close, so it
                    // closes this socket and interrupts this thread.
                    close();

                    startDiscoverProcess();

                    if (bluetoothAdapter.isEnabled())
                        callOnDisconnectListeners(new CeaError2(ErrorCatalog.Codes.BT_CONNECTION_LOST));
                    else {
                        Logger.INSTANCE.debug("BT turned off");
                        callOnDisconnectListeners(new CeaError2(ErrorCatalog.Codes.BT_TURNED_OFF));
                    }
                } else
                    callOnDisconnectListeners(new CeaError2(ErrorCatalog.Codes.DISCONNECTION));
            }
        }

        /**
         * A new 20480-byte buffer per call; read blocks until at least one byte arrives and
         * returns -1 at end of stream, which is turned into an IOException so the loop ends the
         * same way as on a failure.
         */
        private void readData() throws IOException, NullPointerException {
            if (inputStream != null) {

                // Read from the InputStream - this method blocks until data comes in
                // or until the stream closes or this thread is interrupted
                final byte[] buffer = new byte[20480];
                final int dataRead = inputStream.read(buffer, 0, 20480);
                Logger.INSTANCE.debug(String.format("Read %s bytes", dataRead));
                if (dataRead < 0) {
                    throw new IOException("End of stream");
                }
                // Listener exceptions are logged and swallowed, so a failing listener does not end
                // the connection.
                try {
                    callOnDataListeners(buffer, dataRead);
                } catch (final Exception e) {
                    Logger.INSTANCE.error(e, "callOnDataListeners: Exception");
                }
            }
        }

        /**
         * Under 4096 bytes, one write; otherwise 4096-byte chunks with the tail last. Example:
         * 10000 bytes go out as 4096, 4096 and 1808, while exactly 4096 or 8192 bytes end with one
         * full chunk because the last chunk is taken once at most 4096 remain. Returns true only
         * when every chunk was written, true for an empty array, and false after a failure even if
         * earlier chunks went out.
         */
        private synchronized boolean writeBytes(@NonNull final byte[] bytes) {
            if (outputStream != null) {
                try {
                    // Write BT payload content, in 4096 byte chunks when large
                    Logger.INSTANCE.debug(String.format("Total byte to write: %s bytes", bytes.length));
                    if (bytes.length < 4096) {
                        outputStream.write(bytes);
                        Logger.INSTANCE.debug(String.format("Written %s bytes", bytes.length));
                    } else {
                        int currentIndex = 0;
                        while (currentIndex < bytes.length) {
                            if ((bytes.length - currentIndex) > 4096) {
                                //copyOfRange->index, endIndex
                                outputStream.write(Arrays.copyOfRange(bytes, currentIndex, currentIndex + 4096));
                                Logger.INSTANCE.debug(String.format("Written %s bytes", 4096));
                                currentIndex = currentIndex + 4096;
                            } else {
                                outputStream.write(Arrays.copyOfRange(bytes, currentIndex, bytes.length));
                                Logger.INSTANCE.debug(String.format("Written %s bytes", bytes.length - currentIndex));
                                currentIndex = currentIndex + (bytes.length - currentIndex);
                            }
                        }

                    }
                    return true;
                } catch (final IOException e) {
                    Logger.INSTANCE.error(e, "I/O Exception writing to the remote endpoint");
                } catch (final NullPointerException e) {
                    Logger.INSTANCE.error(e, "NPE writing to the remote endpoint");
                }
            }

            return false;
        }

        /**
         * The socket field is nulled even when closing fails, so a second call skips the close and
         * only interrupts again.
         */
        synchronized void close() {
            try {
                if (socket != null) {
                    Logger.INSTANCE.debug("Closing BT socket now");
                    socket.close();
                }
            } catch (final IOException e) {
                Logger.INSTANCE.debug("I/O Exception closing BT socket");
            } finally {
                socket = null;
            }

            // Remove / Clean
            interrupt();
        }

        /**
         * The field is volatile, so the reader thread sees a value set from another thread when
         * its read fails.
         */
        public void setExpectedDisconnect(final boolean expectedDisconnect) {
            Logger.INSTANCE.debug("setExpected: " + expectedDisconnect);
            this.expectedDisconnect = expectedDisconnect;
        }
    }
}
