/*
 * Finds a TCP service of type _husimulator._tcp named HUSimulator through Android network service
 * discovery and resolves it. The service is announced to the registered ConnectionListener objects
 * as a CeaEndpoint built from its TXT attributes. Discovery starts in authenticate, and the
 * resolved service is kept in serviceInfo until connectEndpoint uses it to open a socket in a
 * SocketThread. That thread reports connection events to the listeners and hands received bytes to
 * the single MessageListener, while sendPacket writes through it. serviceInfo, socketThread and
 * restartDiscover are shared by the NSD callbacks, the public methods and the reader thread.
 */
package transport.ip;

import app.cea.api.transport.ConnectionListener;
import app.cea.api.transport.MessageListener;
import app.cea.api.transport.Transport;
import app.cea.api.transport.TransportCallback;

import a.a.a.core.CeaError2;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;
import cea.session.endpoint.CeaEndpoint;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inetpsa.cd2.careasyapps.status.CEASDKErrors;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IpTransportManager implements Transport {
    public static final String SERVICE_NAME = "HUSimulator";
    public static final String SERVICE_TYPE = "_husimulator._tcp";

    public final NsdManager nsdManager;
    public NsdServiceInfo serviceInfo;
    /**
     * CopyOnWriteArrayList lets the notify loops iterate while listeners are added or removed on
     * other threads without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ConnectionListener> connectionCallbacks;
    public SocketThread socketThread;
    public MessageListener dataHandler;
    /**
     * When true, the next onDiscoveryStopped starts discovery again and clears the flag, so one
     * stop leads to at most one automatic restart.
     */
    public boolean restartDiscover = true;

    public final NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Logger.INSTANCE.error("Discovery failed: Error code:" + errorCode);
            try {
                // Tries to release the listener registration after a failed start, ignoring any
                // error, before reporting a WiFi error to the listeners.
                nsdManager.stopServiceDiscovery(this);
            } catch (final Exception e) {
                Logger.INSTANCE.debug("Stopping discover process Exception");
            }
            notifyWifiProblemInternal();
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Logger.INSTANCE.error("Discovery failed: Error code:" + errorCode);
            try {
                nsdManager.stopServiceDiscovery(this);
            } catch (final Exception e) {
                Logger.INSTANCE.debug("Stopping discover process Exception");
            }
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            Logger.INSTANCE.info("Service discovery started");
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            Logger.INSTANCE.warn("Discovery stopped: " + serviceType);
            // sendCertificate and reportError clear the flag before stopping, and forceDisconnect
            // sets it again. After a lost service or broken connection, discovery therefore
            // restarts if this callback arrives after forceDisconnect has run.
            if (restartDiscover) {
                restartDiscover = false;
                startDiscoveryInternal();
            }
        }

        @Override
        public void onServiceFound(NsdServiceInfo service) {
            Logger.INSTANCE.debug("Service discovery success" + service);
            // startsWith accepts a reported type with a suffix after _husimulator._tcp. Only the
            // exact name HUSimulator is resolved; other services of that type are ignored without
            // a log.
            if (!service.getServiceType().startsWith(SERVICE_TYPE)) {
                Logger.INSTANCE.info("Unknown Service Type: " + service.getServiceType());
            } else if (service.getServiceName().equals(SERVICE_NAME)) {
                nsdManager.resolveService(service, resolveListener);
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo service) {
            Logger.INSTANCE.error("service lost: " + service);
            // Stops discovery, closes the socket and clears serviceInfo. It then reports the
            // endpoint gone with an empty list and signals a disconnect with SERVICE_LOST.
            sendCertificate(null);
            forceDisconnect();
            callOnEndpointDisappeared(new ArrayList<>());
            callOnDisconnect(new CeaError2(ErrorCatalog.CertificateErrors.SERVICE_LOST));
        }
    };

    public final NsdManager.ResolveListener resolveListener = new NsdManager.ResolveListener() {

        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Logger.INSTANCE.error("Resolve failed: " + errorCode);
            notifyWifiProblemInternal();
        }

        @Override
        public void onServiceResolved(NsdServiceInfo info) {
            Logger.INSTANCE.debug("Resolve Succeeded. " + info);
            // Stored before the attribute checks, so it stays set even if the service is rejected
            // below.
            serviceInfo = info;
            String version = "legacy";
            try {
                byte[] bytes = (byte[]) info.getAttributes().get("supportedVersions");
                // The supportedVersions attribute is required; without it no endpoint is announced
                // and a WiFi error is reported instead.
                if (bytes == null) {
                    Logger.INSTANCE.error("Discovered device lacks supported versions");
                    notifyWifiProblemInternal();
                    return;
                }
                String supported = new String(bytes);
                if (info.getAttributes().containsKey("HUSimulatorVersion")) {
                    byte[] bytes1 = (byte[]) info.getAttributes().get("HUSimulatorVersion");
                    version = new String(bytes1);
                }

                URI uri = new URI("cea://" + supported + "@" + version + ".bonjour");
                CeaEndpoint endpoint = new CeaEndpoint(uri, null, "Bonjoour");

                callOnEndpointFound(endpoint);
            } catch (URISyntaxException e) {
                Logger.INSTANCE.error("Error creating URI from discovered device");
                notifyWifiProblemInternal();
            }
        }
    };

    public Context context;

    public IpTransportManager(Context context) {
        Logger.INSTANCE.debug("Preparing IP transport manager");
        this.context = context;
        connectionCallbacks = new CopyOnWriteArrayList<>();
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        Logger.INSTANCE.debug("IP transport manager: Ready");
    }

    @Override
    public void close() {
    }

    @Override
    public boolean sendPacket(byte[] packet) {
        // Without a SocketThread the packet is dropped and false is returned; otherwise the call
        // blocks until the write finishes.
        if (socketThread != null) {
            return socketThread.startWrite(packet);
        }
        return false;
    }

    @Override
    public String getDeviceId() {
        try {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Removes the colons, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff. A SecurityException
            // yields an empty string after a WiFi error is reported.
            final String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac.replace(":", "");
        } catch (final SecurityException e) {
            Logger.INSTANCE.warn("Exception trying to get MAC address");
            notifyWifiProblemInternal();
            return "";
        }
    }

    @Override
    public void authenticate(@Nullable Boolean supportInsecure, @Nullable TransportCallback callback) {
        // Only starts discovery; the callback fires at once, before any service is found, and
        // supportInsecure is not used.
        startDiscoveryInternal();
        if(callback!=null)
            callback.result();
    }

    private void startDiscoveryInternal() {
        Logger.INSTANCE.debug("Starting discover process. restartDiscover: " + restartDiscover);
        // Results arrive through discoveryListener, which resolves a matching service and so leads
        // to callOnEndpointFound.
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    @Override
    public void sendCertificate(@Nullable TransportCallback callback) {
        Logger.INSTANCE.debug("Stopping discover process");
        // Cleared before stopping so that onDiscoveryStopped does not restart discovery; an
        // exception from stopping is logged and ignored.
        restartDiscover = false;
        try {
            nsdManager.stopServiceDiscovery(discoveryListener);
        } catch (final Exception e) {
            Logger.INSTANCE.debug("Stopping discover process Exception");
        }
        if(callback!=null)
            callback.result();
    }

    @Override
    public void startDiscovery() {
        Logger.INSTANCE.debug("disconnect");
        // Goes through reportError with DISCONNECTED, which stops discovery, drops the socket and
        // clears serviceInfo.
        reportError(new CeaError2(ErrorCatalog.CertificateErrors.DISCONNECTED));
    }

    @Override
    public void connectEndpoint(@NonNull CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("connect");
        // Does nothing until a service has been resolved; the endpoint is only passed on to
        // callOnConnect.
        if (serviceInfo != null) {
            // The previous connection is closed first, so only one reader thread stays current.
            if (socketThread != null) {
                socketThread.closeConnection();
                socketThread = null;
            }

            // The constructor opens the socket on the calling thread and notifies onConnect or
            // onError before the reader loop starts.
            socketThread = new SocketThread(serviceInfo, endpoint);
            socketThread.start();
        }
    }

    @Override
    public void reportError(@NonNull CeaError2 error) {
        Logger.INSTANCE.debug("disconnect with error: " + error);
        // Stops discovery without an automatic restart and clears serviceInfo. A new discovery and
        // resolve is then needed before connectEndpoint can connect again.
        restartDiscover = false;
        try {
            nsdManager.stopServiceDiscovery(discoveryListener);
        } catch (final Exception e) {
            Logger.INSTANCE.debug("Stopping discover process Exception");
        }
        if (socketThread != null) {
            socketThread.closeConnection();
            socketThread = null;
        }
        serviceInfo = null;
        callOnDisconnect(error);
    }

    private void forceDisconnect() {
        Logger.INSTANCE.debug("forceDisconnect");
        // Allows one discovery restart from onDiscoveryStopped; release then clears serviceInfo,
        // with socketThread already null by that point.
        restartDiscover = true;
        if (socketThread != null) {
            socketThread.closeConnection();
            socketThread = null;
        }
        release();
    }

    @Override
    public boolean isConnected() {
        boolean result = socketThread != null && socketThread.isSocketOpen();
        Logger.INSTANCE.debug("isConnected: " + result);
        return result;
    }

    @Override
    public void addListener(@NonNull ConnectionListener adapter) {
        if (connectionCallbacks.contains(adapter)) {
            Logger.INSTANCE.debug("addConnectionCallback: already added");
            return;
        }
        connectionCallbacks.add(adapter);
        Logger.INSTANCE.debug("addConnectionCallback: " + connectionCallbacks.size());
    }

    @Override
    public void removeListener(@NonNull ConnectionListener adapter) {
        Logger.INSTANCE.debug("removing Connection Callback:");
        connectionCallbacks.remove(adapter);
    }

    @Override
    public void setMessageListener(@NonNull MessageListener frameHandler) {
        Logger.INSTANCE.debug("setDataCallback: ");
        dataHandler = frameHandler;
    }

    @Override
    public void reset() {
        Logger.INSTANCE.debug("clearConnectionListeners: ");
        // Clears the connection listeners only; the handler set by setMessageListener stays.
        connectionCallbacks.clear();
    }

    @Override
    public void release() {
        Logger.INSTANCE.debug("discard: ");
        if (socketThread != null) {
            socketThread.closeConnection();
            socketThread = null;
        }
        serviceInfo = null;
    }

    private void notifyWifiProblemInternal() {
        Logger.INSTANCE.debug("WiFi problem");
        callOnError(new CeaError2(ErrorCatalog.CertificateErrors.WIFI_ERROR));
    }

    public final void callOnEndpointFound(@NonNull CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("callOnEndpointFoundListeners: " + connectionCallbacks.size());
        for (ConnectionListener cb : connectionCallbacks) {
            cb.onEndpointFound(endpoint);
        }
    }

    public final void callOnEndpointDisappeared(@NonNull List<String> endpoints) {
        Logger.INSTANCE.debug("callOnEndpointDisappearedListeners: " + connectionCallbacks.size());
        for (ConnectionListener cb : connectionCallbacks) {
            cb.onEndpointDisappeared(endpoints);
        }
    }

    public final void callOnConnect(@NonNull CeaEndpoint endpoint) {
        Logger.INSTANCE.debug("callOnConnectListeners: " + connectionCallbacks.size());
        for (ConnectionListener cb : connectionCallbacks) {
            cb.onConnect(endpoint);
        }
    }

    public final void callOnDisconnect(@NonNull CeaError2 error) {
        Logger.INSTANCE.debug("callOnDisconnectListeners: " + connectionCallbacks.size());
        for (ConnectionListener cb : connectionCallbacks) {
            cb.onDisconnect(error);
        }
    }

    public final void callOnError(@NonNull CeaError2 error) {
        Logger.INSTANCE.debug("callOnErrorListeners: " + connectionCallbacks.size());
        for (ConnectionListener cb : connectionCallbacks) {
            cb.onError(error);
        }
    }

    public final void callOnData(byte[] bytes, int numBytes) {

        if (dataHandler != null) {
            Logger.INSTANCE.debug("callOnDataListeners: ");
            // Copies only the numBytes read, so the handler never sees the unused tail of the
            // 20480-byte read buffer.
            dataHandler.onData(Arrays.copyOfRange(bytes, 0, numBytes));
        } else {
            Logger.INSTANCE.error("callOnDataListeners is null");
        }
    }

    public final void callOnDataError(@NonNull CeaError2 error) {
        if (dataHandler != null) {
            Logger.INSTANCE.debug("callOnDataErrorListeners: ");
            dataHandler.onError(error);
        } else {
            Logger.INSTANCE.error("callOnDataErrorListeners is null");
        }
    }

    public class SocketThread extends Thread {
        public Socket socket;
        public DataInputStream dataInputStream;
        public OutputStream outputStream;
        public static final int BUFFER_SIZE = 20480;

        public SocketThread(@NonNull final NsdServiceInfo serviceInfo, @NonNull CeaEndpoint endpoint) {
            try {
                // A failed connect leaves dataInputStream null, so run exits at once and no
                // onConnect is sent.
                socket = new Socket(serviceInfo.getHost(), serviceInfo.getPort());
                outputStream = socket.getOutputStream();
                InputStream is = socket.getInputStream();
                if (is != null) {
                    dataInputStream = new DataInputStream(is);
                }
                callOnConnect(endpoint);
            } catch (final IOException e) {
                Logger.INSTANCE.exception(e, "Exception connecting to the remote endpoint");
                callOnError(new CeaError2(CEASDKErrors.COMMMANAGER_INIT_ERROR));
            }
        }

        public final boolean isSocketOpen() {
            return socket != null && socket.isConnected() && !socket.isClosed();
        }

        /**
         * Shares its lock with reportBrokenConnection. Closing the socket unblocks a pending read
         * in run, and setting socket to null makes the resulting reportBrokenConnection return
         * without notifying anyone.
         */
        public final synchronized void closeConnection() {
            try {
                if (socket != null) {
                    Logger.INSTANCE.debug("Closing IP socket");
                    socket.close();
                }
            } catch (final IOException e) {
                Logger.INSTANCE.debug("I/O Exception closing IP socket");
            } finally {
                socket = null;
            }
            interrupt();
        }

        public final synchronized boolean startWrite(final byte[] data) {
            final boolean[] result = new boolean[]{false};
            if (outputStream != null) {
                // The write runs on its own thread, but join keeps the caller waiting; the
                // one-element array carries the outcome back from the lambda.
                Thread writeThread = new Thread(() -> writeBytes(data, result));
                writeThread.start();
                try {
                    writeThread.join();
                } catch (final InterruptedException e) {
                    // If interrupted while waiting, the flag is restored and the result seen so
                    // far is returned, which is false unless the write already succeeded.
                    Thread.currentThread().interrupt();
                }
            }
            return result[0];
        }

        private void reportBrokenConnection() {
            synchronized (this) {
                // Skips reporting when this thread has been replaced by another SocketThread or
                // its socket was closed through closeConnection.
                if (socketThread != this || socket == null) {
                    return;
                }
            }
            // Stops discovery through sendCertificate. forceDisconnect then re-arms one restart
            // and clears serviceInfo before listeners hear COMMMANAGER_CONN_BROKEN.
            sendCertificate(null);
            forceDisconnect();
            callOnDisconnect(new CeaError2(CEASDKErrors.COMMMANAGER_CONN_BROKEN));
        }

        public final void writeBytes(byte[] data, boolean[] result) {
            try {
                Logger.INSTANCE.debug(String.format("Total bytes to write: %s bytes", data.length));
                outputStream.write(data);
                Logger.INSTANCE.debug(String.format("Written %s bytes", data.length));
                result[0] = true;
            } catch (final IOException e) {
                Logger.INSTANCE.exception(e, "I/O Exception writing to the remote endpoint");
            }
        }

        @Override
        public void run() {
            byte[] buffer;
            // Loops until end of stream or an exception, and both of these end the thread after
            // reportBrokenConnection.
            while (dataInputStream != null) {
                int bytes;
                try {
                    buffer = new byte[BUFFER_SIZE];

                    bytes = dataInputStream.read(buffer);

                    Logger.INSTANCE.debug(String.format("Read %s bytes", bytes));

                    if (bytes >= 0) {
                        try {
                            // Exceptions from the data handler are logged and do not stop the
                            // reading loop.
                            callOnData(buffer, bytes);
                        } catch (Exception e) {
                            Logger.INSTANCE.exception(e, "callOnDataListeners: Exception");
                        }
                    } else {
                        // end of stream
                        reportBrokenConnection();
                        break;
                    }
                } catch (Exception e) {
                    if (e instanceof NullPointerException) {
                        Logger.INSTANCE.exception(e, "NullPointerException from input stream");
                    } else {
                        Logger.INSTANCE.exception(e, "ConnectedThread: Exception");
                    }
                    reportBrokenConnection();
                    break;
                }
            }
        }
    }
}
