/*
 * Central singleton that receives every event from hardware modules, driver modules, discovery and
 * server requests, and decides where each goes next. Discovery flows from onDQUnitDiscovered,
 * which records the unit and asks the server about its serial, to onDQUnitInfoReceived, which
 * assigns the object id and picks hardware and driver modules. From there it either requests
 * object info, finished in onDQObjectInfoReceived, or reports the object to DQManager. Hardware
 * events are passed to the unit's driver module, and driver events update the DQObject
 * objects held in SharedObjects. Calls to object listeners are posted to one dedicated
 * HandlerThread, so they run in posting order, off the thread that reported the event.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.AckPacket;
import sdk.lib.shared.api.DQData;
import sdk.lib.shared.api.DQObject;
import sdk.lib.shared.api.DQObjectListener;
import sdk.lib.shared.api.DQProperty;
import sdk.lib.shared.api.DQUnit;
import sdk.lib.shared.api.DiscoveryListener;
import sdk.lib.shared.api.HardwareModule;
import sdk.lib.shared.api.DriverModule;
import sdk.lib.shared.api.HardwareId;
import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.HardwareModuleListener;
import sdk.lib.shared.api.DriverModuleListener;
import sdk.lib.shared.api.ServerRequestListener;
import sdk.lib.shared.util.Logger;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.Map;

/**
 * Main core manager class.
 * Sole receiving point of modules callbacks, further processing of received events takes place here.
 */
public enum CoreLogic implements HardwareModuleListener, DriverModuleListener, DiscoveryListener, ServerRequestListener {
    /**
     * The only instance. Its constructor runs once when the enum class initializes, which starts
     * the callback thread.
     */
    MAIN_INSTANCE;

    private static final String TAG = "CoreLogic";
    private HandlerThread mHandlerThread;
    /**
     * Bound to the looper of mHandlerThread. Runnables posted to it run one after another on that
     * single thread.
     */
    private Handler mCallbackHandler;

