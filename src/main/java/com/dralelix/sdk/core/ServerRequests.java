/*
 * Resolves unit and object information for CoreLogic, which the constructor sets as the listener.
 * getDQUnitInfoForSerial posts a DQUnitInfoRequest to a private HandlerThread; that request
 * derives property group and property resource ids from the serial and reports them.
 * getDQObjectInfoForId first tries JSON cached under "DQObject-" plus the id. If that fails it
 * sends a ConfigurationRequest, whose ObjectConfigListener parses and caches the reply. The two
 * pending lists are shared across threads and allow one request per serial or id to be in flight;
 * each entry is removed when its work starts, finishes or fails.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.ConfigurationListener;
import sdk.lib.shared.api.ConfigurationRequest;
import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.DQObject;
import sdk.lib.shared.api.DQUnitInfo;
import sdk.lib.shared.api.ObjectInfoParser;
import sdk.lib.shared.api.ServerRequestListener;
import sdk.lib.shared.util.Logger;

import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Requests a set of information, provided some basic information. Main reference {@link ServerRequestListener}.</p>
 *
 * <p>The listener of the callback ({@code ServerRequestListener}) is {@link CoreLogic}.</p>
 */

public enum ServerRequests {
    //--------------------------------------  Enums  ------------------------------------------------

    MAIN_INSTANCE;


    //--------------------------------------  Constants  ------------------------------------------------

    private static String TAG = "ServerRequests";


    //-------------------------------------- Fields ------------------------------------------------

    public ServerRequestListener listener;


    /**
     * Serials that have a DQUnitInfoRequest queued. A CopyOnWriteArrayList lets the handler thread
     * remove entries while callers are checking them.
     */
    public CopyOnWriteArrayList<String> dqUnitsPendingRequests = new CopyOnWriteArrayList<>();
    /**
     * Object ids waiting for info. An id leaves through updateObjectInfoFromJSON, whether or not
     * parsing succeeds, or through a failed configuration request.
     */
    public CopyOnWriteArrayList<String> dqObjectsPendingRequests = new CopyOnWriteArrayList<>();


    private Handler mHandler;
    private HandlerThread mHandlerThread;

    //--------------------------------------  Initializations  ------------------------------------------------

