/*
 * Serves as the single entry point of the SDK. The app registers a DQListener, chooses which
 * discoverers run, and starts or stops discovery. Internal components report discoveries,
 * connection changes, received data and request acknowledgements through the on... methods. Each
 * of those methods logs on the caller's thread, then posts the matching listener call to one
 * HandlerThread created in the enum constructor, so the app gets callbacks in posting order and
 * never on the reporting thread. Discoverer sets, known objects and the cache live in
 * SharedObjects.MAIN_INSTANCE, which these methods read and replace. setListener should run first,
 * because it stores the application context and because reports arriving with no listener are only
 * logged.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.CommandRequest;
import sdk.lib.shared.api.DQData;
import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.DQException;
import sdk.lib.shared.api.DQListener;
import sdk.lib.shared.api.DQObject;
import sdk.lib.shared.api.DQProperty;
import sdk.lib.shared.api.DQRequest;
import sdk.lib.shared.api.DQUnitInfo;
import sdk.lib.shared.api.DataUploader;
import sdk.lib.shared.api.Discoverer;
import sdk.lib.shared.api.DiscoveryListener;
import sdk.lib.shared.api.JsonConfigurableModule;
import sdk.lib.shared.api.UploadContext;
import sdk.lib.shared.api.WriteRequest;
import sdk.lib.shared.util.Logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>Class that allows you to interact with the main features of DQLib.</p>
 *
 * <p>All public callbacks are to be found in {@link DQListener} interface.</p>
 *
 * <p>All callbacks are posted to a dedicated background {@link HandlerThread}.</p>
 *
 * @see DQListener
 */
public enum DQManager {
    //--------------------------------------  Enum flavor as Singleton ------------------------------------------------

    MAIN_INSTANCE;

    //--------------------------------------  Fields  ------------------------------------------------

    private HandlerThread mHandlerThread;
    /**
     * Handler bound to the looper of mHandlerThread; every listener callback is posted here, so
     * callbacks run one after another on that single thread.
     */
    private Handler mCallbackHandler;

    private final String TAG = "DQManager";

    /**
     * While this is null, each report is only logged and no callback is posted.
     */
    private DQListener listener;



    //--------------------------------------  Constructors  ------------------------------------------------

    DQManager() {
        // The thread is started in the enum constructor, so its looper exists before the first
        // report can post a callback.
        mHandlerThread = new HandlerThread("com.dralelix.sdk.core.DQManager.mHandlerThread");
        mHandlerThread.start();

        // getLooper waits until the started thread has prepared its looper, so the handler is
        // always bound to a live message queue.
        mCallbackHandler = new Handler(mHandlerThread.getLooper());
    }


    //--------------------------------------  Public SDK General Methods  ------------------------------------------------

    /**
     * Returns the version of the library.
     *
     * @return a String containing the version of this SDK (Android)
     */
    public String getSdkVersion () {
        return "1.0.2_daiichi";
    }


    /**
     *  Setter for the listener of all possible callbacks for the DQLib.
     *  Note: The callbacks are called from a dedicated background {@link HandlerThread}.
     *
     *  @param listener the listener to be used for callbacks from the DQLib.
     */
    public void setListener(DQListener listener) throws DQException {

        // The listener is stored even when null, which turns every later report into a log-only
        // event.
        this.listener = listener;

        if (listener != null) {
            // The application context the listener provides is handed to SharedObjects, which the
            // object and cache methods go through. It is updated only for a non-null listener, so
            // clearing the listener keeps the previous context.
            SharedObjects.MAIN_INSTANCE.setAppCtx(listener.provideApplicationContext());
        }

    }

    /**
     * <p>Allows to set an OAuth 2.0 access token.</p>
     *
     * @param accessToken the access token value.
     * @param expirationEpoch the access token expiry date, in the form of EPOCH time
     */
    public boolean setOAuthAccessToken (final String accessToken, final long expirationEpoch) {
        // Delegates to AuthHelper and returns its result unchanged; unlike the reset path, no
        // objects are touched here.
        boolean retVal = AuthHelper.MAIN_INSTANCE.setOAuthAccessToken(accessToken, expirationEpoch);
        return retVal;
    }

    public boolean resetOAuthAccessToken () {
        boolean retVal = AuthHelper.MAIN_INSTANCE.resetOAuthAccessToken();
        if (retVal) {
            // Known objects are dropped only when AuthHelper reports that the reset succeeded, so
            // a failed reset leaves the object list intact.
            SharedObjects.MAIN_INSTANCE.removeAllObjects();
        }
        return retVal;
    }