    /**
     * Initializes the sole existing istance
     */
    CoreLogic() {
        mHandlerThread = new HandlerThread("com.dralelix.sdk.core.CoreLogic.mHandlerThread");
        // start must come before getLooper. getLooper waits until the thread has prepared its
        // looper and returns null for a thread that is not running.
        mHandlerThread.start();
        mCallbackHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Handles the event of a connection with a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param hwModule The HardwareModule that reported the event
     * @param dqUnit   The DQUnit object refferred to the occurrence of the event
     */
    @Override
    public void onConnection(HardwareModule hwModule, final DQUnit dqUnit) {
        // Guards against dereferencing driverModule on a missing or not-ready unit. The event is
        // logged and dropped.
        if (dqUnit == null || !dqUnit.isReady()) {
            Logger.error(TAG, "Received onConnection() for a null or not ready DQUnit: {}", dqUnit);
            return;
        }

        // A hardware-level connection is only passed to the driver here. dqUnit.connected and the
        // object's state change later, in onDQUnitConnected.
        dqUnit.driverModule.onUnitConnected(dqUnit);
    }

    /**
     * Handles the event of a disconnection from a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param hwModule The HardwareModule that reported the event
     * @param dqUnit   The DQUnit object referred to the occurrence of the event
     */
    @Override
    public void onDisconnection(HardwareModule hwModule, DQUnit dqUnit) {
        if (dqUnit == null || !dqUnit.isReady()) {
            Logger.error(TAG, "Received onDisconnection() for a null or not ready DQUnit: {}", dqUnit);
            return;
        }

        dqUnit.driverModule.onUnitDisconnected(dqUnit);
    }

    /**
     * Handles the event of data reception from a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param hwModule The HardwareModule that reported the event
     * @param dqUnit   The DQUnit object referred to the occurrence of the event
     * @param data     The data that was received from the DQUnit
     */
    @Override
    public void onDataReceived(HardwareModule hwModule, DQUnit dqUnit, byte[] data) {
        if (dqUnit == null || !dqUnit.isReady()) {
            Logger.notice(TAG, "Received onDataReceived() for a null or not ready DQUnit: {}", dqUnit);
            return;
        }

        // The raw bytes go to the unit's driver. Its listener was set to this instance in
        // onDQUnitInfoReceived, so parsed results come back through the DriverModuleListener
        // methods below.
        dqUnit.driverModule.parseData(dqUnit, data);
    }

    /**
     * Handles an error communicating with a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param hwModule The HardwareModule that reported the occured error
     * @param dqUnit   The DQUnit object for wich the error occured
     * @param e        The error occured
     */
    @Override
    public void onHardwareError(HardwareModule hwModule, DQUnit dqUnit, DQError e) {
        if (dqUnit == null || !dqUnit.isReady()) {
            Logger.error(TAG, "Received onHardwareError() (Error: {}) for a null or not ready DQUnit: ", e.message, dqUnit);
            return;
        }

        Logger.error(TAG, "HardwareModule {} threw an error communicating with unit {}: {}", hwModule.getClass().getName(), dqUnit.serial, e.message);

        // Any hardware error on a ready unit ends with a disconnect; there is no retry.
        dqUnit.disconnect();
    }

    /**
     * Handles parsing of a list of properties received from the hardware
     *
     * @param drvModule  The DriverModule that parsed the properties
     * @param dqUnit     The DQUnit for which the properties are relative to
     * @param properties The list of parsed properties
     */
    @Override
    public void onDQPropertiesAvailable(DriverModule drvModule, DQUnit dqUnit, List<DQProperty> properties) {
        // The object is looked up through the unit's objectId. dqUnit itself is not null-checked.
        DQObject dqMC = SharedObjects.MAIN_INSTANCE.getDQObjectFromId(dqUnit.objectId);

        // Updates the DQObject
        if (dqMC != null) {
            if (properties == null) {
                Logger.error(TAG, "Trying to register a null list of  DQProperties for DQObject (Name: {} , id:{})", dqMC.getName(), dqMC.getId());
                return;
            }

            // Updates the properties of the DQObject
            dqMC.updateProperties(dqUnit, properties);

            // For an object that is already connected, new properties lead to a connect request on
            // the unit. Otherwise DQManager and the object's listener are told the properties
            // changed.
            if (dqMC.connected) {

                // Tries connecing to the dquidunit
                if (!dqUnit.connect()) {
                    Logger.warn(TAG, "Connect request to unit {} failed", dqUnit.serial);
                }

            } else {
                DQManager.MAIN_INSTANCE.onObjectPropertiesUpdated(dqMC);

                // Calls the `onPropertiesUpdated` callback method on the callback handler thread
                final DQObjectListener mcListener = dqMC.listener;
                if (mcListener != null) {
                    // The listener call is posted to the callback thread, so user code never runs
                    // on the driver's thread.
                    mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mcListener.onPropertiesUpdated();
                        }
                    });
                }
            }