    ServerRequests () {
        listener = CoreLogic.MAIN_INSTANCE;

        mHandlerThread = new HandlerThread("com.dralelix.sdk.core.ServerRequests.mHandlerThread");
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper());
    }


    //--------------------------------------  Public API  ------------------------------------------------

    public boolean getDQUnitInfoForSerial (final String serial) {
        Logger.warn(TAG, "getDQUnitInfoForSerial: " + serial);

        // A serial that is already queued returns false, so the same unit is not requested twice.
        if (dqUnitsPendingRequests.contains(serial)) {
            return false;
        }

        dqUnitsPendingRequests.add(serial);

        int retries = 0;


        // Polls for the handler every 100 ms. If it is still null at the eleventh check (about 1.1
        // s), or if the sleep is interrupted, the serial is removed from the pending list and
        // false is returned, so a later call can try again.
        while (mHandler == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                dqUnitsPendingRequests.remove(serial);
                return false;
            }

            if (retries++ >= 10 && mHandler == null) {
                dqUnitsPendingRequests.remove(serial);
                return false;
            }
        }


        // The 10 ms delay runs the request on the handler thread, not on the caller's thread.
        mHandler.postDelayed(new DQUnitInfoRequest(serial, listener), 10);

        return true;
    }

    public boolean getDQObjectInfoForId (final String dqObjectId) {
        Logger.warn(TAG, "getDQObjectInfoForId: " + dqObjectId);

        if (dqObjectsPendingRequests.contains(dqObjectId)) {
            return false;
        }

        dqObjectsPendingRequests.add(dqObjectId);

        SharedObjects objects = SharedObjects.MAIN_INSTANCE;
        // The unit info is looked up with the object id used as a serial; it is used only to build
        // the ConfigurationRequest.
        DQUnitInfo dqUnitInfo = objects.obtainDQUnitFromSerial(dqObjectId);

        String cachedJSONObjectInfo = objects.readStringFromCache("DQObject-" + dqObjectId);

        // The server is asked when no JSON is cached or when the cached JSON fails to parse; in
        // the second case the bad entry is deleted first so it is not read again. In every case
        // true means a lookup has started, not that info has arrived.
        if (cachedJSONObjectInfo == null || !updateObjectInfoFromJSON(dqObjectId, cachedJSONObjectInfo)) {
            Logger.debug(TAG, "no info found for object with id '" + dqObjectId + "' (or error occurred while reading/parsing it). Asking server");
            objects.deleteCache("DQObject-" + dqObjectId);
            dqObjectsPendingRequests.addIfAbsent(dqObjectId);
            ConfigurationRequest req = new ConfigurationRequest(dqUnitInfo, new ObjectConfigListener());
            req.send();
        } else {
            Logger.debug(TAG, "using cached info for object with id '" + dqObjectId + "'");
        }

        return true;
    }

    public boolean updateObjectInfoFromJSON (final String dqObjectId, final String jsonInfo) {
        // The id leaves the pending list before parsing, so a failed parse still allows a new
        // request.
        dqObjectsPendingRequests.remove(dqObjectId);
        DQObject dqObject = SharedObjects.MAIN_INSTANCE.obtainDQObjectFromId(dqObjectId);
        // The listener is told only when the object exists and the parser accepts the JSON.
        if (dqObject != null && ObjectInfoParser.parse(dqObject, jsonInfo)) {
            listener.onDQObjectInfoReceived(dqObject);
            return true;
        }
        return false;
    }


    //--------------------------------------  Inner Listener Classes  ------------------------------------------------

    public class ObjectConfigListener implements ConfigurationListener {

        @Override
        public void onConfigurationReceived (final DQUnitInfo unitInfo, final String jsonObjectInfo) {
            Logger.warn(TAG, "onConfigurationReceived: {} {} " + unitInfo, jsonObjectInfo);

            SharedObjects objects = SharedObjects.MAIN_INSTANCE;
            DQObject object = objects.obtainDQObjectFromId(unitInfo.objectId);

            // The reply is cached only after it parses, so the cache holds only JSON that
            // updateObjectInfoFromJSON accepted at least once.
            if (object != null && updateObjectInfoFromJSON(object.getId(), jsonObjectInfo)) {
                Logger.debug(TAG, "caching info for object with id '" + unitInfo.objectId + "'");
                objects.saveToCache("DQObject-" + unitInfo.objectId, jsonObjectInfo);
            }

        }

        @Override
        public void onConfigurationRequestFailed (DQUnitInfo unitInfo, DQError e) {
            Logger.warn(TAG, "onConfigurationRequestFailed: {} {} " + unitInfo, e.getMessage());
            String id = unitInfo.objectId;
            // The failure reaches the listener only if the id was still pending, so repeated
            // failures for one id are reported once. The listener gets an error built with code 1,
            // not e.
            if (dqObjectsPendingRequests.contains(id)) {
                dqObjectsPendingRequests.remove(id);
                listener.onRequestErrorForDQObjectId(id, new DQError(1));
            }
        }
    }

    public static class DQUnitInfoRequest implements java.lang.Runnable {

        /**
         * Both references are weak: if the serial or the listener is collected before run, the
         * request ends without reporting.
         */
        public final WeakReference<String> serialRef;
        public final WeakReference<ServerRequestListener> listenerRef;

        public DQUnitInfoRequest (final String serialNumber, final ServerRequestListener listener) {
            serialRef = new WeakReference<>(serialNumber);

            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run () {
            // A serial that has been cleared ends the request before any work is done.
            if (serialRef == null || serialRef.get() == null) {
                return;
            }

            final String serial = serialRef.get();

            ServerRequests.MAIN_INSTANCE.dqUnitsPendingRequests.remove(serial);

            final ArrayList<Integer> propertyGroupResIds = new ArrayList<>();
            final ArrayList<Integer> propertyResIds = new ArrayList<>();

            // the unit kind is derived from single characters of the serial
            if (serial.charAt(3) == '1') {
                // The checks run in order and the first match wins. Example: serial "3001" gives
                // groups [3] and property [2] from its fourth character, even though it starts
                // with '3'. The serial needs at least four characters, because charAt(3) is read
                // first.
                propertyGroupResIds.add(3);

                propertyResIds.add(2);
            } else if (serial.charAt(0) == '3') {
                propertyGroupResIds.add(10);

                propertyResIds.add(3);
            } else if (serial.charAt(1) == '1') {
                propertyGroupResIds.add(11);
                propertyGroupResIds.add(2);

                propertyResIds.add(1);
            } else {
                // When no character matches, the result is groups [1, 2] and property [1]; for
                // example, "0000".
                propertyGroupResIds.add(1);
                propertyGroupResIds.add(2);

                propertyResIds.add(1);

            }

            if (listenerRef != null && listenerRef.get() != null) {
                // The serial is passed as both of the first two arguments.
                listenerRef.get().onDQUnitInfoReceived(serial, serial, propertyGroupResIds, propertyResIds);
            }

        }
    }
}