    /**
     * Loads a module class.
     *
     * @param modality the module class
     * @return the result reported by {@link SharedObjects#loadModule}
     */
    public boolean loadModule (final Class<?> modality) {
        return SharedObjects.MAIN_INSTANCE.loadModule(modality);
    }



    //--------------------------------------  Public Discoverers Setup Methods  ------------------------------------------------

    /**
     * Replaces all the currently enabled discoverers with those specified in the
     * parameter {@code classesArray}.
     *
     * @param classesArray an array containing the {@code Class} objects of the {@link Discoverer} instances
     */
    public void enableOnlyDiscoverers(SparseArray<Class<?>> classesArray) {

        Discoverer thisDiscoverer = null;


        // The enabled set is replaced before any class is examined. If the array is empty or every
        // class fails, no discoverer stays enabled afterwards.
        SharedObjects.MAIN_INSTANCE.enabledDiscoverers = new SparseArray<>();

        for (int i = 0; i < classesArray.size(); i++) {
            // Only the values of classesArray matter; its keys are used just to walk the array in
            // order.
            Class<?> thisDiscoverClass = classesArray.get(classesArray.keyAt(i));
            try {

                // Reset on each pass so a match from the previous class is never carried over.
                thisDiscoverer = null;

                // An instance already in availableDiscoverers is reused on an exact class match (a
                // subclass does not match), so enabling a registered class never creates a second
                // instance of it.
                for (int j = 0; j < SharedObjects.MAIN_INSTANCE.availableDiscoverers.size(); j++) {
                    Discoverer iterDiscoverer = SharedObjects.MAIN_INSTANCE.availableDiscoverers.get(SharedObjects.MAIN_INSTANCE.availableDiscoverers.keyAt(j));
                    if (iterDiscoverer.getClass().equals(thisDiscoverClass)) {
                        thisDiscoverer = iterDiscoverer;
                        break;
                    }
                }

                if (thisDiscoverer == null) {
                    // Otherwise a new instance is built by reflection. The class must declare a
                    // constructor taking a DiscoveryListener, and CoreLogic.MAIN_INSTANCE is
                    // passed as that listener. A class without such a constructor throws, and the
                    // catch skips it silently. A newly built instance goes only into the enabled
                    // set, never into availableDiscoverers.
                    Constructor<?> constr = thisDiscoverClass.getDeclaredConstructor(DiscoveryListener.class);
                    thisDiscoverer = (Discoverer) (constr.newInstance(CoreLogic.MAIN_INSTANCE));
                }

                // a class whose identifier is already enabled is skipped
                if (SharedObjects.MAIN_INSTANCE.enabledDiscoverers.get(thisDiscoverer.getIdentifier()) != null) {
                    continue;
                }

                // Entries are keyed by each discoverer's own identifier. Example: classes A, B and
                // C, where B reports the same identifier as A. A is stored, B hits the check above
                // and is skipped, and C is still enabled.
                SharedObjects.MAIN_INSTANCE.enabledDiscoverers.put(thisDiscoverer.getIdentifier(), thisDiscoverer);

            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Sets all the discoverers to be enabled.
     */
    public void enableAllDiscoverers() {
        // Enables every available discoverer through a clone, so later changes to the enabled set
        // leave availableDiscoverers unchanged.
        SharedObjects.MAIN_INSTANCE.enabledDiscoverers = SharedObjects.MAIN_INSTANCE.availableDiscoverers.clone();
    }


    //--------------------------------------  Public Discoverers Flow Methods  ------------------------------------------------

    /**
     * Starts all the currently enabled discoverers whose connectivity type is enabled.
     */
    public void startDiscovering() {
        Logger.info(TAG, "startDiscovering()");

        for (int i = 0; i < SharedObjects.MAIN_INSTANCE.enabledDiscoverers.size(); i++) {
            final Discoverer discoverer = SharedObjects.MAIN_INSTANCE.enabledDiscoverers.get(SharedObjects.MAIN_INSTANCE.enabledDiscoverers.keyAt(i));
            // Discoverers with no connectivity type, or whose type has isEnabled false, are
            // skipped without notice, so being enabled alone does not make a discoverer run.
            if (discoverer.getDQConnectivityType() == null || !discoverer.getDQConnectivityType().isEnabled) { continue; }
            discoverer.startDiscovering();
        }
    }

    /**
     * Stops all discoverers currently enabled.
     */
    public void stopDiscovering() {

        Logger.info(TAG, "stopDiscovering()");

        for (int i = 0; i < SharedObjects.MAIN_INSTANCE.enabledDiscoverers.size(); i++) {
            final Discoverer discoverer = SharedObjects.MAIN_INSTANCE.enabledDiscoverers.get(SharedObjects.MAIN_INSTANCE.enabledDiscoverers.keyAt(i));
            // Unlike startDiscovering, every enabled discoverer is stopped whatever its
            // connectivity type, so one whose type was switched off after starting is still
            // stopped.
            discoverer.stopDiscovering();
        }

    }


    //--------------------------------------  Handling Discoveries  ------------------------------------------------


    /**
     * Gets invoked each time a new object is discovered.
     *
     * @param modul the new object just discovered
     *
     * @see DQListener#onNewObjectDiscovered(DQObject)
     */
    public void onNewObjectDiscovered(final DQObject modul) {
        // modul must be non-null even when no listener is set, because its id is read for the log
        // before the listener check.
        Logger.info(TAG, "onNewObjectDiscovered(): {}", modul.getId());

        final DQListener currentListener = listener;
        if (currentListener != null) {
            // Posting keeps the app's code off the discoverer's thread. The object is passed by
            // reference, so the listener sees its state when the Runnable runs, not when it was
            // posted.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentListener.onNewObjectDiscovered(modul);}
            });
        }
    }

    public void onDiscoveryError(final DQError error) {
        final DQListener currentListener = listener;
        if (currentListener != null) {
            // Discovery errors are not logged here; they reach only the listener's
            // onDiscoveryError.
            mCallbackHandler.post(new Runnable() { public void run() {currentListener.onDiscoveryError(error);}});
        }
    }


    //--------------------------------------  Handling Modules State Changes  ------------------------------------------------

    /**
     * Gets invoked each time an object gets connected or reconnected.
     *
     * @param modul the object connected or reconnected
     *
     * @see DQListener#onObjectConnected(DQObject)
     */
    public void onObjectConnected(final DQObject modul) {
        Logger.info(TAG, "onObjectConnected(): {}", modul.getId());
        // Every property is logged with its availability, so getProperties and each property's
        // getStatus must be non-null.
        for (final DQProperty p : modul.getProperties().values()) {
            Logger.info(TAG, "  " + p.getName() + " (" + (p.getStatus().available?"Available":"NotAvailable") + ")");
        }

        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() { public void run() {currentListener.onObjectConnected(modul);}});
        }
    }

    /**
     * Gets invoked each time an object gets disconnected.
     *
     * @param modul the object disconnected.
     *
     * @see DQListener#onObjectDisconnected(DQObject)
     */
    public void onObjectDisonnected(final DQObject modul) {
        // Delegates with a null error, which logs at info level and posts only the disconnect
        // callback.
        onObjectDisonnected(modul, null);
    }

    /**
     * Gets invoked each time an object gets disconnected, giving the reason why.
     *
     * @param modul the object disconnected
     * @param e the reason of the disconnection, or null
     *
     * @see DQListener#onObjectDisconnected(DQObject)
     * @see DQListener#onErrorOccurred(DQError)
     */
    public void onObjectDisonnected(final DQObject modul, final DQError e) {

        // A non-null error raises the log level to warn and adds e.reason to the message.
        if (e != null) {
            Logger.warn(TAG, "onObjectDisonnected(): " + modul.getId() + " (" + e.reason + ")" );
        } else {
            Logger.info(TAG, "onObjectDisonnected(): " + modul.getId());
        }

        for (final DQProperty p : modul.getProperties().values()) {
            Logger.info(TAG,  "  " + p.getName() + " (" + (p.getStatus().available?"Available":"NotAvailable") + ")");
        }

        final DQListener currentListener = listener;
        if (currentListener != null) {
            // Both calls run inside one Runnable, so for a disconnect with an error the listener
            // always gets onObjectDisconnected right before onErrorOccurred, with no other
            // callback in between.
            mCallbackHandler.post(new Runnable() { @Override
            public void run() {currentListener.onObjectDisconnected(modul); if (e!=null) currentListener.onErrorOccurred(e);}});
        }
    }

    /**
     * Gets invoked when the connection towards some object fails.
     * The error type is reported in {@code e}.
     *
     * @param modul the object attempting the connection
     * @param e the error indicating the failure reason
     *
     * @see DQListener#onObjectConnectionFail(DQObject, DQError)
     */
    public void onObjectConnectionFail (final DQObject modul, final DQError e) {
        // e must be non-null, because its reason is read for the log before the listener check.
        Logger.warn(TAG,"DQObject (" + modul.getId() + ") failed connection (" + e.reason + ")");

        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentListener.onObjectConnectionFail(modul, e);
                }
            });
        }
    }

    /**
     * Gets invoked each time an object changes some of its properties.
     *
     * @param modul the object with a property update
     *
     * @see DQListener#onObjectPropertiesUpdated(DQObject)
     */
    public void onObjectPropertiesUpdated (final DQObject modul) {
        Logger.info(TAG,"onObjectPropertiesUpdated(): " + modul.getId());
        for (final DQProperty p : modul.getProperties().values()) {
            Logger.info(TAG, "  " + p.getName() + " (" + (p.getStatus().available?"Available":"NotAvailable") + ")");
        }

        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentListener.onObjectPropertiesUpdated(modul);
                }
            });
        }
    }



    //--------------------------------------  Modules <--> DraleLix SDK I/O  ------------------------------------------------


    public void onDataReceived(final DQObject modul, final Map<DQProperty, List<DQData>> dataByProperty) {

        // Every DQData of every property is logged on the caller's thread, one line each. The same
        // map is then passed to the listener without a copy.
        for (final DQProperty p : dataByProperty.keySet()) {
            for (final DQData data : dataByProperty.get(p)) {
                Logger.info(TAG, data.getDescription());
            }
        }

        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() { @Override
                                                   public void run() {currentListener.onDataReceived(modul, dataByProperty);}});
        }
    }

    public void onRequestACKed(final DQObject modul, final DQRequest request) {
        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The request type picks both the callback and the cast. A WRITE request is
                    // treated as a WriteRequest and reports its write target; any other type is
                    // cast to CommandRequest and reported together with its type.
                    if (request.getType() == DQRequestType.WRITE) {
                        currentListener.onWriteRequestACKed(modul, ((WriteRequest) request).getWriteTarget());
                    } else {
                        currentListener.onCommandRequestACKed(modul, request.getType(), ((CommandRequest) request).getCommandTarget());
                    }
                }
            });
        }
    }

    public void onRequestACKError(final DQObject modul, final DQRequest request,final DQError e) {
        final DQListener currentListener = listener;
        if (currentListener != null) {
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Mirrors onRequestACKed, passing the error e to whichever callback the type
                    // selects.
                    if (request.getType() == DQRequestType.WRITE) {
                        currentListener.onWriteRequestACKError(modul, ((WriteRequest) request).getWriteTarget(), e);
                    } else {
                        currentListener.onCommandRequestACKError(modul, request.getType(), ((CommandRequest) request).getCommandTarget(), e);
                    }
                }
            });
        }
    }


    //--------------------------------------  Shared Objects  ------------------------------------------------

    public Collection<DQObject> knownObjects () {
        return SharedObjects.MAIN_INSTANCE.getAllDQObjects();
    }


    //--------------------------------------  SDK  ------------------------------------------------

    public void clearObjectsCache () {
        SharedObjects.MAIN_INSTANCE.deleteCache();
    }

    /**
     * synchronized on the enum instance, so concurrent uploads through this method run one at a
     * time. The value from DataUploader.upload is returned unchanged.
     */
    public synchronized long uploadData (UploadContext context, DQObject objectToSendDataTo, DQProperty propertyToSendDataTo, DQData data, boolean forceText) {
        return DataUploader.upload(context, objectToSendDataTo, propertyToSendDataTo, data, forceText);
    }


    //--------------------------------------  Errors Handling  ------------------------------------------------


    public void onErrorOccurred(final DQError e) {
        final DQListener currentListener = listener;
        if (currentListener != null) {
            // Errors reported here are not logged; they reach only the listener.
            mCallbackHandler.post(new Runnable() { public void run() {currentListener.onErrorOccurred(e);}});
        }
    }


    public boolean updatePropertiesForUnit (final DQUnitInfo unitInfo) {
        // Only modules implementing JsonConfigurableModule can refresh properties. Any other
        // module returns false without touching the object.
        if (unitInfo.module instanceof JsonConfigurableModule) {
            SharedObjects objects = SharedObjects.MAIN_INSTANCE;
            // The object for unitInfo.objectId gets the new unit info before its properties are
            // rebuilt.
            DQObject dqObject = objects.obtainDQObjectFromId(unitInfo.objectId);
            dqObject.updateUnitInfo(unitInfo);
            // The JSON cached under "DQObject-" plus the object id, the same key ServerRequests
            // writes, is given to the module together with the unit info. The module's answer
            // becomes the return value.
            String json = objects.readStringFromCache("DQObject-" + unitInfo.objectId);
            return ((JsonConfigurableModule) unitInfo.module).updateProperties(unitInfo, json);
        }
        return false;
    }
}