            // This check only selects the log message and has no effect on the flow above.
            if (dqMC.isReady()) {
                Logger.info(TAG, "DQObject ({}) received new properties", dqUnit.objectId);
            } else {
                Logger.info(TAG, "DQObject ({}) ) received properties but it is not yet ready", dqUnit.objectId);
            }

        } else {
            Logger.error(TAG, "Received properties for unregistered object ({})", dqUnit.objectId);
        }
    }

    /**
     * Handles the knowledge of new values for the properties of a DQObject belonging to a DQUnit
     *
     * @param dqMC           The DQObjectMC whose properties values have been updated
     * @param propertyValues The map holding all the properties that have a new value, together with a list of the new values
     */
    @Override
    public void onDQPropertyValueUpdate(DQObject dqMC, Map<DQProperty, List<DQData>> propertyValues) {
        // Each key must map to a non-null list, because the inner loop iterates it directly.
        for (DQProperty property : propertyValues.keySet()) {
            for (DQData value : propertyValues.get(property)) {
                Logger.info(TAG, value.toLogString());
            }
        }

        dqMC.updatePropertyValues(propertyValues);
    }

    /**
     * Handles the reception of an ACK for a specific packet sent to a DralelixObject some time ago
     */
    @Override
    public void onACKReceived(DQObject dqMC, AckPacket ack) {
        // Matching the ACK to its sent packet is left to the object.
        dqMC.onAckReceived(ack);
    }

    /**
     * Handles the error of a packet that was sent to a DQObject some time ago
     *
     * @param dqMC       The DQObject relative to the sent data packet
     * @param ack        The ACK received from the remote DQObject
     * @param dralelixError The error that resulted processing the ACK response
     */
    @Override
    public void onACKError(DQObject dqMC, AckPacket ack, DQError dralelixError) {
        dqMC.onAckError(ack, dralelixError);
    }

    /**
     * Passes an array of bytes to an hardware module associated with a remote DQUnit
     *
     * @param dqUnit The target DralelixUnit
     * @param data   The data to send
     * @return A boolean flag describing whether the operation was successful
     */
    @Override
    public boolean sendData(DQUnit dqUnit, byte[] data) {
        Logger.error(TAG, "sendData: " + data);
        // Sending depends on hardwareModule having been assigned in onDQUnitInfoReceived. The
        // module's boolean is returned unchanged.
        return dqUnit.hardwareModule.sendData(dqUnit, data);
    }

    /**
     * Handles an error occured inside the DriverModule
     *
     * @param drvModule The DriverModule that reported the error
     * @param dqUnit    The DQUnit object for which the error occured
     * @param e         The error occured
     */
    @Override
    public void onDriverError(DriverModule drvModule, DQUnit dqUnit, DQError e) {
        // Unlike a hardware error, a driver error is only logged and the unit stays connected.
        Logger.error(TAG, e.message);
    }

    /**
     * Handles the event of a connection with a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param drvModule The DriverModule that reported the event
     * @param dqUnit    The DQUnit object referred to the occurrence of the event
     */
    @Override
    public void onDQUnitConnected(DriverModule drvModule, DQUnit dqUnit) {
        if (dqUnit == null) {
            Logger.error(TAG, "Received onDQUnitConnected() for a null dralelixUnit");
            return;
        }

        // The unit is marked connected even if the object check below fails.
        dqUnit.connected = true;

        final DQObject dqObject = SharedObjects.MAIN_INSTANCE.getDQObjectFromId(dqUnit.objectId);

        if (dqObject != null && dqObject.isReady()) {
            // wasReady records the object's connected flag before updateUnitState can change it.
            // Comparing the two decides which notification is sent.
            boolean wasReady = dqObject.connected;

            dqObject.updateUnitState(dqUnit);

            // On the object's first connection, DQManager and the listener get a connection event.
            // If the object was already connected, the same event is reported as a properties
            // update instead.
            if (!wasReady) {
                DQManager.MAIN_INSTANCE.onObjectConnected(dqObject);
                final DQObjectListener objectListener = dqObject.listener;
                if (objectListener != null) {
                    mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            objectListener.onConnectionEstablished();
                        }
                    });
                }

            } else if (wasReady) {
                DQManager.MAIN_INSTANCE.onObjectPropertiesUpdated(dqObject);
                final DQObjectListener objectListener = dqObject.listener;
                if (objectListener != null) {

                    mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            objectListener.onPropertiesUpdated();
                        }
                    });
                }
            }
        } else {
            Logger.error(TAG, "Received onConnection() for a dralelixUnit referring to null or not ready DQObject: {}", dqObject);
        }
    }

    /**
     * Handles the event of a disconnection from a DQUnit, and assists other components (calling the needed callbacks)
     *
     * @param drvModule The DriverModule that reported the event
     * @param dqUnit    The DQUnit object referred to the occurrence of the event
     */
    @Override
    public void onDQUnitDisonnected(DriverModule drvModule, DQUnit dqUnit) {
        if (dqUnit == null) {
            Logger.error(TAG, "Received onDQUnitDisonnected() for a null dralelixUnit");
            return;
        }

        // The unit is marked disconnected before its object is looked up, so the flag changes even
        // when the object is missing.
        dqUnit.connected = false;

        final DQObject dqObject = SharedObjects.MAIN_INSTANCE.getDQObjectFromId(dqUnit.objectId);

        if (dqObject != null && dqObject.isReady()) {
            boolean wasReady = dqObject.connected;

            dqObject.updateUnitState(dqUnit);

            // updateUnitState sets the object's new connected flag. Only a change from true to
            // false notifies, so an object that stays connected sends nothing.
            if (wasReady && !dqObject.connected) {
                DQManager.MAIN_INSTANCE.onObjectDisonnected(dqObject);
                final DQObjectListener objectListener = dqObject.listener;
                if (objectListener != null) {

                    mCallbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            objectListener.onDisconnection();
                        }
                    });
                }
            }
        } else {
            Logger.error(TAG, "Received onDisconnection() for a dralelixUnit referring to null or not ready DQObject: {}", dqObject);
        }
    }

    /**
     * Handles the discovery of a new DQUnit connected with this smartphone
     *
     * @param unitSerial The serial number for the newly discovered DQUnit
     * @param hwId       The hardware id associated with the newly discovered DQUnit
     */
    @Override
    public void onDQUnitDiscovered(String unitSerial, HardwareId hwId) {

        Logger.info(TAG, "DQUnit discovered (serial: {} , HW ID: {})", unitSerial, hwId);

        // obtainDQUnitFromSerial's result is used without a null check. The hardware id is added
        // to the unit on every discovery of the serial.
        SharedObjects.MAIN_INSTANCE.obtainDQUnitFromSerial(unitSerial).hardwareIds.add(hwId);

        // The server's answer comes back through onDQUnitInfoReceived, or through
        // onRequestErrorForSerial when it fails.
        ServerRequests.MAIN_INSTANCE.getDQUnitInfoForSerial(unitSerial);
    }

    /**
     * Handles an error of the discovery phase, forwarding it to the DQManager
     */
    @Override
    public void onDiscoveryError(DQError e) {
        Logger.error(TAG, e.message);
        DQManager.MAIN_INSTANCE.onDiscoveryError(e);
    }

    /**
     * Handles requests for serial information; on success, a `HardwareModule` and a `DriverModule` are assigned to the given DQUnit connected with the
     * smartphone, so that further requests (for example for the DQObject info) can be made.
     *
     * @param unitSerial The serial number for the newly discovered DQUnit
     * @param objectId   The identification string for the DQObject of the DQUnit
     * @param hwIds      The array of identification codes for the preferred HardwareModules, as reported by the server
     * @param drvIds     The array of identification codes for the preferred DriverModules, as reported by the server
     */
    @Override
    synchronized public void onDQUnitInfoReceived(String unitSerial, String objectId, List<Integer> hwIds, List<Integer> drvIds) {
        // This method and onDQObjectInfoReceived are synchronized on the single enum instance, so
        // server responses are handled one at a time.
        Logger.error(TAG, "DQUnit info received (serial: {} , DQObject ID: {})", unitSerial, objectId);

        // Assigning object ID to unit
        final DQUnit dqUnit = SharedObjects.MAIN_INSTANCE.getDQUnitFromSerial(unitSerial);
        if (dqUnit != null) {
            // objectId is set before any module check. It therefore stays on the unit even if a
            // later step returns early.
            dqUnit.objectId = objectId;
        } else {
            Logger.error(TAG, "Received info for nonexistant DQUnit ({})", unitSerial);
            return;
        }

        // Check if arrays are properly specified
        if (!(hwIds != null && hwIds.size() > 0 && drvIds != null && drvIds.size() > 0)) {
            Logger.error(TAG, "No suitable HW/DRV module found for DQUnit {} (Obj ID: {})", unitSerial, objectId);
            return;
        }

        // Assigns the modules to the unit
        HardwareModule hwModule = null;

        // Prefers the first available one
        for (int modId : hwIds) {
            // The first id, in server order, whose module exists, isAvailable and is enabled in
            // its settings wins. Every rejected candidate resets hwModule to null, so a non-null
            // value after the loop means one was accepted. For example, with hwIds [3, 5], where 3
            // is unknown and 5 is available and enabled, module 5 is chosen.
            hwModule = SharedObjects.MAIN_INSTANCE.availableHardwareModules.get(modId);

            if (hwModule != null) {
                if (hwModule.isAvailable()) {
                    if (hwModule.getSettings() != null && hwModule.getSettings().isEnabled) {
                        Logger.debug(TAG, "HardwareModule {}  (id '{}') was specified by server and it is available, chosing it as preferred", hwModule.getClass().getName(), modId);
                        break;
                    } else {
                        Logger.debug(TAG, "HardwareModule {} (id '{}') was specified by server and is available but user explicitly disabled it, discarding it", hwModule.getClass().getName(), modId);
                    }
                }
                Logger.debug(TAG, "HardwareModule {} (id '{}') was specified by server but it is not available, discarding it", hwModule.getClass().getName(), modId);
                hwModule = null;
            } else {
                Logger.debug(TAG, "HwModule with id '{}' was specified by server, but there is no HardwareModule with this id", modId);
            }
        }

        if (hwModule != null) {
            dqUnit.hardwareModule = hwModule;
            // Setting this instance as listener routes the module's connection, data and error
            // events to the HardwareModuleListener methods above.
            hwModule.setListener(this);
        } else {
            Logger.error(TAG, "No preferred hardware module found for DQUnit ({})", unitSerial);
            return;
        }

        DriverModule drvModule = null;
        // Only the first driver id is tried; the rest of drvIds is not consulted.
        int firstDrvId = drvIds.get(0);
        drvModule = SharedObjects.MAIN_INSTANCE.availableDriverModules.get(firstDrvId);
        if (drvModule != null) {
            dqUnit.driverModule = drvModule;
            drvModule.setListener(this);
        } else {
            Logger.error(TAG, "No preferred driver module found for DQUnit ({})", unitSerial);
            return;
        }

        // The object's result is used without a null check. The unit is registered with its driver
        // before the readiness branch, whichever path is then taken.
        final DQObject dqMC = SharedObjects.MAIN_INSTANCE.obtainDQObjectFromId(objectId);

        dqUnit.driverModule.registerUnit(dqUnit);

        // If `object` is not ready yet, we need more information; otherwise we proceed
        if (!dqMC.isReady()) {
            // The object needs more data, so the info request goes out and the flow continues in
            // onDQObjectInfoReceived. A ready object goes straight to DQManager.
            ServerRequests.MAIN_INSTANCE.getDQObjectInfoForId(objectId);

        } else {

            DQManager.MAIN_INSTANCE.onNewObjectDiscovered(dqMC);
        }
    }

    /**
     * Handles requests for DQObject information; on success, a it is sent to the DQManager singleton.
     *
     * @param dqMC The object representing the actual DQObject properties
     */
    @Override
    synchronized public void onDQObjectInfoReceived(DQObject dqMC) {
        Logger.info(TAG, "DQObject info received (id: {}, name: {}, lat: {}, lon: {})", dqMC.getId(), dqMC.getName(), dqMC.getLatitude(), dqMC.getLongitude());

        // The registered instance is looked up by id and passed on. The argument only supplies the
        // id and the logged fields.
        final DQObject mc = SharedObjects.MAIN_INSTANCE.getDQObjectFromId(dqMC.getId());

        if (mc != null) {
            DQManager.MAIN_INSTANCE.onNewObjectDiscovered(mc);
        } else {
            Logger.notice(TAG, "Received info for nonexistant DQObject ({})", dqMC.getId());
        }
    }

    /**
     * Handles error occurred for a request related to a specific serial number
     *
     * @param unitSerial The serial number for which the server returned an error for
     * @param error      The request error reported by the server
     */
    @Override
    public void onRequestErrorForSerial(String unitSerial, DQError error) {
        // Only code 1 is handled: the unit is dropped from the register and DQManager receives a
        // new code-1 DQError that names the serial. Any other code is only logged.
        switch (error.code) {
            case 1:
                Logger.info(TAG, error.message);


                // Unit has to be removed from the list of existing ones
                SharedObjects.MAIN_INSTANCE.removeDQUnitFromRegister(unitSerial);

                DQManager.MAIN_INSTANCE.onErrorOccurred(new DQError(1, "Requesting info for serial " + unitSerial));

                break;

            default:
                Logger.notice(TAG, "Unhandled error: {} (code {})", error.message, error.code);
                break;
        }
    }

    /**
     * Handles error occurred for a request related to a specific DQObject ID
     *
     * @param dqObjId The ID of the DQObject of the request the server returned an error for
     * @param error   The request error reported by the server
     */
    @Override
    public void onRequestErrorForDQObjectId(String dqObjId, DQError error) {
        // Same rule as for serials: code 1 removes the object from the register and reports an
        // error that names its id, while other codes are only logged.
        switch (error.code) {
            case 1:
                Logger.info(TAG, error.message);

                // Object has to be removed from the list of existing ones
                SharedObjects.MAIN_INSTANCE.removeDQObjectFromRegister(dqObjId);

                DQManager.MAIN_INSTANCE.onErrorOccurred(new DQError(1, "Requesting info for object " + dqObjId));

                break;

            default:
                Logger.notice(TAG, "Unhandled error: {} (code {})", error.message, error.code);
                break;
        }
    }
}
